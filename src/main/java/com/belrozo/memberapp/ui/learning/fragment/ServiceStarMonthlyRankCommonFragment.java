/*
 * Shows one monthly service-star leaderboard (points, shares or care, picked by an int argument)
 * as a paged pull-to-refresh list, with the current user's own rank in a header row above it.
 * initView inflates the header and looks up its views, initData wires a header-wrapped adapter
 * over rankList and the refresh/load-more listener, and onLazyLoad starts the first refresh once
 * the views exist. Every refresh or load-more goes through getData, which maps rankType to the
 * API's type code and requests page pageNo. On reply it fills the header, replaces or extends
 * rankList, and switches between the list and the empty view. The request carries a tag so
 * onDestroy can cancel it.
 */
package com.belrozo.memberapp.ui.learning.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入明星员工榜页面时需要展示积分榜/分享榜/关怀榜
 */
public class ServiceStarMonthlyRankCommonFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the board type and onCreate reads it back.
     */
    public static final String intentTypeKey = "SERVICESTARMONTHLYRANKCOMMONINTENTTYPEKEY";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Wraps rankItemAdapter and puts headerView at position 0, so every data row's adapter
     * position is one higher than its rankList index.
     */
    private HeaderWrapperAdapter adapter;
    private BaseRecyclerAdapter rankItemAdapter;
    private View headerView;
    private NoDataView statusViewHelper;

    /**
     * The same list instance is handed to rankItemAdapter, so clear and addAll in getData show up
     * once the wrapper is notified; replacing this list with a new instance would stop the adapter
     * from seeing the changes.
     */
    private List<ServiceStarRankDetail> rankList = new ArrayList<>();
    /**
     * Also picks the score label prefix in rows and header, and the API type code in getData.
     */
    private int rankType = 0;//0代表积分榜/1分享榜/2关怀榜

    private ImageView rankIcon;
    private TextView rankText;
    private TextView clerkNameText;
    private TextView clerkScoreText;
    private TextView clerkStoreText;
    private TextView updateTimeText;
    private View personalRankLayout;
    private View dividerLine;

    /**
     * Set at the end of initView; onLazyLoad checks it so autoRefresh never runs before
     * refreshLayout has been looked up.
     */
    private boolean isViewCreated = false;
    /**
     * 1-based page number: reset to 1 on refresh, incremented on load-more, rolled back on
     * failure.
     */
    private int pageNo = 1;
    /**
     * Sent to the API and also used as the full-page threshold: a reply shorter than this ends
     * load-more.
     */
    private int pageSize = 20;

    /**
     * The board type (0, 1 or 2) goes into the arguments, so it is kept when the fragment is
     * recreated.
     */
    public static ServiceStarMonthlyRankCommonFragment newInstance(int type) {
        ServiceStarMonthlyRankCommonFragment fragment = new ServiceStarMonthlyRankCommonFragment();
        Bundle args = new Bundle();
        args.putInt(intentTypeKey, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // hostContext is used later for the layout manager, for inflating the header and for image
        // loading.
        hostContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key falls back to 0, the points board.
            rankType = bundle.getInt(intentTypeKey, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same tag passed to queryServiceStars, so a pending ranking request is cancelled
        // when the fragment is destroyed.
        SubscriptionRegistry.getInstance().unsubscribe("getMonthRanking");
    }


    @Override
    protected void initData() {
        // Row binder: position counts the header, so the first data row arrives at position 1 and
        // reads rankList index 0.
        rankItemAdapter = new BaseRecyclerAdapter<ServiceStarRankDetail>(hostContext, R.layout.service_star_rank_item, rankList) {
            @Override
            protected void convert(RecyclerViewHolder holder, ServiceStarRankDetail model, int position) {
                // 列表带一个头部，位置需减一
                ServiceStarRankDetail item = rankList.get(position - 1);
                if (null != item) {
                    String rank = item.getRank();
                    holder.setText(R.id.tv_item_service_star_rank, rank + "");
                    // Ranks 1 to 5 get the badge background; for example "3" gets it, while "12"
                    // gets background 0, which clears a badge left over from a recycled row.
                    if (!TextUtils.isEmpty(item.getRank()) && Integer.parseInt(item.getRank()) < 6) {
                        holder.setBackgroundRes(R.id.tv_item_service_star_rank, R.mipmap.icon_service_star_rank);
                    } else {
                        holder.setBackgroundRes(R.id.tv_item_service_star_rank, 0);
                    }
                    ImageView iconView = holder.getView(R.id.tv_item_service_star_rank_icon);
                    ImageLoader.loadImageFitted(hostContext, item.getPicUrl(), R.drawable.avator_default, iconView);

                    holder.setText(R.id.tv_item_service_star_rank_clerk_name, !TextUtils.isEmpty(item.getFullName()) ? item.getFullName() : "");

                    // One count with a type-specific prefix; an empty count shows as 0, e.g.
                    // "积分：0" on the points board.
                    if (0 == rankType) {
                        holder.setText(R.id.tv_item_service_star_rank_clerk_score, "积分：" + (!TextUtils.isEmpty(item.getNum()) ? item.getNum() : "0"));
                    } else if (1 == rankType) {
                        holder.setText(R.id.tv_item_service_star_rank_clerk_score, "分享：" + (!TextUtils.isEmpty(item.getNum()) ? item.getNum() : "0"));
                    } else if (2 == rankType) {
                        holder.setText(R.id.tv_item_service_star_rank_clerk_score, "关怀：" + (!TextUtils.isEmpty(item.getNum()) ? item.getNum() : "0"));
                    }
                    holder.setText(R.id.tv_item_service_star_rank_clerk_store, !TextUtils.isEmpty(item.getP1name()) ? item.getP1name() : "");
                    // Because of the header offset, a position equal to the list size is the last
                    // data row; with 20 items the last one arrives at position 20 (index 19), and
                    // its divider is hidden.
                    if (position == rankList.size()) {
                        holder.setVisible(R.id.tv_item_service_star_rank_divider_line, false);
                    }
                }
            }
        };

        adapter = new HeaderWrapperAdapter(rankItemAdapter);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        // Refresh restarts at page 1, and getData then clears the list; load-more asks for the
        // next page, which is appended.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                getData();
            }
        });
    }

    /**
     * Skipped when the activity is gone or finishing or the fragment is not added, so no header
     * view is touched then.
     */
    private void updateHeader(ServiceStarRankDetail detail) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (null != detail) {
                dividerLine.setVisibility(View.VISIBLE);
                updateTimeText.setVisibility(View.VISIBLE);
                personalRankLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImageFitted(hostContext, detail.getPicUrl(), R.drawable.avator_default, rankIcon);
                rankText.setText(TextUtils.isEmpty(detail.getRank()) ? "" : detail.getRank());
                clerkNameText.setText(!TextUtils.isEmpty(detail.getFullName()) ? detail.getFullName() : "");
                if (rankType == 0) {
                    // Same prefixes as the rows; an empty count shows 0.
                    clerkScoreText.setText("积分：" + (!TextUtils.isEmpty(detail.getNum()) ? detail.getNum() : 0));
                } else if (1 == rankType) {
                    clerkScoreText.setText("分享：" + (!TextUtils.isEmpty(detail.getNum()) ? detail.getNum() : 0));
                } else if (2 == rankType) {
                    clerkScoreText.setText("关怀：" + (!TextUtils.isEmpty(detail.getNum()) ? detail.getNum() : 0));
                }
                clerkStoreText.setText(!TextUtils.isEmpty(detail.getP1name()) ? detail.getP1name() : "");
            } else {
                // No personal rank in the reply: the update-time text stays visible, but the
                // personal row and its divider are hidden.
                updateTimeText.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.GONE);
                personalRankLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView(View view) {
        refreshLayout = findView(view, R.id.srl_smartRefreshLayout);
        recyclerView = findView(view, R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setBackgroundResource(R.color.transparent);
        View localView = findView(view, R.id.ll_rv_layout);
        localView.setBackgroundResource(R.color.coffee_brown_transparent_half_60);
        // Inflated with no parent, so layout params are set by hand to make the header span the
        // full list width.
        headerView = LayoutInflater.from(hostContext).inflate(R.layout.header_service_star_rank, null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rankIcon = headerView.findViewById(R.id.iv_header_service_star_rank_icon);
        rankText = headerView.findViewById(R.id.tv_header_service_star_rank);
        clerkNameText = headerView.findViewById(R.id.tv_header_service_star_rank_clerk_name);
        clerkScoreText = headerView.findViewById(R.id.tv_header_service_star_rank_clerk_score);
        clerkStoreText = headerView.findViewById(R.id.tv_header_service_star_rank_clerk_store);
        updateTimeText = headerView.findViewById(R.id.tv_header_service_star_rank_update_time);
        personalRankLayout = headerView.findViewById(R.id.ll_header_service_star_rank);
        dividerLine = headerView.findViewById(R.id.tv_header_service_star_rank_divider_line);

        // Empty-state view over the fragment's root; getLoadingDialog shows it in place of the
        // list when rankList is empty.
        statusViewHelper = new NoDataView(view);
        statusViewHelper.setIconResource(R.mipmap.icon_no_one_on_the_list);
        statusViewHelper.setIconVisible(true);
        statusViewHelper.setBackgroundColorRes(R.color.transparent);
        isViewCreated = true;
    }

    private void getData() {
        int apiType = 1;
        // default sits before case 0 with no break, so any unknown rankType falls through to code
        // 1, like the points board; type 1 maps to code 2 and type 2 to code 3.
        switch (rankType) {
            default:
            case 0:
                apiType = 1;
                break;
            case 1:
                apiType = 2;
                break;
            case 2:
                apiType = 3;
                break;
        }
        ApiRequests.queryServiceStars(apiType, pageNo, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                lazyLoaded = true;
                // The same callback serves both refresh and load-more, so both indicators are
                // stopped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ApiResult<ServiceStarInfo> serviceStarInfoApiResult = (ApiResult<ServiceStarInfo>) o;
                if (null != serviceStarInfoApiResult.body()) {
                    updateHeader(serviceStarInfoApiResult.body().getPersonalRank());
                    // Only a first-page reply replaces the list; later pages append to it.
                    if (pageNo == 1) {
                        rankList.clear();
                    }
                    if (null != serviceStarInfoApiResult.body().getMonthRankList() && serviceStarInfoApiResult.body().getMonthRankList().size() > 0) {
                        rankList.addAll(serviceStarInfoApiResult.body().getMonthRankList());
                        // A short page ends paging: 12 rows with pageSize 20 turns load-more off,
                        // while exactly 20 rows leaves it on for another request.
                        if (pageSize > serviceStarInfoApiResult.body().getMonthRankList().size()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        //没有更多数据，不再展示加载更多
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // No body: the header is left as it was and load-more is turned off.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // The wrapper is notified rather than rankItemAdapter, so the header offset is
                // kept in the notification.
                adapter.notifyDataSetChanged();
                getLoadingDialog();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // On failure a load-more's page is rolled back, so the next load-more asks for it
                // again.
                if (pageNo > 1) {
                    pageNo--;
                }
                // After the page rollback, the response message is shown and both indicators are
                // stopped; rankList keeps what it already held.
                showLongToast(baseResponse.getMessage());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                getLoadingDialog();
            }
        }), "getMonthRanking");
    }

    // 有数据时展示列表，否则展示空页面
    private void getLoadingDialog() {
        // Only toggles visibility: an empty list hides the refresh layout and shows the
        // empty-state icon, otherwise the reverse.
        if (rankList != null && rankList.size() > 0) {
            statusViewHelper.hide();
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            statusViewHelper.show();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLazyLoad() {
        if (isViewCreated) {
            // autoRefresh fires the onRefresh listener from initData, which resets pageNo to 1 and
            // calls getData.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain srl_smartRefreshLayout, rv_recycleview and ll_rv_layout, which
        // initView looks up.
        return R.layout.activity_recycleview_layout;
    }
}
