/*
 * Shows a paged, pull-to-refresh history of service-star rankings for one of five categories,
 * chosen by an int stored in the fragment arguments. newInstance stores the category, onCreate
 * reads it into rankType, and initView sets pendingRefresh so that onLazyLoad starts an automatic
 * refresh. That refresh goes through the listener registered in initData, which resets or advances
 * page and calls getData. getData fills rankDetails, the list the adapter reads from, and then
 * switches between the list and the empty view. For the quarterly category, tapping a row's score
 * loads that member's four per-dimension ranks and shows them in a dialog together with their
 * average.
 */
package com.belrozo.memberapp.ui.learning.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ServiceStarRankDetail;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.AlertDialogServiceStarCalculationRuleFragment;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.CountFormatter;
import com.belrozo.memberapp.utils.DateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 服务之星-历史排名列表，各类排名公用
 */
public class ServiceStarHistoryRecordCommonFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private NoDataView emptyView;
    private SmartRefreshLayout refreshLayout;
    //---------------------其它参数
    private List<ServiceStarRankDetail> rankDetails = new ArrayList<>();
    /**
     * Holds at most one rule dialog: showRuleDialog dismisses any previous one before creating a
     * new one, and the positive button clears the field.
     */
    private AlertDialogServiceStarCalculationRuleFragment ruleDialog = null;
    /**
     * Category 0–4 read from the arguments; it picks the badge threshold, icons, labels and the
     * request type sent to the server. Stays 0 when no argument is given.
     */
    private int rankType = 0;
    /**
     * Set in initView; while true, onLazyLoad starts an automatic refresh.
     */
    private boolean pendingRefresh = false;
    /**
     * 1-based page index: reset to 1 on refresh, incremented on load-more, and stepped back when a
     * load-more request fails.
     */
    private int page = 1;
    /**
     * Rows requested per page; a page that returns fewer rows than this ends paging. For example,
     * 12 rows against 20 means there is no more data.
     */
    private int pageSize = 20;

    /**
     * onCreate中判断传入的TYPE值类型
     */
    public static final String intentTypeKey = "SERVICESTARHISTORYRECORDCOMMONFRAGMENTINTENTTYPEKEY";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    protected void initView(View view) {

        // The refresh layout and recycler view found here are used by initData to attach the
        // adapter and listener, so these lookups must already have run.
        refreshLayout = (SmartRefreshLayout) findView(view, R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findView(view, R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setBackgroundResource(R.color.transparent);
        findView(view, R.id.ll_rv_layout).setBackgroundResource(R.color.coffee_brown_transparent_half_60);
        // Empty-state view built on the root view; getLoadingDialog shows or hides it.
        emptyView = new NoDataView(view);
        emptyView.setIconResource(R.mipmap.icon_no_one_on_the_list);
        emptyView.setIconVisible(true);
        emptyView.setBackgroundColorRes(R.color.transparent);

        // Requests a first load on the next lazy load rather than loading immediately.
        pendingRefresh = true;
    }

    @Override
    protected void onLazyLoad() {
        if (pendingRefresh) {
            // autoRefresh fires the onRefresh callback registered in initData, which sets page to
            // 1 and calls getData.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to 0, the first monthly category.
            rankType = bundle.getInt(intentTypeKey, 0);
        }
    }

    @Override
    protected void initData() {
        // The adapter renders rankDetails by reference, so every change to that list must be
        // followed by notifyDataSetChanged.
        adapter = new BaseRecyclerAdapter<ServiceStarRankDetail>(hostContext, R.layout.service_star_history_record_rank_item, rankDetails) {
            @Override
            protected void convert(RecyclerViewHolder holder, ServiceStarRankDetail item, int position) {
                final ServiceStarRankDetail rankDetail = rankDetails.get(position);
                if (rankDetail != null) {
                    ImageView tvItemServiceStarHistoryRecordRankIcon = (ImageView) holder.getView(R.id.tv_item_service_star_history_record_rank_icon);//头标识图片
                    ImageView tvItemServiceStarHistoryRecordRankResult = (ImageView) holder.getView(R.id.tv_item_service_star_history_record_rank_result);//状态
                    TextView tvItemServiceStarHistoryRecordRankClerkScore = (TextView) holder.getView(R.id.tv_item_service_star_history_record_rank_clerk_score);//分数

                    // Badge threshold: the top 5 ranks for the monthly categories 0–2 and the top
                    // 3 for the quarterly and yearly categories 3–4. Any other rankType leaves it
                    // at 0, so only a rank of 0 or less would count as obtained.
                    int recordCount = 0;
                    if (rankType == 0 || rankType == 1 || rankType == 2) {
                        recordCount = 5;//月度排名前5名可获得徽章
                    } else if (rankType == 3 || rankType == 4) {
                        recordCount = 3;//季度、年度排名前3名可获得徽章
                    }
                    // The rank arrives as a string, and an empty rank counts as not obtained.
                    // Otherwise it must parse as an integer, since parseInt throws on anything
                    // else. Example: rank "4" with rankType 1 gives 4 <= 5, so the badge is
                    // obtained; with rankType 3 it gives 4 > 3, so it is not.
                    if (!TextUtils.isEmpty(rankDetail.getRank()) && Integer.parseInt(rankDetail.getRank()) <= recordCount) {
                        tvItemServiceStarHistoryRecordRankResult.setImageResource(R.mipmap.icon_service_star_result_already_obtained);
                        holder.setTextColorRes(R.id.tv_item_service_star_history_record_rank_date,R.color.orange);
                        holder.setTextColorRes(R.id.tv_item_service_star_history_recordrank_clerk_name,R.color.white);
                        tvItemServiceStarHistoryRecordRankClerkScore.setTextColor (getResources().getColor(R.color.red_warn));
                    } else {
                        tvItemServiceStarHistoryRecordRankResult.setImageResource(R.mipmap.icon_service_star_result_not_obtained);
                        holder.setTextColorRes(R.id.tv_item_service_star_history_record_rank_date,R.color.dark_orange);
                        holder.setTextColorRes(R.id.tv_item_service_star_history_recordrank_clerk_name,R.color.gray);
                        tvItemServiceStarHistoryRecordRankClerkScore.setTextColor (getResources().getColor(R.color.red_dull));
                    }

                    // A listener is set on every row, but it acts only for the quarterly category
                    // (3). The quarter's first day is turned into a string by concatenation before
                    // the detail request.
                    tvItemServiceStarHistoryRecordRankClerkScore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (rankType == 3) {
                                loadQuarterDetail(rankDetail.getMemberId(), rankDetail.getFirstDayOfQuarter() + "", rankDetail.getClerkPhone(), rankDetail.getDistrictName());
                            }
                        }
                    });

                    // The cases differ in badge icon, date format and score label. Cases 0–2 share
                    // one layout and change only the icon and the score prefix, while cases 3 and
                    // 4 use quarter and year dates.
                    switch (rankType) {
                        case 0: //销售之星:
                            //0每人月积分排名；
                            if (!TextUtils.isEmpty(rankDetail.getRank()) && Integer.parseInt(rankDetail.getRank()) <= recordCount) {
                                tvItemServiceStarHistoryRecordRankIcon.setImageResource(R.mipmap.icon_service_star_sale);
                            } else {
                                tvItemServiceStarHistoryRecordRankIcon.setImageResource(R.mipmap.icon_service_star_sale_not_obtained);
                            }
                            // The date label is written only when a month start is present; it is
                            // parsed and then formatted as a month.
                            if (!TextUtils.isEmpty(rankDetail.getFirstDayOfMonth())) {
                                holder.setText(R.id.tv_item_service_star_history_record_rank_date,
                                        DateUtils.formatMonth(DateUtils.parseDate(rankDetail.getFirstDayOfMonth()).getTime()) + "");
                            }
                            holder.setText(R.id.tv_item_service_star_history_recordrank_clerk_name, "排名：" + rankDetail.getRank());
                            // An empty count is shown as "0".
                            tvItemServiceStarHistoryRecordRankClerkScore.setText("积分：" + (!TextUtils.isEmpty(rankDetail.getNum()) ? rankDetail.getNum() : "0"));
                            break;
                        case 1: //分享之星:
                            //1每人月分享排名；
                            if (!TextUtils.isEmpty(rankDetail.getRank()) && Integer.parseInt(rankDetail.getRank()) <= recordCount) {
                                tvItemServiceStarHistoryRecordRankIcon.setImageResource(R.mipmap.icon_service_star_share);
                            } else {
                                tvItemServiceStarHistoryRecordRankIcon.setImageResource(R.mipmap.icon_service_star_share_not_obtained);
                            }
                            if (!TextUtils.isEmpty(rankDetail.getFirstDayOfMonth())) {
                                holder.setText(R.id.tv_item_service_star_history_record_rank_date,
                                        DateUtils.formatMonth(DateUtils.parseDate(rankDetail.getFirstDayOfMonth()).getTime()) + "");
                            }
                            holder.setText(R.id.tv_item_service_star_history_recordrank_clerk_name, "排名：" + rankDetail.getRank());
                            tvItemServiceStarHistoryRecordRankClerkScore.setText("分享：" + (!TextUtils.isEmpty(rankDetail.getNum()) ? rankDetail.getNum() : "0"));
                            break;
                        case 2: //关怀之星:
                            //2每人月服务关怀排名；
                            if (!TextUtils.isEmpty(rankDetail.getRank()) && Integer.parseInt(rankDetail.getRank()) <= recordCount) {
                                tvItemServiceStarHistoryRecordRankIcon.setImageResource(R.mipmap.icon_service_star_care);
                            } else {
                                tvItemServiceStarHistoryRecordRankIcon.setImageResource(R.mipmap.icon_service_star_care_not_obtained);
                            }
                            if (!TextUtils.isEmpty(rankDetail.getFirstDayOfMonth())) {
                                holder.setText(R.id.tv_item_service_star_history_record_rank_date,
                                        DateUtils.formatMonth(DateUtils.parseDate(rankDetail.getFirstDayOfMonth()).getTime()) + "");
                            }
                            holder.setText(R.id.tv_item_service_star_history_recordrank_clerk_name, "排名：" + rankDetail.getRank());
                            tvItemServiceStarHistoryRecordRankClerkScore.setText("关怀：" + (!TextUtils.isEmpty(rankDetail.getNum()) ? rankDetail.getNum() : "0"));
                            break;
                        case 3: //季度服务之星:
                            //3季度综合排名；
                            if (!TextUtils.isEmpty(rankDetail.getRank()) && Integer.parseInt(rankDetail.getRank()) <= recordCount) {
                                tvItemServiceStarHistoryRecordRankIcon.setImageResource(R.mipmap.icon_service_star_yearly);
                            } else {
                                tvItemServiceStarHistoryRecordRankIcon.setImageResource(R.mipmap.icon_service_star_yearly_not_obtained);
                            }
                            // Quarterly rows format the first day of the quarter as a quarter
                            // label.
                            if (!TextUtils.isEmpty(rankDetail.getFirstDayOfQuarter())) {
                                holder.setText(R.id.tv_item_service_star_history_record_rank_date, DateUtils.formatQuarter(DateUtils.parseDate(rankDetail.getFirstDayOfQuarter()).getTime()) + "");
                            }
                            holder.setText(R.id.tv_item_service_star_history_recordrank_clerk_name, "排名：" + rankDetail.getRank());
                            // Shows the average rank (the composite value) instead of a count, and
                            // the right-arrow drawable marks the score as tappable to open the
                            // rule dialog.
                            tvItemServiceStarHistoryRecordRankClerkScore.setText("综合值：" + (!TextUtils.isEmpty(rankDetail.getAvgRank()) ? rankDetail.getAvgRank() : "0"));
                            tvItemServiceStarHistoryRecordRankClerkScore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textview_arrow_right, 0);
                            break;
                        case 4: //年度服务之星:
                            //4年度排名
                            if (!TextUtils.isEmpty(rankDetail.getRank()) && Integer.parseInt(rankDetail.getRank()) <= recordCount) {
                                tvItemServiceStarHistoryRecordRankIcon.setImageResource(R.mipmap.icon_service_star_yearly);
                            } else {
                                tvItemServiceStarHistoryRecordRankIcon.setImageResource(R.mipmap.icon_service_star_yearly_not_obtained);
                            }
                            if (!TextUtils.isEmpty(rankDetail.getFirstDayOfYear())) {
                                // Yearly rows put the parsed year in both the date field and the
                                // name field. The name field is set only inside this check, and
                                // the score view is hidden.
                                holder.setText(R.id.tv_item_service_star_history_record_rank_date, DateUtils.getYear(DateUtils.parseDate(rankDetail.getFirstDayOfYear())) + "年");
                                holder.setText(R.id.tv_item_service_star_history_recordrank_clerk_name, DateUtils.getYear(DateUtils.parseDate(rankDetail.getFirstDayOfYear())) + "年度服务之星");
                            }
                            tvItemServiceStarHistoryRecordRankClerkScore.setVisibility(View.GONE);
                            break;
                    }
                }
            }

        };
        recyclerView.setAdapter(adapter);
        // Both gestures share getData, which uses page to decide whether to replace or append the
        // list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
    }

    private void getData() {

        // Maps rankType 0..4 to request type 1..5, so rankType 3 sends 4. Any other value keeps
        // the default of 1.
        int type = 1;
        if (rankType == 0) {
            type = 1;
        } else if (rankType == 1) {
            type = 2;
        } else if (rankType == 2) {
            type = 3;
        } else if (rankType == 3) {
            type = 4;
        } else if (rankType == 4) {
            type = 5;
        }


        // The request is registered under the tag "getHistoryRank" so that onDestroy can cancel
        // it.
        ApiRequests.getServiceStarRankList(type, page, pageSize, new ProgressSubscriber<>(new ResultCallback<ApiResult<ArrayList<ServiceStarRankDetail>>>() {

            @Override
            public void onSuccess(ApiResult<ArrayList<ServiceStarRankDetail>> result) {
                // Sets the inherited lazyLoaded flag once a page has loaded.
                lazyLoaded = true;
                // Both indicators are finished because the request may have come from either a
                // refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Page 1 replaces the list; later pages are appended.
                if (page == 1) {
                    rankDetails.clear();
                }
                if (result.getBody() != null && result.getBody().size() > 0) {
                    rankDetails.addAll(result.getBody());
                    // A short page ends paging: if 20 rows are expected and 7 come back, load-more
                    // is disabled. A null or empty body also ends paging.
                    if (pageSize > result.getBody().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
                // Called after notify so the empty view reflects the updated list.
                getLoadingDialog();
            }

            @Override
            public void onFailure(BaseResponse response) {
                // Shows the server message and stops both indicators so the user can retry.
                showLongToast(response.getMessage());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // On failure a load-more page is rolled back, so the next attempt requests that page
                // again.
                if (page > 1) {
                    page--;
                }
                getLoadingDialog();
            }
        }), "getHistoryRank");
    }


    /**
     * Passes the category through the arguments Bundle, which onCreate reads back.
     */
    public static ServiceStarHistoryRecordCommonFragment newInstance(int rankType) {
        ServiceStarHistoryRecordCommonFragment frag = new ServiceStarHistoryRecordCommonFragment();
        Bundle args = new Bundle();
        args.putInt(intentTypeKey, rankType);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the list request registered under "getHistoryRank".
        SubscriptionRegistry.getInstance().unsubscribe("getHistoryRank");
    }

    // 根据列表是否有数据切换列表与空视图
    private void getLoadingDialog() {
        // A non-empty list shows the refresh layout and hides the empty view. An empty list does
        // the opposite, hiding the refresh layout completely.
        if (rankDetails != null && rankDetails.size() > 0) {
            emptyView.hide();
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.show();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 季度服务之星， 显示综合值计算规则及各项排名
     */
    private void showRuleDialog(int intScoreRank, int intShareRank, int intCareRank, int intMasterBrainRank) {
        // The dialog is added through the fragment manager, so the method returns early when there
        // is no activity, the activity is finishing, or the fragment is not added.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // Dismisses any dialog that is already showing so that only one is on screen.
        if (ruleDialog != null) {
            ruleDialog.dismissAllowingStateLoss();
            ruleDialog = null;
        }
        ruleDialog = new AlertDialogServiceStarCalculationRuleFragment(hostContext, false);
        ruleDialog.setTitle("计算规则");
        ruleDialog.setRuleContentText("以当季度积分额排名、关怀人数排名、分享次数排名，头脑王者胜场数排名四个维度，综合得出一个值，值越小排名越前，计算规则如下：");

        // The composite value is the mean of the four ranks, computed in double so no precision is
        // lost to integer division: ranks 1, 2, 2 and 2 give 7/4 = 1.75. The result goes to
        // CountFormatter.formatDecimal with 2.
        ruleDialog.setRuleRankTextText(
                "积分排名：" + intScoreRank +
                        "\n分享排名：" + intShareRank +
                        "\n关怀排名：" + intCareRank +
                        "\n头脑王者：" + intMasterBrainRank +
                        "\n综合值：（" + intScoreRank + "+" + intShareRank + "+" + intCareRank + "+" + intMasterBrainRank + "）" +
                        "/4=" + CountFormatter.formatDecimal(((double) intScoreRank + (double) intShareRank + (double) intCareRank + (double) intMasterBrainRank) / 4, 2));

        ruleDialog.setPositiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleDialog.dismissAllowingStateLoss();
                ruleDialog = null;
            }
        });

        // commitAllowingStateLoss lets the dialog be added even after the host's state has been
        // saved.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(ruleDialog, ruleDialog.getTag()).commitAllowingStateLoss();
    }

    private void loadQuarterDetail(long memberId, String quarterFirstDate, String phone, String relationDistrictName) {
        // Fetches every dimension rank for this member and quarter; the rows are told apart by
        // dataType.
        ApiRequests.getServiceStarRank(memberId, quarterFirstDate, new ProgressSubscriber<>(new ResultCallback<ApiResult<ArrayList<ServiceStarRankDetail>>>() {
            @Override
            public void onSuccess(ApiResult<ArrayList<ServiceStarRankDetail>> result) {
                if (result.getBody() != null && result.getBody().size() > 0) {
                    // A dimension missing from the response keeps 10000, and that value goes into
                    // the average.
                    int intCareRank = 10000;
                    int intShareRank = 10000;
                    int intScoreRank = 10000;
                    int intMasterBrainRank = 10000;
                    for (ServiceStarRankDetail rank : result.getBody()) {
                        // dataType "1" to "4" map to the score, share, care and master-brain
                        // ranks. Other values are ignored, and if a type repeats, the later row
                        // wins.
                        if (rank.getDataType().equalsIgnoreCase("1")) {
                            intScoreRank = Integer.parseInt(rank.getRank());
                        } else if (rank.getDataType().equalsIgnoreCase("2")) {
                            intShareRank = Integer.parseInt(rank.getRank());
                        } else if (rank.getDataType().equalsIgnoreCase("3")) {
                            intCareRank = Integer.parseInt(rank.getRank());
                        } else if (rank.getDataType().equalsIgnoreCase("4")) {
                            intMasterBrainRank = Integer.parseInt(rank.getRank());
                        }
                    }
                    showRuleDialog(intScoreRank, intShareRank, intCareRank, intMasterBrainRank);
                } else {
                    // An empty or null body shows a no-data toast instead of the dialog.
                    showLongToast(R.string.no_data);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                showLongToast(response.getMessage());
            }
        }, hostContext), "getQuarterDetailRank");
    }
}
