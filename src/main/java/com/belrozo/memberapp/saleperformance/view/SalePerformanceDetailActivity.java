/*
 * Shows one clerk's sales performance by product category. Its first page comes from the result
 * that ChainQuerySalePerformanceActivity put in the shared SalasPerformanceModel. The result's
 * header fields fill the store, clerk and total views and set the date range for later queries.
 * Pulling the footer requests the next page with the stored phone number and dates, and appends
 * the records to the list adapter. Leaving by Back or Up clears the model entry.
 */
package com.belrozo.memberapp.saleperformance.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.PullToRefreshView;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.saleperformance.beans.QuerySalesPerformanceResult;
import com.belrozo.memberapp.saleperformance.beans.SalesPerformanceRecord;
import com.belrozo.memberapp.saleperformance.model.SalasPerformanceModel;
import com.belrozo.memberapp.saleperformance.service.SalePerformanceService;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 单个导购业绩查询
 */
@ContentView(R.layout.sale_performance_act_sale_performance_detail)
public class SalePerformanceDetailActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	@InjectView(R.id.performanceListRefreshContainer)
	private PullToRefreshView signSummaryListRefreshContainer;

	@InjectView(R.id.performanceList)
	private ListView performanceList;

	@InjectView(R.id.store_name)
	private TextView storeName;

	@InjectView(R.id.salas_name)
	private TextView salasName;

	@InjectView(R.id.performance_count)
	private TextView performanceCount;

	private SalesPerformanceRecordsListAdapter adapter;

	private String startDate;

	private String endDate;

	/**
	 * Next page to request. It starts at 2 once the handed-over first page contains records.
	 */
	private int pageIndex = 1;

	/**
	 * Total record count reported by the server. It is compared with the adapter size to decide
	 * that there is nothing more to load.
	 */
	private int totalCount = 0;

	@Inject
	private SalasPerformanceModel salasPerformanceModel;

	private QuerySalesPerformanceResult storePerformanceDetailResult;

	@Inject
	private SalePerformanceService salePerformanceService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
	}

	private void initView() {
		if (salasPerformanceModel != null) {
			storePerformanceDetailResult = salasPerformanceModel.getStorePerformanceDetailResult();
			// When no result was handed over, the header stays empty and no refresh listeners are
			// set, so the footer never triggers a load.
			if (storePerformanceDetailResult != null && storePerformanceDetailResult.getReturnObject() != null) {
				storeName.setText(storePerformanceDetailResult.getReturnObject().getStoreName());
				salasName.setText(storePerformanceDetailResult.getReturnObject().getClerkName());
				startDate = storePerformanceDetailResult.getReturnObject().getStartDate();
				endDate = storePerformanceDetailResult.getReturnObject().getEndDate();
				totalCount = Integer.valueOf(storePerformanceDetailResult.getReturnObject().getResultCount());
				performanceCount.setText(MathUtils.getFormateNumber(storePerformanceDetailResult.getReturnObject().getTotalPrice()) + "元");
				List<SalesPerformanceRecord> list = storePerformanceDetailResult.getReturnObject().getSalesPerformanceRecords();
				if (list != null && list.size() > 0) {
					adapter = new SalesPerformanceRecordsListAdapter(list);
					performanceList.setAdapter(adapter);
					// The page handed over was page 1, so the next footer load asks for page 2.
					pageIndex++;
				}
				signSummaryListRefreshContainer.setOnHeaderRefreshListener(this);
				signSummaryListRefreshContainer.setOnFooterRefreshListener(this);
			}
		}
	}

	private void loadListData() {
		BaseAsyncTask<QuerySalesPerformanceResult> task = new BaseAsyncTask<QuerySalesPerformanceResult>(this, false) {
			@Override
			public QuerySalesPerformanceResult doRequest() {
				return salePerformanceService.querySalesPerformance(storePerformanceDetailResult.getReturnObject().getPhoneNumber(), startDate, endDate, pageIndex + "");
			}

			@Override
			protected boolean validateResult(CommonResult result) {
				// Both refresh indicators are stopped first, so they end whatever the outcome.
				signSummaryListRefreshContainer.onFooterRefreshComplete();
				signSummaryListRefreshContainer.onHeaderRefreshComplete();
				boolean isValid = true;
				// When the server returns a code other than "00" and the adapter already holds
				// totalCount records or more, this shows a "no more" message and skips the base
				// validation.
				if (!"00".equalsIgnoreCase(result.getCode()) && adapter != null && adapter.getDataSize() >= totalCount) {
					SalePerformanceDetailActivity.this.toastWarnMessage("没有更多了");
					return false;
				}
				isValid = super.validateResult(result);
				return isValid;
			}

			@Override
			protected void handleResult(QuerySalesPerformanceResult result) {
				if (result.getReturnObject() != null) {
					List<SalesPerformanceRecord> salesPerformanceRecordsList = result.getReturnObject().getSalesPerformanceRecords();
					if (salesPerformanceRecordsList != null && salesPerformanceRecordsList.size() > 0) {
						// Records are appended when a list is already shown. Otherwise, for
						// example when the first page was empty, an adapter is created from this
						// page.
						if (adapter != null && performanceList.getAdapter() != null) {
							adapter.addMlist(salesPerformanceRecordsList);
							adapter.notifyDataSetChanged();
						} else {
							adapter = new SalesPerformanceRecordsListAdapter(salesPerformanceRecordsList);
							performanceList.setAdapter(adapter);
						}
						pageIndex++;
						// totalCount is refreshed from each successful page, so the end-of-data
						// check uses the latest count.
						totalCount = result.getReturnObject().getResultCount();
					} else if (pageIndex != 1) {
						SalePerformanceDetailActivity.this.toastWarnMessage("没有更多了");
					}
				}
			}

		};
		task.execute();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadListData();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.salas_performce_query;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The shared model entry is cleared when leaving with Back, so it does not keep this
			// clerk's result afterwards.
			salasPerformanceModel.setStorePerformanceDetailResult(null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			salasPerformanceModel.setStorePerformanceDetailResult(null);
			finish();
			// Up finishes the screen with a custom exit animation and clears the model entry, like
			// Back.
			overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * 查询结果列表适配器
	 */
	public class SalesPerformanceRecordsListAdapter extends BaseAdapter {
		/**
		 * The list of records shown. It can be the same list object as the one in the result, and
		 * addMlist appends directly into it.
		 */
		private List<SalesPerformanceRecord> mlist;

		public SalesPerformanceRecordsListAdapter(List<SalesPerformanceRecord> mlist) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every call, and the recycled convertView is not reused.
			convertView = LayoutInflater.from(SalePerformanceDetailActivity.this).inflate(R.layout.sale_performance_lyt_store_query_performance_list_item, null);
			final SalesPerformanceRecord rowData = mlist.get(position);
			TextView productCategory = (TextView) convertView.findViewById(R.id.product_category);
			productCategory.setText(rowData.getProductCategoryName());
			TextView sale = (TextView) convertView.findViewById(R.id.sale);
			sale.setText(MathUtils.getFormateNumber(rowData.getSalesAmount()));
			TextView total = (TextView) convertView.findViewById(R.id.total);
			total.setText(MathUtils.getFormateNumber(rowData.getTotalPrice()) + "元");
			return convertView;
		}

		public void addMlist(List<SalesPerformanceRecord> mlist) {
			// A null current list is replaced by the incoming one. Otherwise each incoming record
			// is appended in order. A null incoming list is ignored.
			if (this.mlist == null) {
				this.mlist = mlist;
			} else if (mlist != null) {
				for (int i = 0; i < mlist.size(); i++) {
					this.mlist.add(mlist.get(i));
				}
			}
		}

		public void clearMlist() {
			this.mlist.clear();
		}

		public void setMlist(List<SalesPerformanceRecord> mlist) {
			this.mlist = mlist;
		}

		public List<SalesPerformanceRecord> getMlist() {
			return mlist;
		}

		public int getDataSize() {
			// Returns 0 for a null list, so the end-of-data check in validateResult can call it
			// safely.
			return mlist == null ? 0 : mlist.size();
		}
	}

}
