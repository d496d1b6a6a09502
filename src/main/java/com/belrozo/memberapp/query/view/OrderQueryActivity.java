/*
 * Lets a user search redemption orders by order number, phone, store number and date range, then
 * lists the matches page by page and opens the detail of a tapped order. searchBtnOnClick checks
 * the dates, copies the inputs into fields and requests the first page. initOrderList draws the
 * rows and, while more pages remain, adds the tip view and attaches the paging listener built in
 * initPagingLinster. That listener's task reads the same copied fields and pageIndex. pageIndex
 * and totalPage are the shared paging state: each new search resets them, and each page drawn
 * before the last advances pageIndex. Order details reach OrderDetailActivity through the injected
 * QueryModel.
 */
package com.belrozo.memberapp.query.view;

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
import com.belrozo.memberapp.management.view.components.PagingLintenerImpl;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.query.model.QueryModel;
import com.belrozo.memberapp.redeemwo.beans.MemRedemption;
import com.belrozo.memberapp.redeemwo.beans.QueryMemRedemptionListResult;
import com.belrozo.memberapp.redeemwo.beans.QueryRedemptionDetailResult;
import com.belrozo.memberapp.redeemwo.service.OrderRedeemService;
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
 * 兑换订单查询
 * 
 */
@ContentView(R.layout.query_act_order_query)
public class OrderQueryActivity extends BaseActivity {
	@InjectView(R.id.order_list_scrollview)
	private ScrollView scrollview;
	@InjectView(R.id.order_query_order_no)
	private BaseInputView orderNoInputView;
	@InjectView(R.id.order_query_phone)
	private BaseInputView phoneInputView;
	@InjectView(R.id.order_query_store_no)
	private BaseInputView storeNoInputView;
	@InjectView(R.id.fromTime)
	private Button fromTime;
	@InjectView(R.id.toTime)
	private Button toTime;
	@InjectView(R.id.order_List_linearlayout)
	private LinearLayout orderListLinearlayout;

	@InjectResource(R.string.order_query_date_require)
	private String requireMessage;
	@InjectResource(R.string.order_query_date_unvaild)
	private String unvaildDateMessage;
	@InjectResource(R.string.order_query_date_error)
	private String errorMessage;

