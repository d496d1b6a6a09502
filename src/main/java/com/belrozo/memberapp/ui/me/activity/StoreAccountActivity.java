/*
 * Shows a store's point balances and a paged list of point changes filtered by a date range.
 * initView builds the views and sets the range from last month's date to today, and initData wires
 * the adapter, the refresh and load-more callbacks and the date picker, then loads the balances. A
 * refresh or a date change restarts the list at page 1 through loadDetails, while load-more
 * fetches the next page and appends it; updateEmptyState swaps the list for a no-data view when
 * nothing is loaded.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.StoreAccountDetailsListItem;
import com.belrozo.memberapp.net.domian.StoreBody;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商户账户余额
 */
public class StoreAccountActivity extends BaseActivity implements View.OnClickListener {


    private TextView productLimitView;
    private TextView presentLimitView;
    private TextView accountTotalView;
    private TextView startTimeView;
    private TextView endTimeView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shared with detailsAdapter, which reads items by index; loadDetails clears or appends in
     * place and then notifies.
     */
    private List<StoreAccountDetailsListItem> detailsList = new ArrayList<>();
    private BaseRecyclerAdapter detailsAdapter;
    private DatePickerDialog datePicker;
    private int selectedTimeTarget = 1; // 1:开始时间 2：结束时间
    /**
     * Page number sent to the server: 1 after a refresh, raised by load-more and lowered back when
     * a load-more fails.
     */
    private int pageIndex;
    private final int pageSize = 10;
    private NoDataView emptyStateView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_store_account;
    }

    @Override
    public void initData() {
        datePicker = new DatePickerDialog(context, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        detailsAdapter = new BaseRecyclerAdapter(this, R.layout.account_details_item, detailsList) {

            @Override
            protected void bindViewHolder(final RecyclerViewHolder holder, Object itemData, final int index) {
                final StoreAccountDetailsListItem detailsListItem = detailsList.get(index);
                TextView textView1 = (TextView) holder.getView(R.id.tv_source);
                TextView textView2 = (TextView) holder.getView(R.id.tv_date);
                TextView textView3 = (TextView) holder.getView(R.id.tv_account_change);

                // A value containing + counts as a member exchange drawn in orange, anything else
                // as a store exchange in grey; for example +50 shows 会员兑换 in orange and -20 shows
                // 门店兑换 in grey.
                textView1.setText(detailsListItem.getActual_points().contains("+") ? "会员兑换" : "门店兑换");
                textView2.setText(detailsListItem.getTxn_dt());
                if (detailsListItem.getActual_points().contains("+"))
                    textView3.setTextColor(Color.rgb(0xff, 0x99, 0x00));
                else
                    textView3.setTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
                textView3.setText(detailsListItem.getActual_points());

                // Tapping a row opens PaymentDetailsActivity with that item serialized under ITEM.
                holder.setOnClickListener(R.id.rly_account_details_item, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ITEM", detailsListItem);
                        ActivityNavigator.startActivity(context, PaymentDetailsActivity.class, bundle, "");
                    }
                });
            }
        };

        recyclerView.setAdapter(detailsAdapter);

        // A delayed autoRefresh drives the first load through the listener attached just below, so
        // page 1 loads the same way as a pull.
        refreshLayout.autoRefresh(100);
        // Refresh resets to page 1 and replaces the list; load-more steps the page and appends.
        // After a refresh and two load-mores, pageIndex is 3 and the list holds pages 1 to 3.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadDetails(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                loadDetails(false);
            }
        });


        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // selectedTimeTarget is set in onClick before the picker opens, so it says which
                // end of the range this date is for.
                switch (selectedTimeTarget) {
                    case 1:
                        startTimeView.setText(DateUtils.formatDateIso(date));
                        // 刷新数据
                        SubscriptionRegistry.getInstance().unsubscribe("getStoreAccountDetailsList");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.autoRefresh(500);
                        break;
                    case 2:
                        endTimeView.setText(DateUtils.formatDateIso(date));
                        // 刷新数据
                        SubscriptionRegistry.getInstance().unsubscribe("getStoreAccountDetailsList");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.autoRefresh(500);
                        break;
                }
            }
        });

        // Balances load once here; refreshing the list does not reload them.
        loadStoreInfo();

    }

    @Override
    public void initView() {

        titleNameText.setText(R.string.store_account);
        productLimitView = (TextView) findRootViewById(R.id.tv_product_limit);
        presentLimitView = (TextView) findRootViewById(R.id.tv_present_limit);
        accountTotalView = (TextView) findRootViewById(R.id.tv_account_total);
        startTimeView = (TextView) findRootViewById(R.id.tv_time1);
        endTimeView = (TextView) findRootViewById(R.id.tv_time2);

        // loadDetails reads these two texts as the query range, so they must stay in a form the
        // server accepts.
        startTimeView.setText(DateUtils.getLastMonthDate());
        endTimeView.setText(DateUtils.getTodayString());

        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        // Created hidden; updateEmptyState shows it only when detailsList is empty.
        emptyStateView = new NoDataView(this);
        emptyStateView.hide();
        emptyStateView.setIconVisible(false);
        emptyStateView.setTip("暂无数据");

        // initData uses refreshLayout and recyclerView, so initView must have run first.
        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time1:
                selectedTimeTarget = 1;
                // The picker opens at the date currently shown, parsed back from the text.
                datePicker.show(startTimeView, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(startTimeView.getText().toString()));
                break;
            case R.id.tv_time2:
                selectedTimeTarget = 2;
                datePicker.show(endTimeView, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(endTimeView.getText().toString()));
                break;
            default:
                break;
        }
    }

    /**
     * Queries the account phone's point records for the shown range, page pageIndex of size
     * pageSize. refresh decides whether a reply replaces the list and whether a failure undoes the
     * page step.
     */
    private void loadDetails(final boolean refresh) {
        ApiRequests.getStoreAccruePoints(account.getMobilePhone(), startTimeView.getText().toString(), endTimeView.getText().toString(), pageIndex, pageSize,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ApiResult result = (ApiResult) data;
                        if (result.body() != null) {
                            // A non-zero status is an error: its message is shown, a load-more
                            // page step is undone and loading more is marked finished.
                            if (((BaseResponseWithList) result.body()).getStatus() != 0) {
                                toastMsgShort("" + ((BaseResponseWithList) result.body()).getErrorMsg());
                                if (!refresh) pageIndex--;
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // An empty page with status 0 ends paging without undoing
                                // pageIndex: a load-more to page 3 that returns nothing leaves
                                // pageIndex 3 and the list unchanged. A refresh that returns
                                // nothing still clears the list, so the empty view appears.
                                if (refresh) detailsList.clear();
                                if (((BaseResponseWithList) result.body()).getBody() != null && ((BaseResponseWithList) result.body()).getBody().size() > 0) {
                                    detailsList.addAll(((BaseResponseWithList) result.body()).getBody());
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                        // Runs even when the body is null, so the empty view always follows what
                        // the list holds.
                        updateEmptyState();
                        detailsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        toastMsgLong(baseResponse.getMessage());
                        // The list is untouched on failure, so only the page step is undone and
                        // the empty state rechecked, without notifying the adapter.
                        if (!refresh) pageIndex--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        updateEmptyState();
                    }
                }), "getStoreAccountDetailsList");
    }

    /**
     * Hides the whole refresh layout, not just the list, and shows the no-data view in its place.
     */
    private void updateEmptyState() {

        if (detailsList == null || detailsList.size() <= 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyStateView.show();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyStateView.hide();
        }
    }

    /**
     * Fetches balances by account phone and getOrgNo. Each point field must be null, empty or a
     * decimal integer string for Integer.valueOf, and null or empty counts as 0. Example: product
     * 1200 and gift 300 show 1200, 300 and a total of 1500, formatted by TextFormatUtils.
     */
    private void loadStoreInfo() {
        ApiRequests.getStoreInfo2(account.getMobilePhone(), account.getOrgNo(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null) {
                    // A non-zero status shows the error message, while a null body and a null
                    // StoreBody both end in the same no-data toast.
                    if (((BaseResponseWithObject) result.body()).getStatus() != 0) {
                        toastMsgLong("" + ((BaseResponseWithObject) result.body()).getErrorMsg());
                    } else {
                        StoreBody storeInfoBody = (StoreBody) ((BaseResponseWithObject) result.body()).getBody();
                        if (storeInfoBody != null) {
                            int product = 0, present = 0;
                            if (!TextUtils.isEmpty(storeInfoBody.getBhProductPoint())) {
                                product = Integer.valueOf(storeInfoBody.getBhProductPoint());
                            }
                            if (!TextUtils.isEmpty(storeInfoBody.getBhGiftPoint())) {
                                present = Integer.valueOf(storeInfoBody.getBhGiftPoint());
                            }
                            productLimitView.setText(TextFormatUtils.formatNumber(product));
                            presentLimitView.setText(TextFormatUtils.formatNumber(present));
                            accountTotalView.setText(TextFormatUtils.formatNumber(product + present));
                        } else {
                            toastMsgShort("没有门店数据");
                        }
                    }
                } else {
                    toastMsgShort("没有门店数据");
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                toastMsgShort(baseResponse.getMessage());
            }
        }, this.context), "getStoreInfo");
    }
}
