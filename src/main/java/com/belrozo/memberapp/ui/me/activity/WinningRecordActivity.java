/*
 * Lists the member's prize wins in a pull-to-refresh list, twenty records per page. initData
 * builds the row binding and wires refresh to reset page to 1 and load more to advance it; both
 * call loadRecords. loadRecords replaces records on page 1 and appends on later pages, then calls
 * getLoadingDialog to choose between the list and the empty view. Tapping a row whose type is
 * ENTITY opens WinningRecordDetailsActivity with that row's order id. The request is tagged
 * listAwardRecord, the same tag onDestroy unsubscribes.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AwardRecord;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖记录
 */
public class WinningRecordActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NoDataView emptyView;
    private BaseRecyclerAdapter adapter;
    private List<AwardRecord> records = new ArrayList<>();

    /**
     * 跳转到WinningRecordActivity
     */
    public static void actionIntent(Context context, Account account) {
        // Starts this screen with the given account passed under the extra key "KEYACCOUNT".
        Intent intent = new Intent(context, WinningRecordActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    private void getLoadingDialog(){
        // With at least one record the list is shown and the empty view hidden; otherwise the list
        // is hidden and the empty view shown.
        if(records != null && records.size() > 0){
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.hide();
        }else{
            refreshLayout.setVisibility(View.GONE);
            emptyView.show();
        }
    }

    //代码块
    {
        // Gives the blank final pageSize its only value, 20. Java allows this plain assignment
        // before the declaration.
        pageSize = 20;
    }

    /**
     * Starts at 1 here, and onRefresh sets it to 1 again before every reload.
     */
    private int page = 1;
    private final int pageSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.winning_details);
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

    @Override
    public void initData() {
        adapter = new BaseRecyclerAdapter<AwardRecord>(this, R.layout.winning_record_item, records){
            @Override
            protected void bindView(RecyclerViewHolder holder, AwardRecord model, int position){
                AwardRecord item = records.get(position);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_order_state = (TextView) holder.getView(R.id.tv_order_state);
                TextView tv_prize = (TextView) holder.getView(R.id.tv_prize);
                TextView tv_activity_name = (TextView) holder.getView(R.id.tv_activity_name);
                ImageView iv_order_state = (ImageView) holder.getView(R.id.iv_order_state);

                // An empty create time leaves the old text in place when a recycled row is reused.
                if (!TextUtils.isEmpty(item.getCreateTime())) {
                    tv_time.setText(DateUtils.formatDateTime(item.getCreateTime()));
                }
                tv_prize.setText(item.getPrizeName());
                tv_activity_name.setText(item.getActivityName());

                // a null order state is switched on as an empty string; an unmatched state leaves
                // the icon unchanged, so a recycled row keeps its old image.
                switch (item.getOrderState() == null ? "" : item.getOrderState()){
                    case "APPROVED":
                        iv_order_state.setImageResource(R.mipmap.icon_order_record_state_approved);
                        break;
                    case "CANCEL":
                        iv_order_state.setImageResource(R.mipmap.icon_order_record_state_cancel);
                        break;
                    case "SENDED":
                        iv_order_state.setImageResource(R.mipmap.icon_order_record_state_sended);
                        break;
                    case "COMPLETED":
                        iv_order_state.setImageResource(R.mipmap.icon_order_record_state_finished);
                        break;
                }

                // The listener is set again on every bind, so it always captures the item
                // currently shown in the row.
                holder.setOnClickListener(R.id.fl_winning_record_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long orderId = item.getOrderId();
                        // Only the type "ENTITY" opens the detail screen; a tap on a row with an
                        // empty or other type does nothing.
                        if (!TextUtils.isEmpty(item.getType())) {
                            if (item.getType().equals("ENTITY")){
                                Bundle bundle = new Bundle();
                                // The order id travels under ORDER_ID_EXTRA, the key
                                // WinningRecordDetailsActivity reads in its initData.
                                bundle.putLong(WinningRecordDetailsActivity.ORDER_ID_EXTRA, orderId);
                                ActivityNavigator.startActivity(context,WinningRecordDetailsActivity.class,bundle,"");
                            }
                        }

                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadRecords();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadRecords();
            }
        });
    }

    /**
     * 中奖记录
     */
    private void loadRecords() {
        // Passes the member id, a fixed -1, the page and pageSize. The tag at the end is the one
        // onDestroy unsubscribes.
        ApiRequests.fetchAwardRecords(account.getMemberId(), -1, page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Page 1 replaces the list; later pages append.
                if(page == 1)
                    records.clear();

                ApiResult<ArrayList<AwardRecord>> result = (ApiResult<ArrayList<AwardRecord>>) response;
                if (result.body() != null && result.body().size() > 0) {
                    records.addAll(result.body());
                }else {
                    // An empty or missing page marks that there is no more data. After a page-1
                    // clear, this leaves records empty, and the empty view is shown.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
                getLoadingDialog();
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgShort(response.getMessage());
                // A failed page is asked for again on the next load more.
                if(page > 1)
                    page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                getLoadingDialog();
            }
        }), "listAwardRecord");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribes whatever the registry holds under "listAwardRecord", the same tag
        // loadRecords passes with its request.
        SubscriptionRegistry.getInstance().unsubscribe("listAwardRecord");
    }

}
