/*
 * Searches a store's member redemption records by product name, phone number and date range, and
 * shows them page by page in a scroll view. `searchBtnOnClick` checks the date range, copies the
 * criteria into fields, clears the list and queries page 1. That result sets the count text and
 * `totalPage`, and `initStoreMemRedemptionList` appends the rows. While pages remain, that method
 * adds the tip view, attaches the `PagingLintenerImpl` touch listener and advances `pageIndex`.
 * The paging task from `initPagingLinster` reads the same criteria fields and `pageIndex` when it
 * runs, so later pages always follow the last accepted search.
 */
package com.belrozo.memberapp.management.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.CustomOnDateSetListener;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.management.beans.QueryStoreMemRedemptionDetailResult;
import com.belrozo.memberapp.management.beans.StoreMemberRedemption;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.view.components.PagingLintenerImpl;
import com.google.inject.Inject;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * <dl>
 * <dt><b>兑换明细</b></dt>
 * </dl>
 */
@ContentView(R.layout.management_act_detail)
public class RedemptionDetailActivity extends BaseActivity {
	@Inject
	private ManagementService managementService;

	@InjectView(R.id.accrual_detail_buttonDelete)
	private ImageButton deleteBtn;

	@InjectView(R.id.accrual_detail_scrollview)
	private ScrollView scrollview;

	@InjectView(R.id.accrual_detail_linearlayout)
	private LinearLayout detailLinearlayout;

	@InjectView(R.id.accrual_detail_product)
	private EditText productNameEditText; // 产品名称文本框

	@InjectView(R.id.accrual_detail_phone)
	private EditText phoneEditText; // 手机号码文本框

	@InjectView(R.id.fromTime)
	private Button fromTime;
	@InjectView(R.id.toTime)
	private Button toTime;

	@InjectView(R.id.accrual_detail_search_result_count_textview)
	private TextView resultCountTextview; // 结果计数器

	@InjectResource(R.string.management_menu_date_error)
	private String errorMessage; // 开始时间应该早于结束时间

	@InjectResource(R.string.management_menu_date_require)
	private String requireMessage; // 开始时间和结束时间都必填

	@InjectResource(R.string.management_menu_date_unvaild)
	private String unvaildDateMessage; // 日期区间不能大于90天

	@InjectResource(R.string.accrual_detail_search_result)
	private String resultCountText; // 搜索结果计数器文本

	@InjectResource(R.string.accrual_detail_search_sub)
	private String sub; // 积分前缀文本

	private PagingLintenerImpl<QueryStoreMemRedemptionDetailResult> linstener; // 全局监听器

	private LinearLayout footView;// 页脚视图

	private LinearLayout tipView;// 底部内容为空是提示View

	private Animation animation;// 刷新图标旋转效果

	/**
	 * These calendars only seed the date picker dialogs when they are first built. The dates
	 * actually searched are read from the buttons' text.
	 */
	private final Calendar fromTimeDate = new GregorianCalendar();// 起始时间
	private final Calendar toTimeDate = new GregorianCalendar();// 结束时间

	private DatePickerDialog fromTimeDialog;// 起始时间弹框
	private DatePickerDialog toTimeDialog; // 结束时间弹框
	
	private LayoutInflater inflater;// 构造出的内容列表生成器
	
	
	/**
	 * Criteria of the last accepted search; both the first-page task and the paging task read
	 * these fields when they run.
	 */
	private String productName;
	private String phoneNumber;
	private String startDate;
	private String endDate;
	
	private int pageIndex = 1;//当前页数
	
	private int totalPage = 0;//查询到的总页数

