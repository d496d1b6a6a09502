/*
 * Runs a chain-wide sales performance summary query by date range, phone number, store number and
 * store name, and lists one row per store clerk. A search validates the inputs, stores them in
 * fields and loads page 1. Later pages come from a paging listener whose task reads the same
 * fields and pageIndex, so each new page uses the last accepted criteria. Tapping a row loads that
 * clerk's first detail page, puts it in the injected SalasPerformanceModel and opens
 * SalePerformanceDetailActivity, which reads it back from there.
 */
package com.belrozo.memberapp.saleperformance.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.management.view.components.PagingLintenerImpl;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.saleperformance.beans.QuerySalesPerformanceResult;
import com.belrozo.memberapp.saleperformance.beans.QuerySalesPerformanceSummaryResult;
import com.belrozo.memberapp.saleperformance.beans.SalesPerformanceSummaryRecord;
import com.belrozo.memberapp.saleperformance.model.SalasPerformanceModel;
import com.belrozo.memberapp.saleperformance.service.SalePerformanceService;
import com.google.inject.Inject;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.sale_performance_act_chain_query_sale_performance)
public class ChainQuerySalePerformanceActivity extends BaseActivity
{
	@InjectView(R.id.beginTime)
	private Button beginTimeBtn;

	@InjectView(R.id.endTime)
	private Button endTimeBtn;

	@InjectView(R.id.phoneNumber)
	private BaseInputView phoneNumberBaseInputView;

	@InjectView(R.id.storeNo)
	private BaseInputView storeNoBaseInputView;

	@InjectView(R.id.storeName)
	private BaseInputView storeNameBaseInputView;

	@InjectView(R.id.performanceList)
	private LinearLayout performanceList;

	@InjectResource(R.string.management_menu_date_require)
	private String requireMessage;

	@InjectView(R.id.performanceDetailLinearLayout)
	private LinearLayout performanceDetailLinearLayout;

	private DatePickerDialog fromTimeDialog;

	private DatePickerDialog toTimeDialog;

	private final Calendar today = new GregorianCalendar();

	/**
	 * Next page to request. It is reset to 1 by each search and advanced in initPerformanceList
	 * after a page is shown.
	 */
	private int pageIndex = 1;

	@InjectView(R.id.salas_performce_query_performance_count)
	private TextView performanceCount;

	@InjectView(R.id.performanceScrollview)
	private ScrollView scrollview;

	/**
	 * Scroll touch listener that runs the paging task. It is attached only while more pages remain
	 * and detached when a new search starts.
	 */
	private PagingLintenerImpl<QuerySalesPerformanceSummaryResult> linstener;

	/**
	 * Criteria of the last accepted search. Both the search task and the paging task read these at
	 * request time.
	 */
	private String startDate;

	private String endDate;

	private String phoneNumber;

	private String storeNo;

	private String storeName;

	private LinearLayout footView;

	private LinearLayout tipView;

	private Animation animation;

	@Inject
	private SalasPerformanceModel salasPerformanceModel;

	private LayoutInflater layoutInflater;

	@Inject
	private SalePerformanceService salePerformanceService;

	/**
	 * Page count computed from the first page of a search. It stays at its old value when that
	 * page has no records.
	 */
	private int totalPage = 0;

