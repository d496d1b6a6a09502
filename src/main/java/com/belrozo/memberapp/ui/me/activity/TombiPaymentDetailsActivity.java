/*
 * Shows the member's payment records in a pull-to-refresh list that pages through server results
 * ten at a time. initData binds each record row and wires the refresh layout. Pulling to refresh
 * resets page to 1, loading more advances it, and both call loadData. loadData replaces records on
 * page 1 and appends on later pages, then notifies the adapter and calls getLoadingDialog to
 * choose between the list and the empty view. The adapter and the request callbacks share the
 * records list, which the shown code only clears and appends to and never reassigns.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.domian.DetailGroup;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class TombiPaymentDetailsActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private NoDataView emptyView;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private List<DetailGroup.DetailItem> records = new ArrayList<>();

    //代码块
    {
        // pageSize is a blank final, so this initializer block gives it its only value. Java
        // allows this plain assignment even though the declaration comes further down.
        pageSize = 10;
    }

    private void getLoadingDialog() {
        // This shows no dialog; it only toggles visibility. With at least one record the list is
        // shown and the empty view hidden; otherwise the list is hidden and the empty view shown.
        if(records != null && records.size() > 0){
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.hide();
        }else{
            refreshLayout.setVisibility(View.GONE);
            emptyView.show();
        }
    }
    /**
     * Starts at 0; onRefresh sets it to 1 before each reload.
     */
    private int page;
    private final int pageSize;

    @Override
    public void initData() {
        adapter = new BaseRecyclerAdapter<DetailGroup.DetailItem>(this, R.layout.tombi_payment_details_item, records){
            @Override
            protected void bindView(RecyclerViewHolder holder, DetailGroup.DetailItem model, int position){
                // Reads the row from records by position rather than from model, so records must
                // match what the adapter was last notified of.
                DetailGroup.DetailItem item = records.get(position);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_accountChange = (TextView) holder.getView(R.id.tv_accountChange);

                // An empty or null unit falls back to the fixed label "其它".
                if (!TextUtils.isEmpty(item.getUnit())) {
                    tv_title.setText(item.getUnit());
                }else {
                    tv_title.setText("其它");
                }
                // The value of getWeight is formatted as a millisecond time by
                // DateUtils.formatMillisString.
                tv_time.setText(DateUtils.formatMillisString(item.getWeight()));
                // Only the exact value "应计" counts as a credit: a quantity of 5 shows as "+5" in
                // orange, and any other value shows "-5" in blue.
                if (item.getColor().equals("应计")) {
                    tv_accountChange.setTextColor(getResources().getColor(R.color.text_orange));
                    tv_accountChange.setText("+"+item.getQuantity());
                }else {
                    tv_accountChange.setTextColor(getResources().getColor(R.color.text_blue));
                    tv_accountChange.setText("-"+item.getQuantity());
                }
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request is sent; onFailure steps it back so the
                // same page is asked for again.
                page++;
                loadData();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.payment_details);
        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);

        recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
        //设置RecyclerView 线性布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //设置RecyclerView 默认动画
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        //列表没有数据的时候，显示的信息
        emptyView = new NoDataView(this);
        emptyView.hide();
        emptyView.setIconVisible(false);
        emptyView.setTip("暂无数据");
    }

    private void loadData(){
        ApiRequests.queryTombiPaymentDetails(account.getMemberId(), page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Both finish calls run whichever gesture started the request, so whichever of the
                // header or footer is spinning stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ApiResult<DetailGroup> result = (ApiResult<DetailGroup>) response;
                // Page 1 replaces the list, so a refresh never keeps rows from an earlier load;
                // later pages append.
                if (page == 1) records.clear();
                if (result.body() != null && result.body().getItems() != null && result.body().getItems().size() > 0) {
                    records.addAll(result.body().getItems());
                } else {
                    // An empty or missing page ends paging. After a page-1 clear, records is left
                    // empty and getLoadingDialog shows the empty view.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
                getLoadingDialog();
            }

            @Override
            public void onFailure(BaseResponse response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Page 1 is never decremented, so a failed refresh retries page 1. If page 3
                // fails, page goes back to 2, and the next load more asks for 3 again.
                if (page > 1) page--;
                toastMsgShort(response.getMessage());
                getLoadingDialog();
            }
        }), "getTombiPaymentDetails");
    }

}