	/**
	 * Shows the clear button only while the product name field holds at least one character.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() < 1) {
				deleteBtn.setVisibility(View.INVISIBLE);
			} else {
				deleteBtn.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		inflater = LayoutInflater.from(this);
		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onImageButtonClick();
			}
		});
		productNameEditText.addTextChangedListener(textWatcher);
		
		// Default range: from the first day of the current month to today. Each end is written
		// both as button text and as the matching calendar.
		fromTime.setText(DateUtils.getFirstDateOfMonth(new Date()));
		fromTimeDate.setTime(DateUtils.StringToDate(DateUtils.getFirstDateOfMonth(new Date())));
		toTime.setText(DateUtils.getTodayDate());
		toTimeDate.setTime(new Date());
		// 初始化底部视图
		footView = (LinearLayout) inflater.inflate(R.layout.list_footer_view, null);
		// Built once and reused. They are removed and re-added to `detailLinearlayout` as paging
		// state changes rather than inflated again.
		tipView = (LinearLayout) inflater.inflate(R.layout.list_footer_tip_view, null);
		animation = AnimationUtils.loadAnimation(this, R.anim.redeem_icon_rotate);
		initPagingLinster();
	}
	
	/**
	 * 初始化线性布局滚动监听
	 */
	private void initPagingLinster() {
		// This single task is handed to the paging listener. Because `doRequest` reads
		// `productName`, `phoneNumber`, the dates and `pageIndex` at call time, each page request
		// uses the latest values.
		BaseAsyncTask<QueryStoreMemRedemptionDetailResult> task = new BaseAsyncTask<QueryStoreMemRedemptionDetailResult>(this, false) {

			@Override
			protected QueryStoreMemRedemptionDetailResult doRequest() {
				return managementService.queryStoreMemRedemptionDetail(productName, phoneNumber, 
						startDate,endDate, pageIndex+"");
			}

			@Override
			protected void onSuccess(QueryStoreMemRedemptionDetailResult result) throws Exception {
				animation.reset();
				// Drops the footer first. If `validateResult` rejects the result, the tip view and
				// touch listener are restored so paging can be triggered again.
				detailLinearlayout.removeView(footView);
				if (validateResult(result)) {
					handleResult(result);
				} else {
					tipView.setVisibility(View.VISIBLE);
					detailLinearlayout.addView(tipView);
					scrollview.setOnTouchListener(linstener);
				}
			}

			@Override
			protected void handleResult(QueryStoreMemRedemptionDetailResult result) {
				List<StoreMemberRedemption> storeMemRedemptionList = result.getStoreMemRedemptionList();
				// A null or empty page adds nothing and leaves `pageIndex` unchanged.
				if (storeMemRedemptionList != null && storeMemRedemptionList.size() > 0) {
					initStoreMemRedemptionList(storeMemRedemptionList);
				}
			}
		};

		// Built after `footView`, `tipView` and `animation` exist, because it receives them.
		linstener = new PagingLintenerImpl<QueryStoreMemRedemptionDetailResult>(scrollview, footView, tipView, animation, detailLinearlayout, task);
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.management_menu_redemption_detail;

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * 起始时间点击事件
	 * @param v
	 */
	@SuppressLint("NewApi")
	public void fromTimeClick(View v) {
		// Built on first use and then reused, so the dialog keeps its own last-picked date. Its
		// starting day is always the 1st.
		if (fromTimeDialog == null) {
			fromTimeDialog = new DatePickerDialog(this, new CustomOnDateSetListener(fromTime, true), fromTimeDate.get(Calendar.YEAR),
					fromTimeDate.get(Calendar.MONTH), 1);
			// `getDatePicker`, `setMinDate` and `setMaxDate` need API 11, so older devices get no
			// limits. The maximum is "now" at the moment the dialog is built.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
				fromTimeDialog.getDatePicker().setMinDate(DateUtils.StringToDate("1900-01-01").getTime());
				fromTimeDialog.getDatePicker().setMaxDate(new Date().getTime());
			}
		}
		fromTimeDialog.show();
	}

