/*
 * Shows a monthly hot-selling category report for a dealer and its chain stores in a RecyclerView
 * whose header holds a month picker, a store selector and a query button. chainList backs the row
 * adapter: its first entry is a summary row filled by loadSummary, and the entries after it are
 * stores added a page at a time by loadChainStores, or one chosen store. Each row expands to show
 * its categories. Expanding a row with nothing loaded posts a ChainLoadEvent, and its handler
 * calls loadStoreCategory for that index. initView must run before initData, since initData uses
 * the views and the summary row that initView creates.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.HotSellCategoryAdapter2;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.model.ChainLoadEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ChainStoreInfo;
import com.belrozo.memberapp.net.domian.HotSellCategory;
import com.belrozo.memberapp.net.domian.HotSellMixItemChain;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.interaction.activity.CommonStoreNameActivity;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.ui.view.LinearLayoutListView;
import com.belrozo.memberapp.utils.DateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks for the three header views itself, while initData wires up the row adapter, the
 * month picker and the load-more listener.
 */
public class HotCategoryChainFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Row adapter over chainList; it is shown only through headerAdapter, so the positions it
     * receives count the header as position 0.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * Every list refresh goes through this wrapper's notifyDataSetChanged so that the header and
     * the rows stay in step.
     */
    private HeaderWrapperAdapter headerAdapter;
    private DatePickerDialog monthPicker;

    private LinearLayout headerLayout;

    private TextView dateText;
    private TextView storeNameText;
    private TextView searchExplainText;

    /**
     * Store chosen through the StoreInfo event; while it is set and the name text is non-empty, a
     * query shows only this store instead of paging the chain list.
     */
    private StoreInfo selectedStore;

    /**
     * Shared by the adapter and the loaders; index 0 is the summary row, and the
     * loadStoreCategory(1) calls rely on the first store row sitting at index 1.
     */
    private List<HotSellMixItemChain> chainList = new ArrayList<>();


    /**
     * Page of chain stores to request; it is reset to 1 on each query and incremented before each
     * load-more request.
     */
    private int page;
    private final int pageSize = 10;
    /**
     * Month text used by the last summary request, so a query reloads the summary only when the
     * month has changed.
     */
    private String lastDate = "";
    private Map<Integer, HotSellCategoryAdapter2> childAdapters = new HashMap<>();

    /**
     * Sets the ListView's height to the sum of its measured items plus the dividers between them,
     * so that it shows every item without scrolling; e.g. three 40px items with a 1px divider give
     * 120 + 1 × 2 = 122.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Uses count - 1 dividers, because dividers sit only between items.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        monthPicker = new DatePickerDialog(hostContext, DatePickerDialog.DatePickerMode.YEAR_MONTH);
        // The picked month is only written to dateText; no data reloads until the query button is
        // pressed.
        monthPicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                dateText.setText(DateUtils.formatYearMonth(date));
            }
        });

        adapter = new BaseRecyclerAdapter(hostContext, R.layout.hot_sell_chain_item, chainList) {
            @Override
            protected void bindViewHolder(RecyclerViewHolder helper, Object item, final int position) {
                // 位置包含头部，需减一
                final HotSellMixItemChain chain = chainList.get(position - 1);
                final LinearLayout contentViewLayout = (LinearLayout) helper.getView(R.id.ll_content_view);
                final LinearLayout layout = (LinearLayout) helper.getView(R.id.ll_content_title);
                final LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_content);
                final ImageView indicatorImage = (ImageView) helper.getView(R.id.iv_indicator);
                final TextView storeNameView = (TextView) helper.getView(R.id.tv_store_name);
                final TextView storeNo = (TextView) helper.getView(R.id.tv_store_no);
                final LinearLayoutListView linearLayoutListView = (LinearLayoutListView) helper.getView(R.id.ll_listview);

                // Each chain keeps its own category adapter so the adapter survives view
                // recycling: it is created the first time a loaded body is bound, and after that
                // the latest body is pushed into the existing one.
                if (chain.getBody() != null && chain.getAdapter() == null) {
                    HotSellCategoryAdapter2 adapter = new HotSellCategoryAdapter2(hostContext);
                    adapter.addAll(chain.getBody());
                    chain.setAdapter(adapter);
                } else if (chain.getBody() != null) {
                    chain.getAdapter().setItems(chain.getBody());
                }

                // A recycled view may still hold another row's categories, so it is cleared when
                // this row has nothing loaded.
                if (chain.getAdapter() != null) {
                    linearLayoutListView.setAdapter(chain.getAdapter());
                    linearLayoutListView.refresh();
                } else {
                    linearLayoutListView.removeAllViews();
                }

                // Expanded state comes from the chain, not from the recycled view, and the
                // indicator is selected when the row is collapsed.
                if (!chain.isClose()) {
                    if (linearLayout.getVisibility() != View.VISIBLE) {
                        linearLayout.setVisibility(View.VISIBLE);
                        indicatorImage.setSelected(false);
                    }
                } else {
                    if (linearLayout.getVisibility() != View.GONE) {
                        linearLayout.setVisibility(View.GONE);
                        indicatorImage.setSelected(true);
                    }
                }
                // Toggles the row. Opening a row whose categories were never loaded posts a
                // ChainLoadEvent with its chainList index, and the event handler fetches them.
                // position is the value captured when this view was bound.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (linearLayout.getVisibility() == View.VISIBLE) {
                            linearLayout.setVisibility(View.GONE);
                            indicatorImage.setSelected(true);
                            chain.setClose(true);
                        } else {
                            if (chain.getBody() == null) {
                                EventBus.getDefault().post(new ChainLoadEvent(position - 1));

                            }
                            linearLayout.setVisibility(View.VISIBLE);
                            indicatorImage.setSelected(false);
                            chain.setClose(false);
                            // Rebinding reruns the adapter setup above, which fills the child list
                            // once the body has arrived.
                            headerAdapter.notifyDataSetChanged();
                        }

                    }
                });

                // Rows without store info, such as a summary row created in loadSummary, get empty
                // text.
                storeNameView.setText(chain != null && chain.getChainStoreInfo() != null ? chain.getChainStoreInfo().getOrgName() : "");
                storeNo.setText(chain != null && chain.getChainStoreInfo() != null ? chain.getChainStoreInfo().getOrgNo() : "");


            }

        };
        // The header layout built in initView becomes position 0 of the list.
        headerAdapter = new HeaderWrapperAdapter(adapter);
        headerAdapter.addHeaderView(headerLayout);
        recyclerView.setAdapter(headerAdapter);

        // The summary loads at once for the initial month, while store rows wait for the first
        // query.
        loadSummary();

        // Load-more stays disabled until the first page of chain stores arrives after a query, so
        // page is already 1 when this first fires.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; passing true appends the page without
                // opening or loading any row.
                page++;
                loadChainStores(true);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_month_shop_header_month_tv:
                // Opens the picker below the date text, preset to the month currently shown.
                monthPicker.show(dateText, Gravity.BOTTOM, 0, 0, DateUtils.parseYearMonth(dateText.getText().toString()));
                break;
            case R.id.tv_store_name:
                // Opens the store search; the chosen store is read only through selectedStore,
                // which the StoreInfo event handler sets.
                CommonStoreNameActivity.setStoreSearchType("2");
                Intent intent = new Intent(hostContext, CommonStoreNameActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_query:
                // Collapses the summary row before the reload.
                if (chainList.size() > 0 && chainList.get(0).isSummary()) {
                    chainList.get(0).setClose(true);
                    headerAdapter.notifyDataSetChanged();
                }
                // Skipped when the month is unchanged, since the summary body already matches it.
                if (!dateText.getText().toString().equals(lastDate)) {
                    loadSummary();
                }
                page = 1;
                // Keeps the summary row and drops all store rows, so that the new query fills from
                // index 1.
                if (chainList.size() > 0 && chainList.get(0).isSummary()) {
                    HotSellMixItemChain summaryChain = chainList.get(0);
                    chainList.clear();
                    chainList.add(summaryChain);
                } else {
                    chainList.clear();
                }
                headerAdapter.notifyDataSetChanged();
                showProgressDialog();
                // Clears a no-more-data state left by the last page of the previous query.
                refreshLayout.setNoMoreData(false);
                // false marks a fresh query, in which the first store row is opened and its
                // categories loaded.
                loadChainStores(false);
                break;
            default:
                break;
        }
    }


    /**
     * Fired when a row is expanded in bindViewHolder; event.getCount() is the chainList index of
     * that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChainLoadEvent event) {
        super.onEventMainThread(event);
        loadStoreCategory(event.getCount());
    }

    /**
     * Fetches the dealer-wide category ranking for the shown month and sorts it by total points,
     * highest first. It stores the result as the summary row's body, inserting a summary row at
     * index 0 if none is there. The request sends the month text with "-1" appended.
     */
    private void loadSummary() {
        // Recorded before the request, so a failed load still counts as done for this month and is
        // not retried by a query.
        lastDate = dateText.getText().toString();
        ApiRequests.getMonthDealerHotSellProducts(account.getMemberId(), account.getOrgId(), dateText.getText().toString() + "-1", 2, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                searchExplainText.setVisibility(View.VISIBLE);
                ApiResult<ArrayList<HotSellCategory>> result = (ApiResult) response;
                // An empty result leaves the old summary body in place and only shows a toast,
                // though the list is still refreshed.
                if (result.getData() != null && result.getData().size() > 0) {
                    ArrayList<HotSellCategory> body = result.getData();

                    sortCategories(body, 1);

                    if (chainList.size() > 0 && chainList.get(0).isSummary()) {
                        chainList.get(0).setBody(body);
                    } else {
                        HotSellMixItemChain chain = new HotSellMixItemChain();
                        chain.setSummary(true);
                        chain.setBody(body);
                        chainList.add(0, chain);
                    }
                } else {
                    showShortToast("没有数据");
                }
                headerAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                searchExplainText.setVisibility(View.VISIBLE);
                showLongToast(baseResponse.getMessage());
            }
        }, hostContext), "getDealerHotSellCategory");
    }

    /**
     * Fetches categories for the store at chainList index position and stores them, sorted, as
     * that row's body. position must index a row whose ChainStoreInfo holds the org id.
     */
    private void loadStoreCategory(final int position) {
        ApiRequests.getMonthStoreHotSellProducts(account.getMemberId(), chainList.get(position).getChainStoreInfo().getOrgId(), dateText.getText().toString() + "-1", 1, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Also closes the progress dialog opened by a query, because a query that loads a
                // first store row ends here.
                dismissProgressDialog();
                ApiResult<ArrayList<HotSellCategory>> result = (ApiResult) response;
                if (result.getData() != null && result.getData().size() > 0) {
                    ArrayList<HotSellCategory> body = result.getData();

                    sortCategories(body, 1);

                    chainList.get(position).setBody(body);
                } else {
                    showShortToast("没有数据");
                }
                headerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                showLongToast(baseResponse.getMessage());
                dismissProgressDialog();
            }
        }, hostContext), "getStoreHotSellCategory");
    }

    /**
     * Receives a chosen store. Concatenating with "" turns a null org name into the text "null",
     * which still counts as non-empty in loadChainStores.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreInfo storeInfo) {
        super.onEventMainThread(storeInfo);
        this.selectedStore = storeInfo;
        storeNameText.setText(storeInfo.getOrgName() + "");
    }

    /**
     * Creates the list and header views and seeds chainList with the summary row, which takes the
     * account's org name and number as its store info.
     */
    @Override
    protected void initView(View view) {
        refreshLayout = (SmartRefreshLayout) findView(view, R.id.srl_smartRefreshLayout);
        // Pull-to-refresh is never enabled, and load-more is switched on only after the first
        // successful page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        recyclerView = (RecyclerView) findView(view, R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The header is inflated without a parent, so it gets explicit full-width layout params.
        headerLayout = (LinearLayout) View.inflate(hostContext, R.layout.common_data_month_query, null);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.setBackgroundResource(R.color.white);

        dateText = headerLayout.findViewById(R.id.date_month_shop_header_month_tv);
        dateText.setText(DateUtils.formatYearMonthDate(new Date()));
        dateText.setOnClickListener(this);
        storeNameText = headerLayout.findViewById(R.id.tv_store_name);
        storeNameText.setOnClickListener(this);
        headerLayout.findViewById(R.id.btn_query).setOnClickListener(this);
        searchExplainText = headerLayout.findViewById(R.id.tv_search_explain);
        // Starts hidden and is shown once a summary request returns, whether it succeeds or fails.
        searchExplainText.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        searchExplainText.setVisibility(View.GONE);
        // 汇总项，固定在列表首位
        HotSellMixItemChain chain = new HotSellMixItemChain();
        chain.setClose(false);
        chain.setSummary(true);
        ChainStoreInfo chainStoreInfo = new ChainStoreInfo();
        chainStoreInfo.setOrgName(Account.getOrgName(account, storeInfo));
        chainStoreInfo.setOrgNo(account.getOrgNo());
        chain.setChainStoreInfo(chainStoreInfo);
        chainList.add(chain);
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Fills the store rows after the summary. If a store has been chosen, only that store is
     * added, paging is turned off and its categories load at once from index 1. Otherwise one page
     * of chain stores is requested and appended. isLastPage is false for a query from the button
     * and true for a load-more.
     */
    private void loadChainStores(final boolean isLastPage) {
        if (!storeNameText.getText().toString().equals("") && selectedStore != null) {
            HotSellMixItemChain chain = new HotSellMixItemChain();
            chain.setClose(false);
            ChainStoreInfo chainStoreInfo = new ChainStoreInfo();
            chainStoreInfo.setOrgName(selectedStore.getOrgName());
            chainStoreInfo.setOrgNo(selectedStore.getOrgNo());
            chainStoreInfo.setOrgId(selectedStore.getOrgId());
            chain.setChainStoreInfo(chainStoreInfo);

            chainList.add(chain);

            refreshLayout.setEnableLoadMore(false);
            loadStoreCategory(1);

            return;
        }
        ApiRequests.queryChainStores(account.getMemberId(), page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Load-more is enabled on the first successful page and stays on until a short or
                // empty page marks no more data.
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(true);
                dismissProgressDialog();
                ApiResult<ArrayList<ChainStoreInfo>> result = (ApiResult) response;
                if (result.getData() != null && result.getData().size() > 0) {
                    for (int i = 0; i < result.getData().size(); i++) {
                        HotSellMixItemChain chain = new HotSellMixItemChain();
                        // On a fresh query only the first store row is explicitly marked open.
                        if (!isLastPage && i == 0) {
                            chain.setClose(false);
                        }
                        chain.setChainStoreInfo(result.getData().get(i));
                        chainList.add(chain);
                    }

                    headerAdapter.notifyDataSetChanged();

                    if (!isLastPage) {
                        // Index 1 is the first store row after the summary, and its categories
                        // load straight away.
                        loadStoreCategory(1);
                    }

                    // A page shorter than pageSize is treated as the last one; e.g. 7 rows with
                    // pageSize 10 end the paging, while exactly 10 allow one more request that may
                    // come back empty.
                    if (result.getData().size() < pageSize) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                showLongToast(baseResponse.getMessage());
                dismissProgressDialog();
            }
        }), "getChainStore");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    /**
     * Sorts in place by total points, highest first, counting empty values as 0; e.g. "30", "" and
     * "120" become 120, 30, then the empty one. An order of 0 and any other value both give this
     * descending order. A non-numeric value makes Long.parseLong throw NumberFormatException out
     * of the sort.
     */
    private void sortCategories(ArrayList<HotSellCategory> categories, final int order) {

        Collections.sort(categories, new Comparator<HotSellCategory>() {
            @Override
            public int compare(HotSellCategory r1, HotSellCategory r2) {
                long r1gm = 0;
                long r2gm = 0;
                if (order == 0) {
                    r1gm = !TextUtils.isEmpty(r1.getTotalPoints()) ? Long.parseLong(r1.getTotalPoints()) : 0;
                    r2gm = !TextUtils.isEmpty(r2.getTotalPoints()) ? Long.parseLong(r2.getTotalPoints()) : 0;
                    if (r1gm < r2gm) {
                        return 1;
                    } else if (r1gm > r2gm) {
                        return -1;
                    }
                } else {
                    r1gm = !TextUtils.isEmpty(r1.getTotalPoints()) ? Long.parseLong(r1.getTotalPoints()) : 0;
                    r2gm = !TextUtils.isEmpty(r2.getTotalPoints()) ? Long.parseLong(r2.getTotalPoints()) : 0;
                    if (r1gm > r2gm) {
                        return -1;
                    } else if (r1gm < r2gm) {
                        return 1;
                    }
                }
                return 0;
            }
        });
    }

}
