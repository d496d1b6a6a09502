/*
 * Shows a paged quarterly ranking list below a header row for a single personal rank, and opens a
 * score-breakdown dialog when a score is tapped. initView builds the list, the header and the
 * empty view, then sets viewReady. initData builds the row adapter, wraps it in headerAdapter, and
 * wires pull-to-refresh and load-more; both call getData with the shared pageIndex. onLazyLoad
 * starts the first refresh only once viewReady is set. Tapping a row's score or the header's score
 * calls loadDetailRank, which turns the reply into four ranks for showRuleDialog.
 */
package com.belrozo.memberapp.ui.learning.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ServiceStarInfo;
import com.belrozo.memberapp.net.domian.ServiceStarRankDetail;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.AlertDialogServiceStarCalculationRuleFragment;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.CountFormatter;
import com.belrozo.memberapp.utils.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class ServiceStarQuarterFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View headerView;

    private ImageView iconView;
    private TextView rankText;
    private TextView nameText;
    private TextView scoreText;
    private TextView storeText;
    private TextView updateTimeText;
    private View rankLayout;
    private View dividerLine;


    private BaseRecyclerAdapter rankAdapter;
    private HeaderWrapperAdapter headerAdapter;
    private NoDataView emptyView;
    /**
     * Holds the breakdown dialog currently on screen, or null. showRuleDialog dismisses the old
     * one before creating a new one, so at most one is kept here.
     */
    private AlertDialogServiceStarCalculationRuleFragment ruleDialog = null;

    /**
     * Backs the row adapter. getData fills it, convert reads it at position - 1, and
     * updateEmptyState checks its size.
     */
    private List<ServiceStarRankDetail> rankList = new ArrayList<>();
    /**
     * Set only at the end of initView, so onLazyLoad never touches refreshLayout before that view
     * has been found.
     */
    private boolean viewReady = false;
    /**
     * 1-based page requested by getData. Refresh resets it to 1, load-more raises it first, and a
     * failed request past page 1 lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Also marks the last page: a reply shorter than this stops further load-more.
     */
    private int pageSize = 20;
    /**
     * Personal rank from the latest successful getData. The header score click uses it and does
     * nothing while it is null.
     */
    private ServiceStarRankDetail personalRank;

    public static ServiceStarQuarterFragment newInstance() {
        ServiceStarQuarterFragment fragment = new ServiceStarQuarterFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    protected void initData() {
        rankAdapter = new BaseRecyclerAdapter(hostContext, R.layout.service_star_rank_item, rankList) {

            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
                // Reads rankList at position - 1, so position counts the one header view added to
                // headerAdapter. Adapter position 1 shows rankList.get(0).
                ServiceStarRankDetail detail = rankList.get(position - 1);
                if (detail != null) {
                    String rank = detail.getRank();
                    holder.setText(R.id.tv_item_service_star_rank, "" + rank);
                    // Only ranks 1 to 3 get the badge image. Resource 0 clears a badge left by a
                    // recycled row. For example, "2" shows the badge and "10" does not.
                    if (!TextUtils.isEmpty(detail.getRank()) && Integer.parseInt(detail.getRank()) < 4) {
                        holder.setImageResource(R.id.tv_item_service_star_rank, R.mipmap.icon_service_star_rank);
                    } else {
                        holder.setImageResource(R.id.tv_item_service_star_rank, 0);
                    }
                    ImageView icon = (ImageView) holder.getView(R.id.tv_item_service_star_rank_icon);
                    ImageLoader.loadImageFitted(hostContext, detail.getPicUrl(), R.drawable.avator_default, icon);
                    holder.setText(R.id.tv_item_service_star_rank_clerk_name, !TextUtils.isEmpty(detail.getFullName()) ? detail.getFullName() : "");
                    // Shows the composite value, falling back to "0" when the server sends none,
                    // followed by a full-width arrow hinting that it can be tapped.
                    holder.setText(R.id.tv_item_service_star_rank_clerk_score, "综合值：" + (!TextUtils.isEmpty(detail.getAvgRank()) ? detail.getAvgRank() : "0") + "＞");
                    holder.setText(R.id.tv_item_service_star_rank_clerk_store, !TextUtils.isEmpty(detail.getP1name()) ? detail.getP1name() : "");

                    // With the header offset, the last data row has position equal to
                    // rankList.size(). Its divider is hidden.
                    if (position == rankList.size()) {
                        holder.setVisibility(R.id.tv_item_service_star_rank_divider_line, false);
                    }

                    // The quarter start is turned into a string by concatenation because
                    // loadDetailRank and the request take it as a String.
                    holder.setOnClickListener(R.id.tv_item_service_star_rank_clerk_score, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadDetailRank(detail.getMemberId(), "" + detail.getFirstDayOfQuarter(), detail.getClerkPhone(), detail.getDistrictName());
                        }
                    });
                }
            }
        };

        // Wrapping puts headerView ahead of every data row. That is why convert subtracts one and
        // why getData notifies headerAdapter rather than rankAdapter.
        headerAdapter = new HeaderWrapperAdapter(rankAdapter);
        headerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAdapter);

        // a: pull to refresh, b: load the next page
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes getData clear rankList once the reply arrives, so old rows stay
                // visible until then.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is advanced before the request and is rolled back if the request
                // fails.
                pageIndex = pageIndex + 1;
                getData();
            }
        });
    }

    @Override
    protected void initView(View v) {

        refreshLayout = findView(v, R.id.srl_smartRefreshLayout);
        recyclerView = findView(v, R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setBackgroundResource(R.color.transparent);

        findView(v, R.id.ll_rv_layout).setBackgroundResource(R.color.coffee_brown_transparent_half_60);

        // Inflating with a null parent drops the XML root's layout params, so full-width params
        // are set explicitly on the next line.
        headerView = LayoutInflater.from(hostContext).inflate(R.layout.header_service_star_rank, null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        iconView = (ImageView) headerView.findViewById(R.id.iv_header_service_star_rank_icon);
        rankText = (TextView) headerView.findViewById(R.id.tv_header_service_star_rank);
        nameText = (TextView) headerView.findViewById(R.id.tv_header_service_star_rank_clerk_name);
        scoreText = (TextView) headerView.findViewById(R.id.tv_header_service_star_rank_clerk_score);
        storeText = (TextView) headerView.findViewById(R.id.tv_header_service_star_rank_clerk_store);
        updateTimeText = (TextView) headerView.findViewById(R.id.tv_header_service_star_rank_update_time);

        rankLayout = headerView.findViewById(R.id.ll_header_service_star_rank);
        dividerLine = headerView.findViewById(R.id.tv_header_service_star_rank_divider_line);

        // The header's score opens the same breakdown as a row's score, using the stored
        // personalRank.
        scoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personalRank != null) {
                    loadDetailRank(personalRank.getMemberId(), "" + personalRank.getFirstDayOfQuarter(), personalRank.getClerkPhone(), personalRank.getDistrictName());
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
        SubscriptionRegistry.getInstance().unsubscribe("getQuarterRanking");
    }

    @Override
    protected void onLazyLoad() {
        if (viewReady) {
            // autoRefresh drives the listener's onRefresh, which sets page 1 and calls getData.
            refreshLayout.autoRefresh();
        }
    }

    private void updateEmptyState() {
        // An empty list hides the whole refresh layout and shows the no-one-listed view instead.
        if (rankList != null && rankList.size() > 0) {
            emptyView.hide();
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.show();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void getData() {
        ApiRequests.getServiceStarInfo(pageIndex, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Both animations are finished whichever gesture started the request, since one
                // callback serves refresh and load-more.
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                ApiResult<ServiceStarInfo> rankInfo = (ApiResult<ServiceStarInfo>) data;

                // The list is cleared only here, after a page-1 reply, so a load-more reply
                // appends to the rows already shown.
                if (pageIndex == 1) {
                    rankList.clear();
                }

                if (rankInfo.getResult() != null) {

                    // The personal rank is replaced on every page, including load-more pages.
                    personalRank = rankInfo.getResult().getPersonalRank();
                    showPersonalRank(rankInfo.getResult().getPersonalRank());
                    if (rankInfo.getResult().getQuarterRankList() != null && rankInfo.getResult().getQuarterRankList().size() > 0) {
                        rankList.addAll(rankInfo.getResult().getQuarterRankList());
                        // A short page means the server has no more rows. With pageSize 20, a
                        // reply of 12 items stops load-more, while exactly 20 allows another
                        // request.
                        if (pageSize > rankInfo.getResult().getQuarterRankList().size()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Notifying the wrapper makes it rebind the header and every row.
                headerAdapter.notifyDataSetChanged();
                updateEmptyState();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only pages past the first are rolled back, so a failed refresh keeps pageIndex
                // at 1.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
                showLongToast(baseResponse.getMessage());
            }
        }), "getQuarterRanking");
    }

    private void showPersonalRank(ServiceStarRankDetail rankDetail) {
        if (rankDetail != null) {
            dividerLine.setVisibility(View.VISIBLE);
            updateTimeText.setVisibility(View.VISIBLE);
            rankLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImageFitted(hostContext, rankDetail.getPicUrl(), R.drawable.avator_default, iconView);
            rankText.setText(!TextUtils.isEmpty(rankDetail.getRank()) ? rankDetail.getRank() : "");
            nameText.setText(!TextUtils.isEmpty(rankDetail.getFullName()) ? rankDetail.getFullName() : "");
            scoreText.setText("综合值：" + (!TextUtils.isEmpty(rankDetail.getAvgRank()) ? rankDetail.getAvgRank() : "0") + "＞");
            storeText.setText(!TextUtils.isEmpty(rankDetail.getP1name()) ? rankDetail.getP1name() : "");
        } else {
            // With no personal rank, the update-time text stays visible while the rank row and
            // divider are hidden.
            updateTimeText.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.GONE);
            rankLayout.setVisibility(View.GONE);
        }
    }

    private void showRuleDialog(int ranking1, int ranking2, int ranking3, int ranking4) {

        // Skips the dialog when the reply arrives after the fragment has left its activity or the
        // activity is finishing, because the fragment manager is needed below.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (ruleDialog != null) {
                ruleDialog.dismissAllowingStateLoss();
                ruleDialog = null;
            }
            ruleDialog = new AlertDialogServiceStarCalculationRuleFragment(hostContext, false);
            ruleDialog.setTitle("计算规则");
            ruleDialog.setRuleContentText("以当季度积分额排名、关怀人数排名、分享次数排名，头脑王者胜场数排名四个维度，综合得出一个值，值越小排名越前，计算规则如下：");
            // Shows each rank and their average to two decimals. For ranks 3, 5, 2 and 10, the
            // line reads (3+5+2+10)/4 with the value 20/4 = 5 passed to
            // CountFormatter.formatDecimal.
            ruleDialog.setRuleRankTextText("积分排名：" + ranking1 + "\n分享排名：" + ranking2 + "\n关怀排名：" + ranking3 + "\n头脑王者：" + ranking4 + "\n综合值：（" + ranking1 + "+" + ranking2 + "+" + ranking3 + "+" + ranking4 + "）/4=" + CountFormatter.formatDecimal(((double) ranking1 + (double) ranking2 + (double) ranking3 + (double) ranking4) / 4.0, 2));
            ruleDialog.setPositiveButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the field so the next showRuleDialog finds nothing to dismiss.
                    ruleDialog.dismissAllowingStateLoss();
                    ruleDialog = null;
                }
            });

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Commits even if state was already saved, since this runs from a network callback at
            // any time.
            ft.add(ruleDialog, ruleDialog.getTag()).commitAllowingStateLoss();

        }
    }

    private void loadDetailRank(long memberId, String firstDayOfQuarter, String clerkPhone, String districtName) {
        ApiRequests.getServiceStarRank(memberId, firstDayOfQuarter, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult<ArrayList<ServiceStarRankDetail>> rankInfo = (ApiResult<ArrayList<ServiceStarRankDetail>>) data;
                if (rankInfo.getResult() != null && rankInfo.getResult().size() > 0) {
                    // Each rank starts at 10000 and keeps it when the reply has no item of that
                    // type. If only types 1 and 2 come back, with ranks 4 and 6, the average
                    // becomes (4+6+10000+10000)/4 = 5002.5.
                    int ranking1 = 10000;
                    int ranking2 = 10000;
                    int ranking3 = 10000;
                    int ranking4 = 10000;
                    for (ServiceStarRankDetail item : rankInfo.getResult()) {
                        // Data type "1" to "4" selects which of the four ranks the item's rank
                        // fills. Other types are ignored, and a repeated type keeps the last one
                        // read.
                        if (item.getDataType().equalsIgnoreCase("1")) {
                            ranking1 = Integer.parseInt(item.getRank());

                        } else if (item.getDataType().equalsIgnoreCase("2")) {
                            ranking2 = Integer.parseInt(item.getRank());
                        } else if (item.getDataType().equalsIgnoreCase("3")) {
                            ranking3 = Integer.parseInt(item.getRank());
                        } else if (item.getDataType().equalsIgnoreCase("4")) {
                            ranking4 = Integer.parseInt(item.getRank());
                        }
                    }

                    showRuleDialog(ranking1, ranking2, ranking3, ranking4);

                } else {
                    // A null or empty reply shows the no-data message instead of a dialog.
                    showLongToast(R.string.no_data);
                }

            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                showLongToast(baseResponse.getMessage());
            }
        }, hostContext), "getQuarterDetailRank");
    }
}
