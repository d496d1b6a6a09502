/*
 * Shows the yearly ranking as a paged list or, depending on a server status, a panel whose button
 * opens a web link. initView builds the list, the empty view and a not-yet-attached ruleLayout
 * holding that button and instruction text, then sets viewReady. initData attaches the row adapter
 * and a refresh/load-more listener; both call getData with the shared pageIndex. getData branches
 * on the reply's status: 1 swaps the container's content for ruleLayout and stores activeLink, 2
 * adds a page to rankList, and any other value only updates the empty state.
 */
package com.belrozo.memberapp.ui.learning.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.belrozo.memberapp.net.domian.ServiceStarRankDetail;
import com.belrozo.memberapp.net.domian.ServiceStarYearlyRankInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class ServiceStarYearlyFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private List<ServiceStarRankDetail> rankList = new ArrayList<>();
    private NoDataView emptyView;
    /**
     * The list's parent layout. A status-1 reply replaces its children with ruleLayout.
     */
    private RelativeLayout containerView;
    /**
     * Built in initView but added to the screen only by a status-1 reply.
     */
    private LinearLayout ruleLayout;
    /**
     * Set only from a status-1 reply. The button does nothing while it is null or empty.
     */
    private String activeLink;

    /**
     * Set at the end of initView so onLazyLoad does not call refreshLayout before it exists.
     */
    private boolean viewReady = false;
    /**
     * 1-based page for getData. Refresh resets it to 1, load-more raises it before the request,
     * and a failure past page 1 lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Also the last-page threshold: a reply with fewer rows ends load-more.
     */
    private int pageSize = 20;

    public static ServiceStarYearlyFragment newInstance() {
        ServiceStarYearlyFragment fragment = new ServiceStarYearlyFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    protected void initData() {
        adapter = new BaseRecyclerAdapter(hostContext, R.layout.service_star_rank_item, rankList) {

            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
                // No header wraps this adapter, so position indexes rankList directly and the last
                // row is at size - 1.
                ServiceStarRankDetail detail = rankList.get(position);
                if (detail != null) {

                    holder.setText(R.id.tv_item_service_star_rank, "" + detail.getRank());
                    // Only ranks 1 to 3 get the badge. Resource 0 clears a badge left by a
                    // recycled row.
                    if (!TextUtils.isEmpty(detail.getRank()) && Integer.parseInt(detail.getRank()) < 4) {
                        holder.setImageResource(R.id.tv_item_service_star_rank, R.mipmap.icon_service_star_rank);
                    } else {
                        holder.setImageResource(R.id.tv_item_service_star_rank, 0);
                    }
                    ImageView icon = (ImageView) holder.getView(R.id.tv_item_service_star_rank_icon);
                    ImageLoader.loadImageFitted(hostContext, detail.getPicUrl(), R.drawable.avator_default, icon);

                    holder.setText(R.id.tv_item_service_star_rank_clerk_name, !TextUtils.isEmpty(detail.getFullName()) ? detail.getFullName() : "");
                    // The score is hidden in yearly rows, so they have no breakdown click as
                    // quarterly rows do.
                    holder.setVisibility(R.id.tv_item_service_star_rank_clerk_score, false);
                    holder.setText(R.id.tv_item_service_star_rank_clerk_store, "" + detail.getP1name());

                    if (position == rankList.size() - 1) {
                        holder.setVisibility(R.id.tv_item_service_star_rank_divider_line, false);
                    }
                }
            }
        };

        recyclerView.setAdapter(adapter);

        // a: pull to refresh, b: load the next page
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex = pageIndex + 1;
                getData();
            }
        });
    }

    @Override
    protected void initView(View v) {

        containerView = findView(v, R.id.ll_rv_layout);
        refreshLayout = findView(v, R.id.srl_smartRefreshLayout);
        recyclerView = findView(v, R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setBackgroundResource(R.color.transparent);
        findView(v, R.id.ll_rv_layout).setBackgroundResource(R.color.coffee_brown_transparent_half_60);

        ruleLayout = new LinearLayout(hostContext);
        ruleLayout.setOrientation(LinearLayout.VERTICAL);
        ruleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ruleLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dpToPx(20);
        params.leftMargin = DensityUtils.dpToPx(20);
        params.topMargin = DensityUtils.dpToPx(-50);

        Button btn = new Button(hostContext);
        btn.setLayoutParams(params);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(DensityUtils.dpToPx(50), DensityUtils.dpToPx(5), DensityUtils.dpToPx(50), DensityUtils.dpToPx(5));
        btn.setBackgroundResource(R.drawable.btn_orange_red_selector_with_radius_50);
        btn.setTextColor(Color.WHITE);
        // The 18sp size is turned into whole pixels and set as pixels. At a scaled density of 2,
        // that gives 36px.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        btn.setText(getString(R.string.view_selection));

        TextView textView = new TextView(hostContext);
        textView.setTextColor(getResources().getColor(R.color.coffee_brown));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textView.setText(R.string.voting_instructions_rule);

        params.topMargin = DensityUtils.dpToPx(10);
        textView.setLayoutParams(params);

        ruleLayout.addView(btn);
        ruleLayout.addView(textView);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link from the last status-1 reply in the in-app web view. An empty
                // link leaves the tap without effect.
                if (!TextUtils.isEmpty(activeLink)) {
                    CommonWebViewActivity.actionIntent(hostContext, activeLink, "");
                }
            }
        });

        emptyView = new NoDataView(v);
        emptyView.setIconResource(R.mipmap.icon_no_one_on_the_list);
        emptyView.setIconVisible(true);
        emptyView.setBackgroundColorRes(R.color.transparent);

        viewReady = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the list request registered under the tag getData passes.
        SubscriptionRegistry.getInstance().unsubscribe("getYearRanking");
    }

    @Override
    protected void onLazyLoad() {
        if (viewReady) {
            // autoRefresh triggers onRefresh, which sets page 1 and calls getData.
            refreshLayout.autoRefresh();
        }
    }

    private void updateEmptyState() {
        // An empty list hides the refresh layout and shows the no-one-listed view.
        if (rankList != null && rankList.size() > 0) {
            emptyView.hide();
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.show();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void getData() {
        ApiRequests.queryServiceStarYearlyRank(pageIndex, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Set only on success, so a failed first load leaves it unset.
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                ApiResult<ServiceStarYearlyRankInfo> rankInfo = (ApiResult<ServiceStarYearlyRankInfo>) data;

                if (rankInfo.getResult() != null) {
                    // Status 1 shows the panel instead of a list; rankList and pageIndex are left
                    // as they were.
                    if (rankInfo.getResult().getStatus() == 1) {
                        activeLink = rankInfo.getResult().getActiveLink();
                        refreshLayout.setVisibility(View.GONE);
                        // Removing all children takes the refresh layout out of the container so
                        // that only ruleLayout is shown.
                        containerView.removeAllViews();
                        containerView.addView(ruleLayout);
                        containerView.setBackgroundResource(R.color.coffee_brown_transparent_half_60);
                    } else if (rankInfo.getResult().getStatus() == 2) {
                        // Cleared only after a page-1 reply, so a load-more reply appends to the
                        // rows already present.
                        if (pageIndex == 1) {
                            rankList.clear();
                        }
                        if (rankInfo.getResult().getYearRankList() != null && rankInfo.getResult().getYearRankList().size() > 0) {
                            rankList.addAll(rankInfo.getResult().getYearRankList());
                            // For example, 12 rows against a pageSize of 20 ends load-more, while
                            // a full 20 allows another page.
                            if (pageSize > rankInfo.getResult().getYearRankList().size()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        updateEmptyState();
                    } else {
                        updateEmptyState();
                    }
                } else {
                    updateEmptyState();
                }
                // Runs on every successful reply, including status 1, where rankList is unchanged.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                showLongToast("" + baseResponse.getMessage());
                // A failure also stops the refresh animations and updates the empty state.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Rolling back only past page 1 keeps a failed refresh at page 1, and makes the
                // next load-more ask for the failed page again.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
                updateEmptyState();
            }
        }), "getYearRanking");
    }
}