	/**
	 * 截止时间点击事件
	 * @param v
	 */
	@SuppressLint("NewApi")
	public void toTimeClick(View v) {
		// Like `fromTimeClick`, but starting on `toTimeDate`'s day.
		if (toTimeDialog == null) {
			toTimeDialog = new DatePickerDialog(this, new CustomOnDateSetListener(toTime, true), toTimeDate.get(Calendar.YEAR),
					toTimeDate.get(Calendar.MONTH), toTimeDate.get(Calendar.DAY_OF_MONTH));
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
				toTimeDialog.getDatePicker().setMinDate(DateUtils.StringToDate("1900-01-01").getTime());
				toTimeDialog.getDatePicker().setMaxDate(new Date().getTime());
			}
		}
		toTimeDialog.show();
	}

	/**
	 * 搜索按钮点击事件
	 * @param view
	 */
	public void searchBtnOnClick(View view) {
		String newStartDate = fromTime.getText().toString();
		String newEndDate = toTime.getText().toString();

		// Both dates are needed. The span limit is checked before the order, comparing
		// `dayDiff(end, start)` against 90. A difference of 91 is rejected; 90 passes.
		if (StringUtils.hasText(newStartDate) && StringUtils.hasText(newEndDate)) {
			if (DateUtils.dayDiff(newEndDate, newStartDate) > 90) {
				toastWarnMessage(unvaildDateMessage); // 相差日期不能大于90天
			} else if (DateUtils.StringToDate(newStartDate).getTime() > DateUtils.StringToDate(newEndDate).getTime()) {
				toastWarnMessage(errorMessage); // 开始时间应该早于结束时间
			} else {
				// Starts a new search from page 1. This stores the criteria the paging task will
				// reuse, and clears the old rows.
				pageIndex = 1;
				productName = productNameEditText.getText().toString();
				phoneNumber = phoneEditText.getText().toString();
				startDate = newStartDate;
				endDate = newEndDate;
				detailLinearlayout.removeAllViews();
				// Detaches paging so no page request can fire while the list is empty. The count
				// shows 0 until the result arrives.
				scrollview.setOnTouchListener(null);
				resultCountTextview.setText(resultCountText.replace(":count", "0"));
				BaseAsyncTask<QueryStoreMemRedemptionDetailResult> task = new BaseAsyncTask<QueryStoreMemRedemptionDetailResult>(this) {

					@Override
					protected QueryStoreMemRedemptionDetailResult doRequest() {
						// Always page 1, matching the `pageIndex` reset above.
						return managementService.queryStoreMemRedemptionDetail(productName, phoneNumber, 
								startDate,endDate, "1");
					}

					@Override
					protected void handleResult(QueryStoreMemRedemptionDetailResult result) {
						resultCountTextview.setVisibility(View.VISIBLE);
						resultCountTextview.setText(resultCountText.replace(":count", MathUtils.getFormateNumber(result.getResultCount()+ "")));
						List<StoreMemberRedemption> storeMemRedemptionList = result.getStoreMemRedemptionList();
						if (storeMemRedemptionList != null && storeMemRedemptionList.size() > 0) {
							if (result.getPageSize() > 0) {
								// This is a ceiling division. For example, 45 results with a page
								// size of 20 give 44 / 20 + 1 = 3 pages, and exactly 20 results
								// give 1 page. If the page size is 0 or less, no rows are added.
								totalPage = (result.getResultCount() - 1) / result.getPageSize() + 1;
								initStoreMemRedemptionList(storeMemRedemptionList);
							}
						}
					}
				};
				task.execute();
			}
		} else {
			toastWarnMessage(requireMessage); // 开始时间和结束时间必填
		}
	}

	/**
	 * 产品名称清空图标事件监听
	 */
	protected void onImageButtonClick() {
		productNameEditText.setText("");
	}
	
	/**
	 * 解析展示数据
	 * @param result
	 */
	private void initStoreMemRedemptionList(List<StoreMemberRedemption> result) {
		// Appends rows without clearing, so this method serves both the first page and each later
		// page.
		for (StoreMemberRedemption detail : result) {
			LinearLayout linearlayout = (LinearLayout) inflater.inflate(R.layout.management_lyt_detail_childview, null);
			TextView productName = (TextView) linearlayout.findViewById(R.id.accrual_detail_product);
			productName.setText(detail.getProductName());
			TextView accrual = (TextView) linearlayout.findViewById(R.id.accrual_detail_accrual);
			// Points are shown after the `sub` prefix text.
			accrual.setText(sub + MathUtils.getFormateNumber(detail.getPoints()));
			TextView fullName = (TextView) linearlayout.findViewById(R.id.accrual_detail_fullname);
			fullName.setText(detail.getMemberName());
			TextView phone = (TextView) linearlayout.findViewById(R.id.accrual_detail_phone);
			// The phone number is shown masked; see `pasePhoneNumber`.
			phone.setText(pasePhoneNumber(detail.getPhoneNumber()));
			TextView buytime = (TextView) linearlayout.findViewById(R.id.accrual_detail_buytime);
			buytime.setText(detail.getExchangeDateTime());
			detailLinearlayout.addView(linearlayout);
		}
		//只有当查询结果大于pageSize才添加上拉加载更多
		if (totalPage != pageIndex) {
			// For example, with `totalPage` at 3, pages 1 and 2 each add the tip view, attach the
			// listener and advance `pageIndex`. After page 3 it equals `totalPage`, so paging
			// stops. Only a new search recomputes `totalPage`.
			tipView.setVisibility(View.VISIBLE);
			detailLinearlayout.addView(tipView);
			scrollview.setOnTouchListener(linstener);
			pageIndex += 1;
		}
	}

	/**
	 * Masks an 11-character number by keeping the first four and last three characters, e.g.
	 * "abcdefghijk" becomes "abcd****ijk". Null, empty or any other length returns "".
	 */
	private String pasePhoneNumber(String phoneNum) {
		String result = "";
		if (StringUtils.hasText(phoneNum) && phoneNum.length() == 11) {
			result = phoneNum.substring(0, 4) + "****" + phoneNum.substring(8);
		}
		return result;
	}
}
