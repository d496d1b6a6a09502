/*
 * Shows a clerk's gift redemption orders page by page in a pull-to-refresh list and opens the
 * detail screen for a tapped order. onCreateView builds the adapter, resets paging and fetches
 * page 1. Each footer pull calls loadData again, which requests the current pageIndex, appends the
 * returned rows and advances pageIndex only when rows came back. Tapping a row fetches that
 * order's detail, stores it in the injected AccountModel and starts ClerkOrderDetailActivity with
 * request code 1. When that activity returns result code 1 with saveOrder true, the list is
 * cleared and reloaded from page 1.
 */
package com.belrozo.memberapp.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.ClerkRedemption;
import com.belrozo.memberapp.account.beans.QueryClerkRedemptionDetailResult;
import com.belrozo.memberapp.account.beans.QueryClerkRedemptionListResult;
import com.belrozo.memberapp.account.component.PullToRefreshView;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class ClerkGiftOrderListFragment extends RoboSherlockListFragment implements
		HomeActivity.CurrentTagFragmentViewButtonOnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	@Inject
	private AccountService accountService;
	@Inject
	private AccountModel accountModel;
	private PullToRefreshView refreshView;
	/**
	 * 1-based number of the next page to request, so after pages 1 and 2 have loaded it holds 3.
	 */
	private int pageIndex = 1;
	private ClerkRedemptionListListAdapter adapter;
	
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View orderListView = inflater.inflate(
				R.layout.account_fgm_clerk_gift_order_list, container, false);
		refreshView = (PullToRefreshView) orderListView
				.findViewById(R.id.refreshView);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		ListView clerkGiftListView = (ListView) orderListView.findViewById(android.R.id.list);
		adapter = new ClerkRedemptionListListAdapter(
				new ArrayList<ClerkRedemption>(), getActivity());
		clerkGiftListView.setAdapter(adapter);
		// The adapter was just created with an empty list, so here this only sets pageIndex back
		// to 1; the field outlives the view, so a recreated view would otherwise start from a
		// later page.
		emptyListData();
		loadData();
		
		return orderListView;
	}



	/**
	 * Clears the adapter's backing list in place; the null checks let it run before an adapter
	 * exists.
	 */
	private void emptyListData() {
		this.pageIndex = 1;
		if (this.adapter != null && adapter.getData() != null) {
			this.adapter.getData().clear();
			this.adapter.notifyDataSetChanged();
		}
	}

	private void loadData() {
		BaseAsyncTask<QueryClerkRedemptionListResult> task = new BaseAsyncTask<QueryClerkRedemptionListResult>(
				getActivity()) {
			@Override
			protected QueryClerkRedemptionListResult doRequest() {
				// The page number is sent as a decimal string, for example "2".
				return accountService
						.queryClerkRedemptionList("" + pageIndex);
			}

			protected void handleResult(
					QueryClerkRedemptionListResult result) {
				List<ClerkRedemption> ClerkRedemptionList = result
						.getClerkRedemptionList();
				// On a null or empty page nothing is appended and pageIndex stays put, so the next
				// footer pull asks for the same page again.
				if (ClerkRedemptionList != null && ClerkRedemptionList.size() >= 1) {
					adapter.getData().addAll(ClerkRedemptionList);
					adapter.notifyDataSetChanged();
					pageIndex++;
				} else {
					BaseFragmentActivity me = (BaseFragmentActivity) getActivity();
					// The warning appears only past the first page, so an order list that is empty
					// from the start shows no toast.
					if (pageIndex > 1) {
						me.toastWarnMessage("没有更多了");
					}
				}
			};

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				// Both header and footer indicators are closed, so whichever pull started this
				// load stops spinning.
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
			}
		};
		task.execute();
	}

	/**
	 * Adapter over a mutable list that the fragment appends to and clears through getData;
	 * positions double as item ids.
	 */
	public class ClerkRedemptionListListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<ClerkRedemption> data;
		private Context context;

		public ClerkRedemptionListListAdapter(List<ClerkRedemption> data,
				Context context) {
			this.data = data;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		public List<ClerkRedemption> getData() {
			return data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ClerkRedemption clerkRedemption = data.get(position);
			View view = inflater.inflate(
					R.layout.account_fgm_clerk_gift_order_list_row, null);
			TextView orderDateTime = (TextView) view
					.findViewById(R.id.orderDateTime);
			TextView orderQuantity = (TextView) view
					.findViewById(R.id.orderQuantity);
			TextView orderAmount = (TextView) view
					.findViewById(R.id.orderAmount);
			TextView orderStatus = (TextView) view
					.findViewById(R.id.orderStatus);
			TextView orderNo = (TextView) view.findViewById(R.id.orderNo);
			// Order number and exchange time are spans built by HtmlUtil: a string-resource label
			// followed by the value, both in content_text colour.
			orderNo.setText(HtmlUtil.setResourcesContext(context)
					.add(R.string.order_no_with_colon, R.color.content_text)
					.add((clerkRedemption.getOrderNo()), R.color.content_text)
					.getSpanned());
			orderDateTime.setText(HtmlUtil
					.setResourcesContext(context)
					.add(R.string.order_date_time_with_colon,
							R.color.content_text)
					.add((clerkRedemption.getExchangeDateTime()),
							R.color.content_text).getSpanned());
			orderQuantity.setText(""+clerkRedemption.getQuantity());
			orderAmount.setText(""+MathUtils.getFormateNumber(""+clerkRedemption.getRedeemAmount()));
			orderStatus.setText(""+clerkRedemption.getStatus());
			LinearLayout orderDetailLinearLayout = (LinearLayout) view
					.findViewById(R.id.orderDetailLinearLayout);
			// The order number travels as the row's tag and is read back from the clicked view; a
			// null number becomes the text "null".
			orderDetailLinearLayout.setTag("" + clerkRedemption.getOrderNo());
			orderDetailLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String orderNo = (String) v.getTag();
					BaseAsyncTask<QueryClerkRedemptionDetailResult> task = new BaseAsyncTask<QueryClerkRedemptionDetailResult>(
							getActivity()) {
						@Override
						protected QueryClerkRedemptionDetailResult doRequest() {
							return accountService.queryClerkRedemptionDetail(
									orderNo );
						}

						@Override
						protected void handleResult(
								QueryClerkRedemptionDetailResult result) {
							// The detail goes through the injected AccountModel rather than the
							// intent; ClerkOrderConsigneeInfoActivity reads this same model
							// property.
							accountModel.setQueryClerkRedemptionDetailResult(result);
							Intent detailActivityIntent = new Intent(
									getActivity(),
									ClerkOrderDetailActivity.class);
							// Request code 1 is the one onActivityResult checks before reloading.
							startActivityForResult(detailActivityIntent, 1);
						}
					};
					task.execute();
				}
			});
			return view;
		}

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the page at pageIndex and appends it below the rows already shown.
		loadData();
	}

	/**
	 * 1.如果在交易详情中订单做出了改变则返回saveOrder=TRUE
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 with result code 1 and saveOrder true causes a reload; any other
		// combination leaves the list as it is.
		if (1 == requestCode && 1 == resultCode) {
			boolean saveOrder = data.getBooleanExtra("saveOrder", false);
			if (saveOrder) {
				// Clearing first also resets pageIndex to 1, so the reload starts at page one
				// instead of appending after the last loaded page.
				emptyListData();
				loadData();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
