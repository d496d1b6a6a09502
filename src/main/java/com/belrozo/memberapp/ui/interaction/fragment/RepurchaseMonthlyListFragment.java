/*
 * Shows a paged repurchase ranking list, plus the current user's own rank in a fixed header above
 * it. The type argument, read in initData, picks one of two loaders: 1 loads the monthly ranking
 * and any other value loads the quarterly one. SmartRefreshLayout drives paging: a lazy load calls
 * autoRefresh, refresh resets pageNum to 1, load-more increments it, and both call refreshRanking.
 * Each loader's callback clears details on page 1, appends the returned page, fills the
 * personal-rank header, uses the page size to decide whether more data exists, and switches
 * between list and empty view. The adapter and both loaders share the single details list and
 * pageNum.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.DividerItemDecoration;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.RepurchaseList;
import com.belrozo.memberapp.net.domian.RepurchaseListDetail;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.interaction.activity.RepurchaseListHistoryActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 复购排行榜
 */

public class RepurchaseMonthlyListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These view fields are assigned by RepurchaseMonthlyListFragment_ViewBinding and nulled again
     * by its unbind().
     */
    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_recycleview)
    protected RecyclerView recyclerView;
    /**
     * Created in initData over the details list; callbacks mutate that list in place and then call
     * notifyDataSetChanged.
     */
    private BaseRecyclerAdapter adapter;
    @BindView(R.id.tv_item_repurchase_list_pre)
    protected TextView tv_pre;
    @BindView(R.id.tv_item_repurchase_list_tips)
    protected TextView tv_tips;
    @BindView(R.id.tv_item_repurchase_list_next)
    protected TextView tv_next;

    @BindView(R.id.item_repurchase_list_self_rank_details_lyt)
    protected View self_rank_details_lyt;
    @BindView(R.id.tv_item_repurchase_list_self_rank)
    protected TextView tv_item_repurchase_list_self_rank;
    @BindView(R.id.tv_item_repurchase_list_rank_icon)
    protected ImageView tv_item_repurchase_list_rank_icon;
    @BindView(R.id.tv_item_repurchase_list_clerk_name)
    protected TextView tv_item_repurchase_list_clerk_name;
    @BindView(R.id.tv_item_repurchase_list_clerk_score)
    protected TextView tv_item_repurchase_list_clerk_score;
    @BindView(R.id.tv_item_repurchase_list_clerk_store)
    protected TextView tv_item_repurchase_list_clerk_store;

    /**
     * The one list instance given to the adapter; it is only cleared and appended to, never
     * reassigned, so the adapter always sees current rows.
     */
    private List<RepurchaseListDetail> details = new ArrayList<>();
    /**
     * One-based page index; onRefresh sets it to 1, onLoadMore increments it, and callbacks read
     * it on return to decide whether to clear details.
     */
    private int pageNum = 1;
    /**
     * A response shorter than this is taken as the last page.
     */
    private int pageSize = 20;
    /**
     * Set only at the end of initView, so onLazyLoad starts no refresh before the bound views are
     * configured.
     */
    private boolean isViewCreated = false;
    /**
     * Only the exact value 1 selects the month loader; any other value, such as 0, selects the
     * quarter loader.
     */
    private int type = 1;//0：季度，1：上个月
    /**
     * Created in initView from the fragment's root view and toggled by getLoadingDialog.
     */
    private NoDataView emptyViewHelper;
    /**
     * Bundle key written by newInstance and read back in initData.
     */
    private static final String INTENT_TYPE_KEY = "INTENTTYPEKEY";

    /**
     * Example: newInstance(0) stores 0 under the key, so initData sets type to 0 and
     * refreshRanking runs loadQuarterRanking.
     */
    public static RepurchaseMonthlyListFragment newInstance(int intentType) {
        RepurchaseMonthlyListFragment fragment = new RepurchaseMonthlyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_TYPE_KEY, intentType);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Configures the list, the header bar of three text views and the empty-state view, then marks
     * the view as created.
     */
    @Override
    protected void initView(View view) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so spaceLeft is just
        // the pixel size of dp_40, and spaceRight that of dp_12.
        int spaceLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_40), dm);
        int spaceRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_12), dm);
        // The two pixel insets computed above are passed to the divider along with its color.
        recyclerView.addItemDecoration(new DividerItemDecoration(hostContext, 0, 2, Color.parseColor("#F1A372"), spaceLeft, spaceRight));


        // INVISIBLE rather than GONE keeps the slot's space, so the tips and next views stay where
        // the layout puts them.
        tv_pre.setVisibility(View.INVISIBLE);
        tv_tips.setTextColor(getResources().getColor(R.color.gray_deep));
        tv_tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
        tv_tips.setText(R.string.statistics_until_yesterday);
        tv_next.setText("历史榜单");
        tv_next.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        tv_next.setBackgroundResource(R.drawable.bg_repurchase_history_list_radius_50);
        // The fragment is the click listener; onClick matches this view's ID.
        tv_next.setOnClickListener(this);

        emptyViewHelper = new NoDataView(view);
        emptyViewHelper.setIconResource(R.mipmap.icon_no_one_on_the_list);
        emptyViewHelper.setIconVisible(true);
        emptyViewHelper.setBackgroundColorRes(R.color.transparent);

        isViewCreated = true;
    }

    /**
     * autoRefresh makes SmartRefreshLayout run the onRefresh listener set in initData, which loads
     * page 1.
     */
    @Override
    protected void onLazyLoad() {
        if (isViewCreated) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repurchase_list_layout;
    }

    /**
     * Reads the type argument, then builds the row adapter and attaches the refresh/load-more
     * listener.
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to 1 when the key is absent; with no arguments at all, type keeps its
            // initial 1.
            type = bundle.getInt(INTENT_TYPE_KEY, 1);
        }



        // Each row binds from details, not from the item argument; the same list is handed to the
        // adapter.
        adapter = new BaseRecyclerAdapter(hostContext, R.layout.repurchase_list_layout_item, details) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
                TextView tv_item_repurchase_list_rank = (TextView) holder.getView(R.id.tv_item_repurchase_list_rank);
                ImageView tv_item_repurchase_list_rank_icon = (ImageView) holder.getView(R.id.iv_item_repurchase_list_rank_icon);

                TextView tv_item_repurchase_list_clerk_name = (TextView) holder.getView(R.id.tv_item_repurchase_list_clerk_name);
                TextView tv_item_repurchase_list_clerk_score = (TextView) holder.getView(R.id.tv_item_repurchase_list_clerk_score);
                TextView tv_item_repurchase_list_clerk_store = (TextView) holder.getView(R.id.tv_item_repurchase_list_clerk_store);

                RepurchaseListDetail detail = details.get(position);
                if (detail != null) {
                    // Rank is a string: "1", "2" and "3" get a medal background and color, any
                    // other non-empty value gets no background and white text, and an empty rank
                    // leaves the rank view unchanged.
                    if (!TextUtils.isEmpty(detail.getRank())) {
                        switch (detail.getRank()) {
                            case "1":
                                tv_item_repurchase_list_rank.setBackgroundResource(R.mipmap.icon_repurchase_list_gald_medal);
                                tv_item_repurchase_list_rank.setTextColor(Color.parseColor("#FBB200"));
                                break;
                            case "2":
                                tv_item_repurchase_list_rank.setBackgroundResource(R.mipmap.icon_repurchase_list_silver_medal);
                                tv_item_repurchase_list_rank.setTextColor(Color.parseColor("#8A8A8A"));
                                break;
                            case "3":
                                tv_item_repurchase_list_rank.setBackgroundResource(R.mipmap.icon_repurchase_list_bronze_medal);
                                tv_item_repurchase_list_rank.setTextColor(Color.parseColor("#FBB50F"));
                                break;
                            default:
                                // Resource ID 0 removes the background that a medal row may have
                                // set on a reused holder.
                                tv_item_repurchase_list_rank.setBackgroundResource(0);
                                tv_item_repurchase_list_rank.setTextColor(Color.WHITE);
                                break;
                        }
                        tv_item_repurchase_list_rank.setText(detail.getRank());
                    }

                    ImageLoader.loadImageFitted(hostContext, detail.getHeadimg(), R.mipmap.pic_member_class_avator, tv_item_repurchase_list_rank_icon);
                    tv_item_repurchase_list_clerk_name.setText(TextUtils.isEmpty(detail.getMemberName()) ? "" : detail.getMemberName());
                    // An empty count shows as "0", giving the label followed by 0.
                    tv_item_repurchase_list_clerk_score.setText("复购会员：" + (TextUtils.isEmpty(detail.getNum()) ? "0" : detail.getNum()));

                    // Store line: with both names it shows "P2—Org", with one it shows only that
                    // one, and with neither the text is left unchanged.
                    if (!TextUtils.isEmpty(detail.getP2Name()) && !TextUtils.isEmpty(detail.getOrgName())) {
                        tv_item_repurchase_list_clerk_store.setText(detail.getP2Name() + "—" + detail.getOrgName());
                    } else if (!TextUtils.isEmpty(detail.getP2Name()) && TextUtils.isEmpty(detail.getOrgName())) {
                        tv_item_repurchase_list_clerk_store.setText(detail.getP2Name());

                    } else if (TextUtils.isEmpty(detail.getP2Name()) && !TextUtils.isEmpty(detail.getOrgName())) {
                        tv_item_repurchase_list_clerk_store.setText(detail.getOrgName());
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);

        // Refresh restarts at page 1 and load-more asks for the next page; both go through
        // refreshRanking, which picks the loader by type.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                refreshRanking();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                refreshRanking();
            }
        });
    }

    /**
     * Dispatches by type: 1 calls showNoPermissionAlert, which loads the monthly ranking; anything
     * else loads the quarterly ranking.
     */
    private void refreshRanking() {
        if (1 == type) {
            showNoPermissionAlert();
        } else {
            loadQuarterRanking();
        }
    }

    /**
     * Requests one page of the quarterly ranking for pageNum and pageSize.
     */
    private void loadQuarterRanking() {
        String date = "";
        boolean firstDay = DateUtils.isQuarterFirstDay();
        // date stays empty except on the first day of a quarter, when it takes DateUtils' quarter
        // start date instead.
        if (firstDay) {
            date = DateUtils.getQuarterStartDate();
        }
        // The tag string is the same one onDestroyView passes to SubscriptionRegistry.unsubscribe.
        ApiRequests.getRepurchaseList(date, pageNum, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                lazyLoaded = true;
                smartRefreshLayout.finishRefresh();
                // After the first successful response, pull-down refresh is disabled, so later
                // pages arrive only through load-more.
                smartRefreshLayout.setEnableRefresh(false);

                ApiResult apiResult = (ApiResult) data;
                // Page 1 replaces the list instead of appending, so a refresh does not duplicate
                // rows.
                if (1 == pageNum) {
                    details.clear();
                }
                if (apiResult.body() != null) {

                    showSelfRank(((RepurchaseList) apiResult.body()).getPersonalRank());

                    if (((RepurchaseList) apiResult.body()).getQuarterRanking() != null && ((RepurchaseList) apiResult.body()).getQuarterRanking().size() > 0) {
                        details.addAll(((RepurchaseList) apiResult.body()).getQuarterRanking());
                        // With pageSize 20, a page of 13 rows ends paging; a page of exactly 20
                        // allows another load-more, and if that next page is empty, the else
                        // branch below ends paging.
                        if (pageSize > ((RepurchaseList) apiResult.body()).getQuarterRanking().size()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Notify first, so the empty check below sees the same list the adapter now shows.
                adapter.notifyDataSetChanged();
                getLoadingDialog();
            }

            @Override
            public void onFailure(BaseResponse msg) {
                showLongToast(msg.getMessage());
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                getLoadingDialog();
            }
        }), "getRecordRepurchaseQuarterRanking");
    }

    /**
     * Only the next button is handled; it opens RepurchaseListHistoryActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item_repurchase_list_next://查看历史榜单
                ActivityNavigator.startActivity(hostContext, RepurchaseListHistoryActivity.class);
                break;
        }
    }

    /**
     * Unsubscribes both loader tags whichever type is active, before super tears the view down.
     */
    @Override
    public void onDestroyView() {
        SubscriptionRegistry.getInstance().unsubscribe("getRecordRepurchaseMonthRanking");
        SubscriptionRegistry.getInstance().unsubscribe("getRecordRepurchaseQuarterRanking");
        super.onDestroyView();
    }


    /**
     * With rows present it hides the empty view and shows the list; with none, including after a
     * failed page-1 load, it shows the empty view and sets the refresh layout to GONE.
     */
    private void getLoadingDialog() {
        if (details != null && details.size() > 0) {
            emptyViewHelper.hide();
            smartRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyViewHelper.show();
            smartRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one page of the monthly ranking; it works like loadQuarterRanking but reads
     * getMonthRanking and uses the month tag.
     */
    private void showNoPermissionAlert() {
        String date = "";
        boolean firstDayOfMonth = DateUtils.isFirstDayOfMonth();
        // date stays empty except on the first day of a month, when it takes DateUtils' last-month
        // date.
        if (firstDayOfMonth) {
            date = DateUtils.getLastMonthDate();
        }
        ApiRequests.queryRepurchaseList(date, pageNum, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                lazyLoaded = true;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setEnableRefresh(false);

                ApiResult apiResult = (ApiResult) data;

                if (1 == pageNum) {
                    details.clear();
                }
                if (apiResult.body() != null) {
                    showSelfRank(((RepurchaseList) apiResult.body()).getPersonalRank());
                    if (((RepurchaseList) apiResult.body()).getMonthRanking() != null && ((RepurchaseList) apiResult.body()).getMonthRanking().size() > 0) {
                        details.addAll(((RepurchaseList) apiResult.body()).getMonthRanking());
                        // The same paging rule as the quarter loader: fewer than pageSize rows
                        // means no more data.
                        if (pageSize > ((RepurchaseList) apiResult.body()).getMonthRanking().size()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
                getLoadingDialog();
            }

            // Ends both loading states before the toast and the empty-view check, matching the
            // quarter loader's failure path.
            @Override
            public void onFailure(BaseResponse msg) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                showLongToast(msg.getMessage());
                getLoadingDialog();
            }
        }), "getRecordRepurchaseMonthRanking");
    }

    /**
     * A null detail hides the header entirely; otherwise the header is shown and filled with the
     * same rank, avatar, name, count and store rules as a list row.
     */
    private void showSelfRank(RepurchaseListDetail detail) {
        if (detail != null) {

            self_rank_details_lyt.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(detail.getRank())) {

                switch (detail.getRank()) {
                    case "1":
                        tv_item_repurchase_list_self_rank.setBackgroundResource(R.mipmap.icon_repurchase_list_gald_medal);
                        tv_item_repurchase_list_self_rank.setTextColor(Color.parseColor("#FBB200"));
                        break;
                    case "2":
                        tv_item_repurchase_list_self_rank.setBackgroundResource(R.mipmap.icon_repurchase_list_silver_medal);
                        tv_item_repurchase_list_self_rank.setTextColor(Color.parseColor("#8A8A8A"));
                        break;
                    case "3":
                        tv_item_repurchase_list_self_rank.setBackgroundResource(R.mipmap.icon_repurchase_list_bronze_medal);
                        tv_item_repurchase_list_self_rank.setTextColor(Color.parseColor("#FBB50F"));
                        break;
                    default:
                        tv_item_repurchase_list_self_rank.setBackgroundResource(0);
                        tv_item_repurchase_list_self_rank.setTextColor(Color.WHITE);
                        break;
                }
                tv_item_repurchase_list_self_rank.setText(detail.getRank());
            }

            // Loads the avatar into the header image view, with the default member avatar resource
            // as placeholder.
            ImageLoader.loadImageFitted(hostContext, detail.getHeadimg(), R.mipmap.pic_member_class_avator, tv_item_repurchase_list_rank_icon);
            tv_item_repurchase_list_clerk_name.setText(TextUtils.isEmpty(detail.getMemberName()) ? "" : detail.getMemberName());
            tv_item_repurchase_list_clerk_score.setText("复购会员：" + (TextUtils.isEmpty(detail.getNum()) ? "0" : detail.getNum()));

            if (!TextUtils.isEmpty(detail.getP2Name()) && !TextUtils.isEmpty(detail.getOrgName())) {
                tv_item_repurchase_list_clerk_store.setText(detail.getP2Name() + "—" + detail.getOrgName());
            } else if (!TextUtils.isEmpty(detail.getP2Name()) && TextUtils.isEmpty(detail.getOrgName())) {
                tv_item_repurchase_list_clerk_store.setText(detail.getP2Name());

            } else if (TextUtils.isEmpty(detail.getP2Name()) && !TextUtils.isEmpty(detail.getOrgName())) {
                tv_item_repurchase_list_clerk_store.setText(detail.getOrgName());
            }
        } else {
            self_rank_details_lyt.setVisibility(View.GONE);
        }
    }

}
