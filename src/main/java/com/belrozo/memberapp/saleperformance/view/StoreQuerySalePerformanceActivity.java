/*
 * Lets the user pick a start and end date, checks the range, then loads sales performance records
 * for the signed-in user's phone number one page at a time and shows a grand total and a list.
 * initView fills in default dates. The date buttons open pickers that write the chosen date into
 * the button text. A search validates that text, resets paging and starts loadListData, whose
 * async task reads the shared fields startDate, endDate and pageIndex. Pulling down reloads page
 * 1. Pulling up fetches the next page into the same adapter. pageIndex, totalCount, isShowDialog
 * and adapter carry state between these calls.
 */
package com.belrozo.memberapp.saleperformance.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.CustomOnDateSetListener;
import com.belrozo.memberapp.account.component.PullToRefreshView;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.saleperformance.beans.QuerySalesPerformanceResult;
import com.belrozo.memberapp.saleperformance.beans.SalesPerformanceRecord;
import com.belrozo.memberapp.saleperformance.service.SalePerformanceService;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.sale_performance_act_store_query_sale_performance)
public class StoreQuerySalePerformanceActivity extends BaseActivity
		implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	@Inject
	private SalePerformanceService salePerformanceService;

	@InjectResource(R.string.management_menu_date_require)
	private String requireMessage;

	@InjectResource(R.string.management_menu_date_error)
	private String errorMessage;

	@InjectResource(R.string.performance_date_unvaild)
	private String unvaildDateMessage;

	@InjectView(R.id.beginTime)
	private Button beginTimeBtn;

	@InjectView(R.id.endTime)
	private Button endTimeBtn;

	@InjectView(R.id.performanceList)
	private ListView performanceList;

	@InjectView(R.id.salas_performce_query_performance_count)
	private TextView performanceCount;

	@InjectView(R.id.performanceDetailLinearLayout)
	private LinearLayout performanceDetailLinearLayout;

	private DatePickerDialog fromTimeDialog;
	private DatePickerDialog toTimeDialog;

	@Inject
	private SecurityModel securityModel;

	/**
	 * Fixed when the activity is created; both pickers take their initial year, month and day from
	 * it.
	 */
	private final Calendar today = new GregorianCalendar();
	private SalesPerformanceRecordsListAdapter adapter;

	/**
	 * startDate and endDate are the range every request uses. Only initView and a search that
	 * passes validation change them, so paging keeps using the last searched range even if the
	 * buttons show other dates.
	 */
	private String endDate;

	private String startDate;
	
	// 下拉刷新
	@InjectView(R.id.performanceListRefreshContainer)
	private PullToRefreshView signSummaryListRefreshContainer;

	/**
	 * Passed to BaseAsyncTask on each load. A search sets it true and a footer refresh sets it
	 * false. A header refresh keeps whatever value was set last.
	 */
	private boolean isShowDialog = true;

	/**
	 * One-based page requested next. It advances only after a non-empty page arrives, and
	 * clearListData resets it to 1.
	 */
	private int pageIndex = 1;

	/**
	 * Row count reported by the server, compared in validateResult with the number of rows already
	 * loaded.
	 */
	private int totalCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.salas_performce_query;
	}

	private void initView() {
		// On the first day of a month the month start equals today, which would give a one-day
		// range, so the default start falls back to the first day of the previous month.
		startDate = DateUtils.getFirstDateOfMonth(new Date());
		if (startDate.equals(DateUtils.getTodayDate())) {
			startDate = DateUtils.getFirstDateOfLastMonth(new Date());
		}
		endDate = DateUtils.getTodayDate();

		beginTimeBtn.setText(startDate);
		endTimeBtn.setText(endDate);

		// 设置下拉刷新监听
		signSummaryListRefreshContainer.setOnHeaderRefreshListener(this);
		signSummaryListRefreshContainer.setOnFooterRefreshListener(this);
	}

	@SuppressLint("NewApi")
	public void beginTimeBtnOnClick(View view) {
		// The dialog is built once and reused on later clicks.
		if (fromTimeDialog == null) {
			// Same first-of-month test as initView. The picker then opens on day 1 of the previous
			// month instead of the current one.
			if (DateUtils.getFirstDateOfMonth(new Date()).equals(
					DateUtils.getTodayDate())) {
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DATE, -1);
				fromTimeDialog = new DatePickerDialog(this,
						new CustomOnDateSetListener(beginTimeBtn), today
								.get(Calendar.YEAR),
						today.get(Calendar.MONTH) - 1, 1);
			} else {
				fromTimeDialog = new DatePickerDialog(this,
						new CustomOnDateSetListener(beginTimeBtn), today
								.get(Calendar.YEAR),
						today.get(Calendar.MONTH), 1);
			}
			// setMinDate and setMaxDate exist only from API 11, hence this check and the NewApi
			// suppression. The upper bound of today blocks future dates.
			if (Build.VERSION.SDK_INT > 10) {
				fromTimeDialog.getDatePicker().setMinDate(DateUtils.StringToDate("1900-01-01")
						.getTime());
				fromTimeDialog.getDatePicker().setMaxDate(DateUtils.StringToDate(DateUtils.getTodayDate())
						.getTime());
			}
		}
		
		fromTimeDialog.show();
	}

	@SuppressLint("NewApi")
	public void endTimeBtnOnClick(View view) {
		if (toTimeDialog == null) {
			// Opens on today's date.
			toTimeDialog = new DatePickerDialog(this,
					new CustomOnDateSetListener(endTimeBtn), today
							.get(Calendar.YEAR), today.get(Calendar.MONTH),
					today.get(Calendar.DAY_OF_MONTH));
			if (Build.VERSION.SDK_INT > 10) {
				toTimeDialog.getDatePicker().setMinDate(DateUtils.StringToDate("1900-01-01")
						.getTime());
				toTimeDialog.getDatePicker().setMaxDate(DateUtils.StringToDate(DateUtils.getTodayDate())
						.getTime());
			}
		}
		toTimeDialog.show();
	}

	public void searchBtnOnClick(View view) {
		String newStartDate = beginTimeBtn.getText().toString();
		String newEndDate = endTimeBtn.getText().toString();

		if (StringUtils.hasText(newStartDate) && StringUtils.hasText(newEndDate)) {
			// Both dates must have text. A day difference above 93 (about three months) is
			// rejected first; for example, 94 days shows unvaildDateMessage. Only then is a start
			// later than the end rejected.
			if (DateUtils.dayDiff(newEndDate, newStartDate) > 93) {
				toastWarnMessage(unvaildDateMessage);
			} else if (DateUtils.StringToDate(newStartDate).getTime() > DateUtils
					.StringToDate(newEndDate).getTime()) {
				toastWarnMessage(errorMessage);
			} else {
				startDate = newStartDate;
				endDate = newEndDate;
				// The total panel stays hidden until handleResult shows it again. The state is
				// reset before loading so the new range starts from page 1 with a progress dialog.
				performanceDetailLinearLayout.setVisibility(View.INVISIBLE);
				isShowDialog = true;
				clearListData();
				loadListData();
			}
		} else {
			toastWarnMessage(requireMessage);
		}
	}
	
	/** 清空ListView数据 */
	private void clearListData() {
		signSummaryListRefreshContainer.setVisibility(View.VISIBLE);
		pageIndex = 1;
		// The adapter is emptied in place, so the ListView keeps the same adapter object.
		if (adapter != null) {
			adapter.clearMlist();
			adapter.notifyDataSetChanged();
		}
	}
	
	private void loadListData() {
		BaseAsyncTask<QuerySalesPerformanceResult> task = new BaseAsyncTask<QuerySalesPerformanceResult>(this, isShowDialog) {

			@Override
			public QuerySalesPerformanceResult doRequest() {

				// Fields are read when the task runs, not when it is created, so the range and
				// page are the values current at that moment.
				return salePerformanceService.querySalesPerformance(
						securityModel.getUserProfile().getPhoneNumber(),
						startDate, endDate, pageIndex + "");
			}
			@Override
			protected boolean validateResult(CommonResult r) {
				// Both refresh indicators are stopped whichever gesture started the load.
				signSummaryListRefreshContainer.onFooterRefreshComplete();
				signSummaryListRefreshContainer.onHeaderRefreshComplete();
				// A code other than "00" when the loaded rows already reach totalCount is treated
				// as the end of the data. For example, with totalCount 25 and 25 rows shown, it
				// toasts "no more" and returns false without calling the base check.
				if (!"00".equalsIgnoreCase(r.getCode()) && adapter != null
						&& adapter.getDataSize() >= totalCount) {
					toastWarnMessage("没有更多了");
					return false;
				}
				return super.validateResult(r);
			}

			@Override
			protected void handleResult(QuerySalesPerformanceResult result) {
				// A null return object leaves the list and the total unchanged.
				if (result.getReturnObject() != null) {
					List<SalesPerformanceRecord> salesPerformanceRecordsList = 
						result.getReturnObject().getSalesPerformanceRecords();
					performanceCount.setText(MathUtils.getFormateNumber(
							result.getReturnObject().getTotalPrice()) + "元");
					performanceDetailLinearLayout.setVisibility(View.VISIBLE);

					if (salesPerformanceRecordsList != null && salesPerformanceRecordsList.size()>0) {
						// The adapter wraps the returned list itself. Later appends and clears
						// therefore change that list.
						if (adapter == null || performanceList.getAdapter() == null) {
							adapter = new SalesPerformanceRecordsListAdapter(salesPerformanceRecordsList);
							performanceList.setAdapter(adapter);
						} else {
							adapter.addMlist(salesPerformanceRecordsList);
							adapter.notifyDataSetChanged();
						}
						// The page number advances only after a non-empty page. The count from the
						// latest response replaces totalCount.
						pageIndex++;
						totalCount = result.getReturnObject().getResultCount();
					} else if(pageIndex != 1){
						toastWarnMessage("没有更多了");
					}
					
				}
			}
		};
		task.execute(); // 执行异步任务
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the next page without the progress dialog and without resetting. isShowDialog
		// stays false until the next search.
		isShowDialog = false;
		loadListData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads the current range from page 1.
		clearListData();
		loadListData();
	}
	
	/**
	 * Backed by a mutable list it does not copy, so callers' lists and this adapter share changes.
	 */
	public class SalesPerformanceRecordsListAdapter extends BaseAdapter {
		private List<SalesPerformanceRecord> mlist;

		public SalesPerformanceRecordsListAdapter(
				List<SalesPerformanceRecord> mlist) {
			this.mlist = mlist;
		}

		@Override
		public int getCount() {

			return mlist.size();
		}

		@Override
		public Object getItem(int position) {

			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parents) {
			// Each row is inflated fresh. It shows the category, the formatted sales amount and
			// the formatted total followed by 元.
			View view = LayoutInflater.from(StoreQuerySalePerformanceActivity.this)
					.inflate(R.layout.sale_performance_lyt_store_query_performance_list_item, null);
			SalesPerformanceRecord rowData = mlist.get(position);
			TextView productCategory = (TextView) view.findViewById(R.id.product_category);
			productCategory.setText(rowData.getProductCategoryName());
			TextView sale = (TextView) view.findViewById(R.id.sale);
			sale.setText(MathUtils.getFormateNumber(rowData.getSalesAmount()));
			TextView total = (TextView) view.findViewById(R.id.total);
			total.setText(MathUtils.getFormateNumber(rowData.getTotalPrice()) + "元");
			
			return view;
		}

		/**
		 * With no list yet, the given list is adopted as is. A null argument is ignored. Otherwise
		 * its elements are appended one by one to the current list.
		 */
		public void addMlist(List<SalesPerformanceRecord> mlist) {
			if (this.mlist == null) {
				this.mlist = mlist;
			} else {
				if (mlist != null) {
					for (int i = 0; i < mlist.size(); i++) {
						this.mlist.add(mlist.get(i));
					}
				}
			}
		}

		public void clearMlist() {
			// Requires mlist to be non-null. It empties the list that was passed to the
			// constructor.
			this.mlist.clear();
		}

		public void setMlist(List<SalesPerformanceRecord> mlist) {
			this.mlist = mlist;
		}

		public List<SalesPerformanceRecord> getMlist() {
			return mlist;
		}

		public int getDataSize() {
			// A null list counts as 0, so validateResult can call this safely.
			return mlist == null ? 0 : mlist.size();
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// The home button navigates up to the parent activity, then the event still goes on to the
		// superclass.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
