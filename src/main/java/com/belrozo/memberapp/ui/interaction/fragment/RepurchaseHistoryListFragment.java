/*
 * Shows one page-by-page ranking of repurchase members, either by month or by quarter, with the
 * caller's own rank pinned above the list and previous and next buttons to move between periods.
 * The year and month fields hold the period on screen. showNoPermissionAlert turns them into a key
 * string, and requestPage sends that key to loadMonthRanking or loadQuarterRanking. Each success
 * callback adds rows to rankDetails, then saves the list, the page number, the no-more-data flag
 * and the personal rank in four maps under that key. When the user goes back to a period already
 * in the maps, showCachedPage restores it instead of calling the network again. getLoadingDialog
 * then switches between the list and the empty view.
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
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Bound views fall into two groups: the period switcher (tv_pre, tv_next, tv_tips) with the
 * scrolling list, and a separate block that shows the caller's own rank.
 */
public class RepurchaseHistoryListFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_item_repurchase_list_pre)
    protected TextView tv_pre;
    @BindView(R.id.tv_item_repurchase_list_next)
    protected TextView tv_next;
    @BindView(R.id.tv_item_repurchase_list_tips)
    protected TextView tv_tips;
    @BindView(R.id.rv_recycleview)
    protected RecyclerView recyclerView;
    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout smartRefreshLayout;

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
     * Backing list shared with the adapter. Rows are added to or replaced in this list, never
     * swapped for a new list, so the adapter and notifyDataSetChanged always see the same object.
     */
    private ArrayList<RepurchaseListDetail> rankDetails = new ArrayList<>();
    /**
     * Maps each period key from showNoPermissionAlert to a copy of every row loaded so far for
     * that period, not just the last page.
     */
    private Map<String, ArrayList<RepurchaseListDetail>> rankDetailsCache = new HashMap<>();
    /**
     * Period key to the personal-rank row from the most recent successful response for that
     * period; the value may be null if the response had none.
     */
    private Map<String, RepurchaseListDetail> personalRankCache = new HashMap<>();
    /**
     * Period key to the last page number loaded, so that load-more after a cached restore asks for
     * the page after it.
     */
    private Map<String, Integer> pageNoCache = new HashMap<>();
    /**
     * Period key to true when the last response ended paging (a short page, an empty page, no
     * body, or a failure) and false when a full page came back. showCachedPage reads it in that
     * sense.
     */
    private Map<String, Boolean> hasMoreCache = new HashMap<>();
    private BaseRecyclerAdapter adapter;
    /**
     * One-based page counter. The request methods read it when they send the request and again in
     * their callbacks, so it must not change while a request is in flight.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private NoDataView emptyView;
    private boolean viewInitialized = false;
    /**
     * Month is 1 to 12. In quarter mode it moves in steps of 3 and can be any month inside the
     * quarter; showNoPermissionAlert maps it to the quarter's first month.
     */
    private int year, month;
    /**
     * 1 selects the monthly ranking; any other value takes the quarter branches, and only 2 gets a
     * label in refreshTips.
     */
    private int intentType = 1;
    private static final String INTENT_TYPE_KEY = "INTENTTYPEKEY";
    /**
     * Label of the starting period, in the same text form that refreshTips writes to tv_tips. The
     * two are compared to hide the next button on the latest period.
     */
    private String currentPeriod = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repurchase_list_layout;
    }

    /**
     * 实例化一个新的实例
     *
     * @param intentType 是月榜还是季榜
     */
    public static RepurchaseHistoryListFragment newInstance(int intentType) {
        RepurchaseHistoryListFragment fragment = new RepurchaseHistoryListFragment();

        // The ranking type travels in the arguments bundle so that initData can read it back when
        // the fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_TYPE_KEY, intentType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {

        // With no arguments, intentType keeps its default of 1 (monthly).
        Bundle args = getArguments();
        if (args != null) {
            intentType = args.getInt(INTENT_TYPE_KEY, 1);
        }
        if (1 == intentType) {
            tv_pre.setText("上个月");
            tv_next.setText("下个月");
        } else {
            tv_pre.setText("上个季度");
            tv_next.setText("下个季度");
        }

        //当前年月日，每月1号时退回上个月
        int[] currentYMD = DateUtils.getCurrentYearMonthDay();
        year = currentYMD[0];
        month = currentYMD[1];
        // On the first day of a month the starting period moves back one month, so the screen
        // opens on a finished month. For example, on the 1st of January month becomes 0, which
        // wraps to 12 of the previous year.
        if (1 == currentYMD[2]) {
            month = month - 1;
            if (0 == month) {
                month = 12;
                year = year - 1;
            }
        }

        // For monthly mode the label is year-MM; for quarter mode it is whatever
        // formatQuarterLabel produces for the first day of that month. refreshTips builds tv_tips
        // the same way, so the equality test there works.
        if (1 == intentType) {
            currentPeriod = year + "-" + DateUtils.padTwoDigits(month);
        } else if (2 == intentType) {
            Date date = DateUtils.parseYearMonth(year + "-" + DateUtils.padTwoDigits(month));
            currentPeriod = DateUtils.formatQuarterLabel(date.getTime()) ;
        }

        // Runs before any request so that the label and the visibility of the next button match
        // the starting period.
        refreshTips();

        //适配器
        adapter = new BaseRecyclerAdapter(hostContext, R.layout.repurchase_list_layout_item, rankDetails) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object t, int position) {

                TextView rankTV = (TextView) holder.getView(R.id.tv_item_repurchase_list_rank);
                ImageView iconIv = (ImageView) holder.getView(R.id.iv_item_repurchase_list_rank_icon);
                TextView nameTV = (TextView) holder.getView(R.id.tv_item_repurchase_list_clerk_name);
                TextView numTV = (TextView) holder.getView(R.id.tv_item_repurchase_list_clerk_score);
                TextView storeTV = (TextView) holder.getView(R.id.tv_item_repurchase_list_clerk_store);


                // Rows come from rankDetails by position, not from the t argument, so the
                // adapter's list and rankDetails must be the same object.
                RepurchaseListDetail item = rankDetails.get(position);
                if (item != null) {
                    if (!TextUtils.isEmpty(item.getRank())) {
                        // Ranks 1, 2 and 3 get medal backgrounds with gold, grey and bronze text.
                        // Any other rank string clears the background and uses white text.
                        switch (item.getRank()) {
                            case "1":
                                rankTV.setBackgroundResource(R.mipmap.icon_repurchase_list_gald_medal);
                                rankTV.setTextColor(Color.parseColor("#FBB200"));
                                break;
                            case "2":
                                rankTV.setBackgroundResource(R.mipmap.icon_repurchase_list_silver_medal);
                                rankTV.setTextColor(Color.parseColor("#8A8A8A"));
                                break;
                            case "3":
                                rankTV.setBackgroundResource(R.mipmap.icon_repurchase_list_bronze_medal);
                                rankTV.setTextColor(Color.parseColor("#FBB50F"));
                                break;
                            default:
                                rankTV.setBackgroundResource(0);
                                rankTV.setTextColor(Color.WHITE);
                                break;
                        }
                        rankTV.setText(item.getRank());
                    }

                    // The avatar falls back to the default member picture when the URL cannot be
                    // loaded.
                    ImageLoader.loadImage(hostContext, item.getHeadimg(),
                            R.mipmap.pic_member_class_avator, iconIv);
                    nameTV.setText(TextUtils.isEmpty(item.getMemberName()) ? "" : item.getMemberName());
                    numTV.setText("复购会员：" + (TextUtils.isEmpty(item.getNum()) ? "0" : item.getNum()));

                    // The store line joins both names with a dash when both are present, and shows
                    // whichever one exists when only one is.
                    if (!TextUtils.isEmpty(item.getP2Name()) && !TextUtils.isEmpty(item.getOrgName())) {
                        storeTV.setText(item.getP2Name() + "—" + item.getOrgName());
                    } else if (!TextUtils.isEmpty(item.getP2Name()) && TextUtils.isEmpty(item.getOrgName())) {
                        storeTV.setText(item.getP2Name());
                    } else if (TextUtils.isEmpty(item.getP2Name()) && !TextUtils.isEmpty(item.getOrgName())) {
                        storeTV.setText(item.getOrgName());
                    }

                }
            }
        };

        recyclerView.setAdapter(adapter);

        //刷新加载
        smartRefreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is disabled just above, so in practice only load-more fires. It raises
        // pageNo and asks for the next page of the current period.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                requestPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                requestPage();
            }
        });


        // First load: start at page 1 and show the progress dialog, which the callback closes on
        // success or failure.
        pageNo = 1;
        showProgressDialog();
        requestPage();
    }

    @Override
    protected void initView(View view) {
        // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so the divider insets
        // are exactly the pixel sizes of dp_40 and dp_12.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();

        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(hostContext, 0, 2, Color.parseColor("#F1A372"), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_40), outMetrics), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_12), outMetrics)));

        tv_pre.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        tv_pre.setBackgroundResource(R.drawable.bg_repurchase_history_list_date_switch_radius_50);
        tv_next.setBackgroundResource(R.drawable.bg_repurchase_history_list_date_switch_radius_50);

        //空视图
        emptyView = new NoDataView(view);
        // The empty view uses a "nobody on the list" icon on a transparent background so the
        // fragment's own background shows through.
        emptyView.setIconResource(R.mipmap.icon_no_one_on_the_list);
        emptyView.setIconVisible(true);
        emptyView.setBackgroundColorRes(R.color.transparent);

        // This flag is set here but not read anywhere in this class.
        viewInitialized = true;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_item_repurchase_list_pre: {
                //上个月/上个季度
                if (1 == intentType) {
                    // Monthly back step: January (1) becomes 0, which wraps to 12 of the previous
                    // year.
                    month = month - 1;
                    if (0 == month) {
                        month = 12;
                        year = year - 1;
                    }
                    // Releases any monthly request still registered under this tag, so a slow
                    // response for the old period does not update the screen after the switch.
                    SubscriptionRegistry.getInstance().unsubscribe("getRecordRepurchaseMonthRanking");
                } else {
                    // Quarter back step of 3 months. For example, month 2 becomes -1; adding 12
                    // gives 11 of the previous year, which is still in the quarter before.
                    month = month - 3;
                    if (0 >= month) {
                        month = month + 12;
                        year = year - 1;
                    }
                    SubscriptionRegistry.getInstance().unsubscribe("getRecordRepurchaseQuarterRanking");

                }
                refreshTips();

                // Clears any empty state and ends the refresh and load-more animations before the
                // new period is shown from cache or from the network.
                emptyView.hide();
                smartRefreshLayout.setVisibility(View.VISIBLE);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();

                // The key is computed after year and month change, so it names the new period. A
                // cached period is restored without a network call; otherwise loading starts again
                // from page 1.
                if (!rankDetailsCache.containsKey(showNoPermissionAlert())) {
                    pageNo = 1;
                    showProgressDialog();
                    requestPage();
                } else {
                    showCachedPage(showNoPermissionAlert());
                }
            }
            break;
            case R.id.tv_item_repurchase_list_next: {
                //下个月/下个季度
                if (1 == intentType) {
                    // Monthly forward step: 13 wraps to 1 of the next year. The next button is
                    // hidden on the starting period, so this does not normally go past it.
                    month = month + 1;
                    if (12 < month) {
                        month = 1;
                        year = year + 1;
                    }
                    SubscriptionRegistry.getInstance().unsubscribe("getRecordRepurchaseMonthRanking");
                } else {
                    // Quarter forward step: for example, month 11 becomes 14, and subtracting 12
                    // gives 2 of the next year.
                    month = month + 3;
                    if (12 < month) {
                        month = month - 12;
                        year = year + 1;
                    }
                    SubscriptionRegistry.getInstance().unsubscribe("getRecordRepurchaseQuarterRanking");
                }
                refreshTips();

                emptyView.hide();
                smartRefreshLayout.setVisibility(View.VISIBLE);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();

                // Same rule as the back button: use the cached period if one exists, otherwise
                // fetch page 1.
                if (!rankDetailsCache.containsKey(showNoPermissionAlert())) {
                    pageNo = 1;
                    showProgressDialog();
                    requestPage();
                } else {
                    showCachedPage(showNoPermissionAlert());
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Both tags are released before the view goes away, so no pending ranking request can
        // reach the callbacks, which write to the bound views.
        SubscriptionRegistry.getInstance().unsubscribe("getRecordRepurchaseMonthRanking");
        SubscriptionRegistry.getInstance().unsubscribe("getRecordRepurchaseQuarterRanking");
        super.onDestroyView();
    }

    /**
     * 月复购
     */
    private void loadMonthRanking(String month) {
        // The month argument is the period key, and the callbacks capture it. Every cache entry is
        // therefore stored under the period that was requested, even if year and month change
        // before the response arrives.
        ApiRequests.queryRepurchaseList(month, pageNo, pageSize, new ProgressSubscriber(
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        dismissProgressDialog();
                        lazyLoaded = true;
                        smartRefreshLayout.finishRefresh();

                        ApiResult<RepurchaseList> result = (ApiResult<RepurchaseList>) t;

                        // Page 1 replaces the list; later pages add to it.
                        if (1 == pageNo) {
                            rankDetails.clear();
                        }

                        if (result.body() != null) {

                            // The personal rank is shown and cached on every successful page,
                            // including pages after the first.
                            showSelfRank(result.body().getPersonalRank());
                            personalRankCache.put(month, result.body().getPersonalRank());

                            // A full page of 20 rows leaves load-more enabled. Fewer rows end
                            // paging. For example, 13 rows means no more data and a true flag. An
                            // empty list or a missing body also ends paging.
                            if (result.body().getMonthRanking() != null && 0 < result.body().getMonthRanking().size()) {
                                rankDetails.addAll(result.body().getMonthRanking());

                                //分页
                                if (pageSize > result.body().getMonthRanking().size()) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    hasMoreCache.put(month, true);
                                } else {
                                    smartRefreshLayout.finishLoadMore();
                                    hasMoreCache.put(month, false);
                                }
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                hasMoreCache.put(month, true);
                            }
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            hasMoreCache.put(month, true);
                        }
                        // The saved list is a copy, so later clears and adds on rankDetails do not
                        // change the cached snapshot.
                        pageNoCache.put(month, pageNo);
                        ArrayList<RepurchaseListDetail> pageData = new ArrayList<>(rankDetails);
                        rankDetailsCache.put(month, pageData);
                        adapter.notifyDataSetChanged();
                        // Chooses between the list and the empty view from the final size of
                        // rankDetails.
                        getLoadingDialog();
                    }

                    @Override
                    public void onFailure(BaseResponse failedInfo) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        // A failure also ends paging. Only a failed first page clears the rows and
                        // hides the personal rank; a failed later page keeps the rows already
                        // loaded. The four caches are not written here, apart from the paging
                        // flag.
                        hasMoreCache.put(month, true);
                        showLongToast(failedInfo.getMessage());
                        if (1 == pageNo) {
                            rankDetails.clear();
                            showSelfRank(null);
                            adapter.notifyDataSetChanged();
                        }
                        getLoadingDialog();
                    }
                }), "getRecordRepurchaseMonthRanking");
    }

    /**
     * 季度复购
     */
    private void loadQuarterRanking(String quarter) {
        // Same flow as loadMonthRanking, except that rows come from getQuarterRanking and
        // in-flight requests use the quarter tag.
        ApiRequests.getRepurchaseList(quarter, pageNo, pageSize, new ProgressSubscriber(
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        dismissProgressDialog();
                        lazyLoaded = true;
                        smartRefreshLayout.finishRefresh();

                        ApiResult<RepurchaseList> result = (ApiResult<RepurchaseList>) t;

                        if (1 == pageNo) {
                            rankDetails.clear();
                        }

                        if (result.body() != null) {

                            showSelfRank(result.body().getPersonalRank());
                            personalRankCache.put(quarter, result.body().getPersonalRank());

                            if (result.body().getQuarterRanking() != null && 0 < result.body().getQuarterRanking().size()) {
                                rankDetails.addAll(result.body().getQuarterRanking());

                                //分页
                                if (pageSize > result.body().getQuarterRanking().size()) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    hasMoreCache.put(quarter, true);
                                } else {
                                    smartRefreshLayout.finishLoadMore();
                                    hasMoreCache.put(quarter, false);
                                }
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                hasMoreCache.put(quarter, true);
                            }
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            hasMoreCache.put(quarter, true);
                        }
                        pageNoCache.put(quarter, pageNo);
                        ArrayList<RepurchaseListDetail> pageData = new ArrayList<>(rankDetails);
                        rankDetailsCache.put(quarter, pageData);
                        adapter.notifyDataSetChanged();
                        getLoadingDialog();
                    }

                    @Override
                    public void onFailure(BaseResponse failedInfo) {
                        dismissProgressDialog();
                        showLongToast(failedInfo.getMessage());
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        hasMoreCache.put(quarter, true);
                        if (1 == pageNo) {
                            rankDetails.clear();
                            showSelfRank(null);
                            adapter.notifyDataSetChanged();
                        }
                        getLoadingDialog();
                    }
                }), "getRecordRepurchaseQuarterRanking");
    }

    /**
     * Restores a period from the caches: its personal rank (if stored), its full list of rows, its
     * page counter and its paging state. A key with no cached rows is ignored.
     */
    private void showCachedPage(String dateStr) {
        if (rankDetailsCache.containsKey(dateStr)) {

            if (personalRankCache.containsKey(dateStr)) {
                showSelfRank(personalRankCache.get(dateStr));
            }
            rankDetails.clear();
            rankDetails.addAll(rankDetailsCache.get(dateStr));

            if (pageNoCache.containsKey(dateStr)) {
                pageNo = pageNoCache.get(dateStr);
            }
            if (hasMoreCache.containsKey(dateStr)) {
                // A true flag means paging had ended, so the footer is set to no more data. False
                // re-enables load-more, which the previous period may have turned off.
                if (hasMoreCache.get(dateStr)) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setNoMoreData(false);
                }
            }
            adapter.notifyDataSetChanged();
            getLoadingDialog();
        }
    }

    /**
     * 根据是否有数据切换空视图和列表
     */
    private void getLoadingDialog() {
        // A non-empty list shows the refresh layout; an empty one hides it with GONE and shows the
        // empty view in its place.
        if (rankDetails != null && 0 < rankDetails.size()) {
            emptyView.hide();
            smartRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.show();

            smartRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断时间范围
     */
    private String showNoPermissionAlert() {

        String dateStr = null;

        if (1 == intentType) {
            // Monthly key: the first day of the month, as year-MM-01.
            dateStr = year + "-" + DateUtils.padTwoDigits(month) + "-01";
        } else {
            // Quarter key: the month is read back from the parsed date and rounded down to the
            // quarter's first month. For example, month 5 gives the key with -04-01 after the
            // year, so every month in a quarter shares one cache entry.
            Date date = DateUtils.parseYearMonth(year + "-" + DateUtils.padTwoDigits(month));
            String y = DateUtils.formatYear(date);
            String m = DateUtils.formatMonth(date.getTime());
            int monInt = Integer.valueOf(m);
            if (monInt < 4) {
                //1月份
                dateStr = y + "-01-01";
            } else if (4 <= monInt && monInt < 7) {
                dateStr = y + "-04-01";
            } else if (7 <= monInt && monInt < 10) {
                dateStr = y + "-07-01";
            } else if (10 <= monInt && monInt <= 12) {
                dateStr = y + "-10-01";
            }
        }
        return dateStr;
    }

    /**
     * 分页请求
     */
    private void requestPage() {
        // Sends the current period's key and the current pageNo to the request for the active
        // mode.
        if (1 == intentType) {
            loadMonthRanking(showNoPermissionAlert());
        } else {
            loadQuarterRanking(showNoPermissionAlert());
        }
    }

    private void refreshTips() {

        // The label uses the same formats as currentPeriod, so the equality test below finds the
        // starting period.
        if (1 == intentType) {
            tv_tips.setText(year + "-" + DateUtils.padTwoDigits(month));
        } else if (2 == intentType) {
            Date date = DateUtils.parseYearMonth(year + "-" + DateUtils.padTwoDigits(month));
            tv_tips.setText(DateUtils.formatQuarterLabel(date.getTime()));
        }

        // The next button is hidden with INVISIBLE rather than GONE, so it keeps its space and the
        // layout does not shift. This stops forward steps past the starting period.
        if ((1 == intentType && tv_tips.getText().toString().equals(currentPeriod)) || (2 == intentType && tv_tips.getText().toString().equals(currentPeriod))) {
            tv_next.setVisibility(View.INVISIBLE);
        } else {
            tv_next.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the pinned self-rank block from one row. A null row hides the whole block.
     */
    private void showSelfRank(RepurchaseListDetail personalRank) {
        if (personalRank != null) {
            self_rank_details_lyt.setVisibility(View.VISIBLE);
            // Uses the same medal rules as the list rows. An empty rank clears both the text and
            // the background.
            if (!TextUtils.isEmpty(personalRank.getRank())) {
                switch (personalRank.getRank()) {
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
                tv_item_repurchase_list_self_rank.setText(personalRank.getRank());
            } else {
                tv_item_repurchase_list_self_rank.setBackgroundResource(0);
                tv_item_repurchase_list_self_rank.setText("");
            }

            ImageLoader.loadImage(hostContext, personalRank.getHeadimg(),
                    R.mipmap.pic_member_class_avator, tv_item_repurchase_list_rank_icon);

            tv_item_repurchase_list_clerk_name.setText(TextUtils.isEmpty(personalRank.getMemberName())?"":personalRank.getMemberName());
            tv_item_repurchase_list_clerk_score.setText("复购会员：" + (TextUtils.isEmpty(personalRank.getNum()) ? "0" : personalRank.getNum()));

            // The store text follows the same rules as the list rows.
            if (!TextUtils.isEmpty(personalRank.getP2Name()) && !TextUtils.isEmpty(personalRank.getOrgName())) {
                tv_item_repurchase_list_clerk_store.setText(personalRank.getP2Name() + "—" + personalRank.getOrgName());
            } else if (!TextUtils.isEmpty(personalRank.getP2Name()) && TextUtils.isEmpty(personalRank.getOrgName())) {
                tv_item_repurchase_list_clerk_store.setText(personalRank.getP2Name());
            } else if (TextUtils.isEmpty(personalRank.getP2Name()) && !TextUtils.isEmpty(personalRank.getOrgName())) {
                tv_item_repurchase_list_clerk_store.setText(personalRank.getOrgName());
            }
        } else {
            // Shown after a failed first page and whenever a response carries no personal rank.
            self_rank_details_lyt.setVisibility(View.GONE);
        }
    }
}
