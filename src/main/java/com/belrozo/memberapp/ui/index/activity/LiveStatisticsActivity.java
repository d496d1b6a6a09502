/*
 * Shows the signed-in member's live-stream statistics as a paged, pull-to-refresh list. initView
 * binds the refresh layout and RecyclerView, and initData depends on those bindings. initData
 * builds the adapter over the shared liveStatisticsList and starts the first load with
 * autoRefresh. Pull-to-refresh and load-more both go through requestLiveStatistics, which reads
 * the pageIndex and loadMore fields to decide whether to replace or append rows. After each
 * response, getLoadingDialog shows or hides the empty view to match the list.
 */
package com.belrozo.memberapp.ui.index.activity;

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
import com.belrozo.memberapp.net.domian.LiveStatisticsInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.DateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播统计
 */

public class LiveStatisticsActivity extends BaseActivity{

    private RecyclerView recyclerView;

    private BaseRecyclerAdapter adapter;

    /**
     * The adapter's convert reads rows from this field by position, and the success callback
     * clears or appends to it in place rather than replacing it.
     */
    private List<LiveStatisticsInfo> liveStatisticsList;

    private NoDataView emptyView;

    private SmartRefreshLayout refreshLayout;

    /**
     * Page numbering starts at 1, and refresh resets it there; every request asks for pageSize
     * rows.
     */
    private int pageIndex = 1, pageSize = 100;

    /**
     * Tells the shared callbacks whether to append rows or replace them, and whether a failure
     * must undo the page increment.
     */
    private boolean loadMore = false;

    @Override
    public void initData() {
        liveStatisticsList = new ArrayList<>();
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always asks for the first page again and replaces the whole list.
                pageIndex = 1;
                loadMore = false;
                requestLiveStatistics();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; it is rolled back on failure, so the next
                // load-more asks for the failed page again.
                pageIndex++;
                loadMore = true;
                requestLiveStatistics();
            }
        });
        // autoRefresh fires onRefresh, so the first load takes the same path as a manual pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.my_live_statistics);

        emptyView = new NoDataView(this);
        // The empty view starts hidden and is only shown after a response leaves the list empty.
        emptyView.hide();
        emptyView.setIconVisible(false);
        emptyView.setTip("暂无数据");

        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);

        refreshLayout.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        // Without this, onLoadMore would never fire and only page 1 could be fetched.
        refreshLayout.setEnableLoadMore(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setPadding(0, DensityUtils.dpToPx(10.0F), 0, DensityUtils.dpToPx(10.0F));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    /**
     * Shows the empty view when the list has no rows and hides it otherwise; both callbacks call
     * this after each response.
     */
    private void getLoadingDialog(){
        if(liveStatisticsList.size() <= 0){
            emptyView.show();
        }else{
            emptyView.hide();
        }
    }

    private BaseRecyclerAdapter createAdapter() {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<LiveStatisticsInfo>(context, R.layout.live_stat_item_layout, liveStatisticsList) {
            @Override
            protected void convert(RecyclerViewHolder holder, LiveStatisticsInfo liveStatisticsInfo, int position) {
                // The row is taken from liveStatisticsList by position, and the liveStatisticsInfo
                // argument is not used.
                LiveStatisticsInfo info = liveStatisticsList.get(position);

                TextView liveNameText = (TextView) holder.getView(R.id.tv_live_name);
                TextView anchorNameText = (TextView) holder.getView(R.id.tv_anchor_name);
                TextView timeText = (TextView) holder.getView(R.id.tv_time);
                TextView inviteNumText = (TextView) holder.getView(R.id.tv_invite_num);
                TextView orderPeopleNumText = (TextView) holder.getView(R.id.tv_order_people_num);
                TextView payNumText = (TextView) holder.getView(R.id.tv_pay_num);
                TextView orderNumText = (TextView) holder.getView(R.id.tv_order_num);
                TextView payOrderNumText = (TextView) holder.getView(R.id.tv_pay_order_num);
                TextView payMoneyText = (TextView) holder.getView(R.id.tv_pay_money);

                liveNameText.setText(info.getName());
                anchorNameText.setText("主播：" + info.getAnchorName());
                // The start and end strings are parsed by DateUtils.parseDateTime and re-rendered
                // with formatMonthDayTime, giving "start 至 end".
                String startTiem = DateUtils.formatMonthDayTime(DateUtils.parseDateTime(info.getStartTime()).getTime());
                String endTime = DateUtils.formatMonthDayTime(DateUtils.parseDateTime(info.getEndTime()).getTime());
                timeText.setText("直播时间：" + startTiem + " 至 " + endTime);
                inviteNumText.setText(info.getInviteMemNum());
                orderPeopleNumText.setText(info.getInviteOrderMemberNum());
                payNumText.setText(info.getPayMemNum());
                orderNumText.setText(info.getInviteOrderCount());
                payOrderNumText.setText(info.getPayCount());
                payMoneyText.setText(info.getPaySaleSum());
            }
        };
        return adapter;
    }

    private void requestLiveStatistics(){
        // The request carries the account's member and org ids plus the current page. The
        // "getLiveStatistics" tag is the one onDestroy unsubscribes.
        ApiRequests.queryLiveStatistics(account.getMemberId(), account.getOrgId(), pageIndex, pageSize,
                new ProgressSubscriber<>(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Both indicators are stopped whichever gesture started the request, so
                        // neither is left spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        ApiResult<List<LiveStatisticsInfo>> result = (ApiResult<List<LiveStatisticsInfo>>) o;

                        // On a refresh the old rows are cleared first, so the new page replaces
                        // them instead of being appended.
                        if(!loadMore){
                            liveStatisticsList.clear();
                        }

                        // A null or empty page appends nothing and marks the footer as
                        // no-more-data, on a refresh as well as on load-more. pageIndex stays at
                        // the page that was asked for.
                        if(result != null && result.getData() != null && result.getData().size() > 0){
                            liveStatisticsList.addAll(result.getData());
                        }else{
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        getLoadingDialog();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Refresh sets pageIndex to 1 instead of incrementing it, so only
                        // load-more is undone. For example, a failed request for page 3 leaves
                        // pageIndex at 2.
                        if (loadMore) {
                            pageIndex--;
                        }
                        toastMsgLong(baseResponse.getMessage());
                        // On failure the list keeps its current rows, and the empty view is
                        // updated to match them.
                        getLoadingDialog();
                    }
                }), "getLiveStatistics");
    }

    @Override
    public void onDestroy() {
        // Cancels any pending statistics request by its tag before the activity is torn down.
        SubscriptionRegistry.getInstance().unsubscribe("getLiveStatistics");
        super.onDestroy();
    }
}