	@InjectResource(R.string.performance_date_unvaild)
	private String unvaildDateMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
		initPagingLinster();
	}

	private void initView() {
		layoutInflater = LayoutInflater.from(this);
		footView = (LinearLayout) layoutInflater.inflate(R.layout.list_footer_view, null);
		tipView = (LinearLayout) layoutInflater.inflate(R.layout.list_footer_tip_view, null);
		animation = AnimationUtils.loadAnimation(this, R.anim.redeem_icon_rotate);
		// The default range runs from the first of the month to today. On the first day of a month
		// it starts on the first of the previous month instead, so the range is not a single day.
		startDate = DateUtils.getFirstDateOfMonth(new Date());
		if (startDate.equals(DateUtils.getTodayDate())) {
			startDate = DateUtils.getFirstDateOfLastMonth(new Date());
		}
		endDate = DateUtils.getTodayDate();
		beginTimeBtn.setText(startDate);
		endTimeBtn.setText(endDate);
	}

	private void initPagingLinster() {
		// Paging task, built once and given to the listener. It reads the current criteria fields,
		// so it needs no rebuilding when a new search runs.
		BaseAsyncTask<QuerySalesPerformanceSummaryResult> task = new BaseAsyncTask<QuerySalesPerformanceSummaryResult>(this, false) {
			@Override
			public QuerySalesPerformanceSummaryResult doRequest() {
				return salePerformanceService.querySalesPerformanceSummary(phoneNumber, startDate, endDate, storeNo, storeName, pageIndex + "");
			}

			@Override
			protected void onSuccess(QuerySalesPerformanceSummaryResult result) throws Exception {
				// The footer and its spinner are removed before the result is checked. On failure
				// the tip view and listener are restored, so the user can scroll to try again.
				animation.reset();
				performanceDetailLinearLayout.removeView(footView);
				if (validateResult(result))
					handleResult(result);
				else {
					tipView.setVisibility(View.VISIBLE);
					performanceDetailLinearLayout.addView(tipView);
					scrollview.setOnTouchListener(linstener);
				}
			}

			@Override
			protected void handleResult(QuerySalesPerformanceSummaryResult result) {
				if (result.getReturnObject() != null) {
					List<SalesPerformanceSummaryRecord> list = result.getReturnObject().getSalesPerformanceRecords();
					if (list != null && list.size() > 0) {
						// Appends the records under the rows already shown. initPerformanceList
						// decides whether paging continues.
						initPerformanceList(list);
					}
				}
			}
		};
		linstener = new PagingLintenerImpl<QuerySalesPerformanceSummaryResult>(scrollview, footView, tipView, animation, performanceDetailLinearLayout, task);
	}

	@SuppressLint("NewApi")
	public void beginTimeBtnOnClick(View view) {
		// The dialog is created on the first tap and reused afterwards, so the chosen date
		// survives when it is reopened.
		if (null == fromTimeDialog) {
			if (DateUtils.getFirstDateOfMonth(new Date()).equals(DateUtils.getTodayDate())) {
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, -1);
				fromTimeDialog = new DatePickerDialog(this, new CustomOnDateSetListener(beginTimeBtn), today.get(Calendar.YEAR), today.get(Calendar.MONTH) - 1, 1);
			} else {
				fromTimeDialog = new DatePickerDialog(this, new CustomOnDateSetListener(beginTimeBtn), today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
			}

			// DatePicker min and max dates need API 11 or higher. Older devices get an unbounded
			// picker.
			if (Build.VERSION.SDK_INT > 10) {
				fromTimeDialog.getDatePicker().setMinDate(DateUtils.StringToDate("1900-01-01").getTime());
				fromTimeDialog.getDatePicker().setMaxDate(DateUtils.StringToDate(DateUtils.getTodayDate()).getTime());
			}
		}
		fromTimeDialog.show();
	}

	@SuppressLint("NewApi")
	public void endTimeBtnOnClick(View view) {
		if (null == toTimeDialog) {
			// The end picker opens on today and is limited to the range 1900-01-01 through today.
			toTimeDialog = new DatePickerDialog(this, new CustomOnDateSetListener(endTimeBtn), today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));

			if (Build.VERSION.SDK_INT > 10) {
				toTimeDialog.getDatePicker().setMinDate(DateUtils.StringToDate("1900-01-01").getTime());
				toTimeDialog.getDatePicker().setMaxDate(DateUtils.StringToDate(DateUtils.getTodayDate()).getTime());
			}
		}
		toTimeDialog.show();
	}

	/**
	 * 点击查询按钮，按条件查询业绩汇总
	 * 
	 * @param view
	 */
	public void searchBtnOnClick(View view) {
		String newStartDate = beginTimeBtn.getText().toString();
		String newEndDate = endTimeBtn.getText().toString();
		String newPhoneNumber = phoneNumberBaseInputView.getText();
		String newStoreNo = storeNoBaseInputView.getText();
		String newStoreName = storeNameBaseInputView.getText();
		// Both dates are required. The phone number is optional, but it is checked whenever it has
		// text.
		if (StringUtils.hasText(newStartDate) && StringUtils.hasText(newEndDate)) {
			// A search is rejected when DateUtils.dayDiff of the end and start dates is more than
			// 93.
			if (DateUtils.dayDiff(newEndDate, newStartDate) > 93) {
				toastWarnMessage(unvaildDateMessage);
				return;
			} else if (StringUtils.hasText(newPhoneNumber) && !ValidationUtils.isPhoneNumber(this, newPhoneNumber)) {
				return;
			}
			// Inputs are copied into the fields only after they pass validation. A rejected search
			// leaves the previous criteria in place for paging.
			startDate = newStartDate;
			endDate = newEndDate;
			phoneNumber = newPhoneNumber;
			storeNo = newStoreNo;
			storeName = newStoreName;
			performanceDetailLinearLayout.setVisibility(View.INVISIBLE);
			performanceDetailLinearLayout.removeView(tipView);
			performanceList.removeAllViews();
			pageIndex = 1;
			// The paging listener is detached so that scrolling cannot request a page of the old
			// search while page 1 of the new one loads.
			scrollview.setOnTouchListener(null);
			// 加载列表数据
			BaseAsyncTask<QuerySalesPerformanceSummaryResult> task = new BaseAsyncTask<QuerySalesPerformanceSummaryResult>(this) {
				@Override
				public QuerySalesPerformanceSummaryResult doRequest() {
					return salePerformanceService.querySalesPerformanceSummary(phoneNumber, startDate, endDate, storeNo, storeName, pageIndex + "");
				}

				@Override
				protected void handleResult(QuerySalesPerformanceSummaryResult result) {
					if (result.getReturnObject() != null) {
						performanceCount.setText(MathUtils.getFormateNumber(result.getReturnObject().getTotalPrice()) + "元");
						performanceDetailLinearLayout.setVisibility(View.VISIBLE);
						List<SalesPerformanceSummaryRecord> list = result.getReturnObject().getSalesPerformanceRecords();
						// Because & binds tighter than &&, this needs a non-null list, at least
						// one record and a positive page size. The positive page size keeps the
						// division below from dividing by zero.
						boolean hasRecord = list != null && list.size() > 0 & result.getReturnObject().getPageSize() > 0;
						if (hasRecord) {
							// This is ceiling division. For example, 45 results with a page size
							// of 20 give 44 / 20 + 1 = 3 pages, and 40 results give 39 / 20 + 1 =
							// 2 pages.
							totalPage = (result.getReturnObject().getResultCount() - 1) / result.getReturnObject().getPageSize() + 1;
							initPerformanceList(list);
						}
					}
				}
			};
			task.execute();
		} else {
			toastWarnMessage(requireMessage);
			return;
		}

	}

	private void initPerformanceList(List<SalesPerformanceSummaryRecord> list) {
		for (SalesPerformanceSummaryRecord performanceSummaryRecord : list) {
			View convertView = layoutInflater.inflate(R.layout.sale_performance_lyt_chain_query_performance_list_item, null);
			TextView storeName = (TextView) convertView.findViewById(R.id.storeName);
			TextView salasName = (TextView) convertView.findViewById(R.id.salasName);
			TextView sale = (TextView) convertView.findViewById(R.id.sale);
			TextView total = (TextView) convertView.findViewById(R.id.total);
			storeName.setText(performanceSummaryRecord.getStoreName());
			salasName.setText(performanceSummaryRecord.getClerkName());
			sale.setText(MathUtils.getFormateNumber(performanceSummaryRecord.getSalesAmount()));
			total.setText(MathUtils.getFormateNumber(performanceSummaryRecord.getTotalPrice()) + "元");
			// The record is stored as the row's tag so the shared click handler can tell which
			// clerk was tapped.
			convertView.setTag(performanceSummaryRecord);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final SalesPerformanceSummaryRecord data = (SalesPerformanceSummaryRecord) v.getTag();
					BaseAsyncTask<QuerySalesPerformanceResult> task = new BaseAsyncTask<QuerySalesPerformanceResult>(ChainQuerySalePerformanceActivity.this) {
						@Override
						public QuerySalesPerformanceResult doRequest() {
							// The detail query always asks for page "1" of this clerk, using the
							// current search dates.
							return salePerformanceService.querySalesPerformance(data.getPhoneNumber(), startDate, endDate, "1");
						}

						@Override
						protected void handleResult(QuerySalesPerformanceResult result) {
							// The clerk, store, phone number and dates are copied into the result
							// because the detail screen reads them from there. It uses the phone
							// number to load more pages.
							result.getReturnObject().setStoreName(data.getStoreName());
							result.getReturnObject().setClerkName(data.getClerkName());
							result.getReturnObject().setPhoneNumber(data.getPhoneNumber());
							result.getReturnObject().setStartDate(startDate);
							result.getReturnObject().setEndDate(endDate);
							salasPerformanceModel.setStorePerformanceDetailResult(result);

							Intent i = new Intent(ChainQuerySalePerformanceActivity.this, SalePerformanceDetailActivity.class);
							ChainQuerySalePerformanceActivity.this.startActivity(i);
						}
					};
					task.execute();
				}
			});
			performanceList.addView(convertView);
		}
		// When more pages remain, the tip is shown, the listener is attached and pageIndex is
		// advanced for the next request. For example, with totalPage 3, page 1 moves pageIndex to
		// 2. After page 3 loads, pageIndex equals totalPage, so paging stops.
		if (totalPage != pageIndex) {
			tipView.setVisibility(View.VISIBLE);
			performanceDetailLinearLayout.addView(tipView);
			scrollview.setOnTouchListener(linstener);
			pageIndex++;
		}
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_manage_performce;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		// The Up button returns to the parent activity. The item is still passed to the superclass
		// afterwards.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

}