	/**
	 * Captured once when the activity is created and used only for the pickers' starting year,
	 * month and day, so it does not move forward while the screen stays open.
	 */
	private final Calendar today = new GregorianCalendar();
	private DatePickerDialog fromTimeDialog;
	private DatePickerDialog toTimeDialog;
	private LayoutInflater inflater;
	private String orderNo;
	private String phone;
	private String startDate;
	private String endDate;
	private String storeNo;
	/**
	 * Next page to request: it starts at 1, each search resets it to 1, and initOrderList
	 * increments it after drawing a page while more pages remain.
	 */
	private int pageIndex = 1;
	@Inject
	private OrderRedeemService orderRedeemService;
	/**
	 * Page count of the current search, computed from the first page's result count and page size;
	 * it stays 0 until a first page with rows arrives.
	 */
	private int totalPage = 0;
	@InjectResource(R.string.order_list_order_status_0)
	private String status0;
	@InjectResource(R.string.order_list_order_status_1)
	private String status1;
	@InjectResource(R.string.order_list_order_status_2)
	private String status2;
	@InjectResource(R.string.order_list_order_status_3)
	private String status3;
	@InjectResource(R.string.order_list_order_status_4)
	private String status4;
	@InjectResource(R.string.order_list_order_status_5)
	private String status5;
	@Inject
	private QueryModel queryModel;
	private LinearLayout footView;
	private LinearLayout tipView;
	/**
	 * Scroll touch listener that drives loading of later pages; it is attached to the scroll view
	 * only while another page remains, and each new search removes it.
	 */
	private PagingLintenerImpl<QueryMemRedemptionListResult> linstener;
	private Animation animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
	}

	/**
	 * Prefills the range from the first day of the current month to today, inflates the footer and
	 * tip views once for reuse, and builds the paging listener that later pages depend on.
	 */
	private void initView() {
		queryModel.setRetrieveStoreGiftDetailResult(null);
		inflater = LayoutInflater.from(this);
		fromTime.setText(DateUtils.getFirstDateOfMonth(new Date()));
		toTime.setText(DateUtils.getTodayDate());
		footView = (LinearLayout) inflater.inflate(
				R.layout.list_footer_view, null);
		tipView = (LinearLayout) inflater.inflate(
				R.layout.list_footer_tip_view, null);
		animation = AnimationUtils.loadAnimation(this,
				R.anim.redeem_icon_rotate);
		initPagingLinster();
	}

	/**
	 * The task reads the copied search fields and pageIndex when the request is made, so every
	 * later page uses the criteria of the last accepted search and the page number advanced by
	 * initOrderList.
	 */
	private void initPagingLinster() {
		BaseAsyncTask<QueryMemRedemptionListResult> task = new BaseAsyncTask<QueryMemRedemptionListResult>(
				this, false) {
			@Override
			protected QueryMemRedemptionListResult doRequest() {
				return orderRedeemService.queryMemRedemptionList(phone, orderNo,
						startDate, endDate, storeNo, pageIndex + "");
			}

			@Override
			protected void onSuccess(QueryMemRedemptionListResult result)
					throws Exception {
				// The loading footer is stopped and removed before the outcome is handled, whether
				// the page succeeded or not.
				animation.reset();
				orderListLinearlayout.removeView(footView);
				if (validateResult(result)) {
					handleResult(result);
				}else{
					// When validateResult rejects the response, the tip view and listener are put
					// back so the same page can be requested again, since pageIndex only advances
					// in initOrderList.
					tipView.setVisibility(View.VISIBLE);
					orderListLinearlayout.addView(tipView);
					scrollview.setOnTouchListener(linstener);
				}
			}

			@Override
			protected void handleResult(QueryMemRedemptionListResult result) {
				// Unlike the first-page task, this does not recompute totalPage, and an empty list
				// draws nothing, so neither the tip view nor the listener is added again.
				List<MemRedemption> list = result.getStoreMemRedemptionList();
				if (list != null && list.size() > 0) {
					initOrderList(list);
				}
			}
		};
		linstener = new PagingLintenerImpl<QueryMemRedemptionListResult>(
				scrollview,footView,tipView,animation,orderListLinearlayout, task);
	}

	@SuppressLint("NewApi")
	public void fromTimeClick(View v) {
		// The dialog is created once and reused, so it keeps the last picked date; on first use it
		// opens on the first day of the current month.
		if (fromTimeDialog == null) {
			fromTimeDialog = new DatePickerDialog(this,
					new CustomOnDateSetListener(fromTime, true),
					today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
			// getDatePicker and its date limits need API level 11, so older devices get a picker
			// without bounds; the upper bound is the moment the dialog was first built.
			if (Build.VERSION.SDK_INT > 10) {
				fromTimeDialog.getDatePicker().setMinDate(
						DateUtils.StringToDate("1900-01-01").getTime());
				fromTimeDialog.getDatePicker().setMaxDate(
						new Date().getTime());
			}
		}
		fromTimeDialog.show();
	}

	@SuppressLint("NewApi")
	public void toTimeClick(View v) {
		// Uses the same one-time setup as the start picker, but this one opens on today's date.
		if (toTimeDialog == null) {
			toTimeDialog = new DatePickerDialog(this,
					new CustomOnDateSetListener(toTime, true),
					today.get(Calendar.YEAR), today.get(Calendar.MONTH),
					today.get(Calendar.DAY_OF_MONTH));
			if (Build.VERSION.SDK_INT > 10) {
				toTimeDialog.getDatePicker().setMinDate(
						DateUtils.StringToDate("1900-01-01").getTime());
				toTimeDialog.getDatePicker().setMaxDate(
						new Date().getTime());
			}
		}
		toTimeDialog.show();
	}

	/**
	 * Every query field is copied into member fields here once the dates pass the checks,
	 * because the paging task reads those fields later rather than the live inputs.
	 */
	public void searchBtnOnClick(View V) {
		String newStartDate = fromTime.getText().toString();
		String newEndDate = toTime.getText().toString();
		if (StringUtils.hasText(newStartDate) && StringUtils.hasText(newEndDate)) {
			// The span check runs before the order check, so a reversed pair whose span from
			// DateUtils.dayDiff is above 90 gets the invalid-range message, not the order message.
			if (DateUtils.dayDiff(newEndDate, newStartDate) > 90) {
				toastWarnMessage(unvaildDateMessage);
			} else if (DateUtils.StringToDate(newStartDate).getTime() > DateUtils
					.StringToDate(newEndDate).getTime()) {
				toastWarnMessage(errorMessage);
			} else {
				// A new search restarts paging, removes earlier rows and detaches the paging
				// listener until the first page shows whether more pages exist.
				pageIndex = 1;
				totalPage = 0;
				orderNo = orderNoInputView.getText();
				phone = phoneInputView.getText();
				storeNo = storeNoInputView.getText();
				startDate = newStartDate;
				endDate = newEndDate;
				orderListLinearlayout.removeAllViews();
				scrollview.setOnTouchListener(null);
				BaseAsyncTask<QueryMemRedemptionListResult> task = new BaseAsyncTask<QueryMemRedemptionListResult>(
						this) {
					@Override
					protected QueryMemRedemptionListResult doRequest() {
						return orderRedeemService.queryMemRedemptionList(
								phone, orderNo, startDate, endDate, storeNo,
								pageIndex + "");
					}

					@Override
					protected void handleResult(
							QueryMemRedemptionListResult result) {
						List<MemRedemption> list = result
								.getStoreMemRedemptionList();
						// A page size of 0 is skipped so the page count below never divides by
						// zero.
						if (list != null && list.size() > 0
								&& result.getPageSize() > 0) {
							// Ceiling division: 25 results at 10 per page give (25 - 1) / 10 + 1 =
							// 3 pages, and 20 results give 19 / 10 + 1 = 2.
							totalPage = (result.getResultCount() - 1)
									/ result.getPageSize() + 1;
							initOrderList(list);
						}
					}
				};
				task.execute();
			}
		} else {
			toastWarnMessage(requireMessage);
		}
	}

	/**
	 * Inflates one row per order and appends it to the list container, then decides whether paging
	 * continues.
	 */
	private void initOrderList(List<MemRedemption> list) {
		for (MemRedemption info : list) {
			LinearLayout childview = (LinearLayout) inflater.inflate(
					R.layout.query_lyt_order_list_childview, null);
			LinearLayout orderChildViewLinearLayout = (LinearLayout) childview
					.findViewById(R.id.orderChildViewLinearLayout);
			// The serial number is stored as the row's tag so orderChildViewOnClick can fetch the
			// detail for the tapped row.
			orderChildViewLinearLayout.setTag(info.getSerialNumber());
			TextView orderNo = (TextView) childview
					.findViewById(R.id.order_list_order_no);
			orderNo.setText(info.getSerialNumber());
			TextView orderTime = (TextView) childview
					.findViewById(R.id.order_list_order_time);
			// Shows at most the first 10 characters of the exchange time; a shorter value is shown
			// whole.
			orderTime.setText(info.getExchangeDateTime().length() > 10 ? info
					.getExchangeDateTime().substring(0, 10) : info
					.getExchangeDateTime());
			TextView point = (TextView) childview
					.findViewById(R.id.order_list_redeem_point);
			point.setText(MathUtils.getFormateNumber(info.getRedeemPoints()));
			TextView count = (TextView) childview
					.findViewById(R.id.order_list_redeem_count);
			count.setText(MathUtils.getFormateNumber(info.getQuantity()));

			LinearLayout statusLinearLayout = (LinearLayout) childview
					.findViewById(R.id.order_list_order_status_LinearLayout);
			TextView status = (TextView) childview
					.findViewById(R.id.order_list_order_status);
			// The status is shown as given, and the badge colour comes from matching it against
			// the six status resource strings; an empty or unmatched status keeps the layout's
			// default background.
			if (StringUtils.hasText(info.getStatus())) {
				status.setText(info.getStatus());
				if (status0.equals(info.getStatus())) {
					statusLinearLayout.setBackgroundResource(
							R.drawable.order_status_bg_oval_red);
				} else if (status1.equals(info.getStatus())) {
					statusLinearLayout.setBackgroundResource(
							R.drawable.order_status_bg_oval_grey);
				} else if (status2.equals(info.getStatus())) {
					statusLinearLayout.setBackgroundResource(
							R.drawable.order_status_bg_oval_blue);
				} else if (status3.equals(info.getStatus())) {
					statusLinearLayout.setBackgroundResource(
							R.drawable.order_status_bg_oval_grey);
				} else if (status4.equals(info.getStatus())) {
					statusLinearLayout.setBackgroundResource(
							R.drawable.order_status_bg_oval_blue);
				} else if (status5.equals(info.getStatus())) {
					statusLinearLayout.setBackgroundResource(
							R.drawable.order_status_bg_oval_green);
				}
			}
			orderListLinearlayout.addView(childview);
		}
		// While the page just drawn is not the last one, the tip view and paging listener are
		// added and pageIndex moves on; for example, with totalPage 3 after page 1, pageIndex
		// becomes 2 and the listener stays attached.
		if(totalPage!=pageIndex){
			tipView.setVisibility(View.VISIBLE);
			orderListLinearlayout.addView(tipView);
			scrollview.setOnTouchListener(linstener);
			pageIndex++;
		}
	}

	public void orderChildViewOnClick(View view) {
		// The tag holds the serial number that initOrderList set on the row.
		final String orderNo = view.getTag().toString();
		BaseAsyncTask<QueryRedemptionDetailResult> task =new BaseAsyncTask<QueryRedemptionDetailResult>(
				this) {
			@Override
			protected QueryRedemptionDetailResult doRequest() {
				return orderRedeemService.queryRedemptionDetail(orderNo);
			}

			@Override
			protected void handleResult(QueryRedemptionDetailResult result) {
				// The detail is stored in the shared QueryModel before the detail screen starts,
				// because it is handed over that way and not through the Intent.
				queryModel.setQueryRedeemptionDetailResult(result);
				startActivity(new Intent(OrderQueryActivity.this,
						OrderDetailActivity.class));
			}
		};
		task.execute();
	}
	@Override
	protected int getActionBarTitleResId() {
		return R.string.order_query;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Navigates up to the parent screen and still lets the base class handle the item.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
