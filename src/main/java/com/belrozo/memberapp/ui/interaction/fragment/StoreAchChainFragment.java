/*
 * Shows monthly store performance for a chain account: a header holding a month label, a store
 * label, a query button and an explanation line, followed by a list whose first item may be a
 * month summary and whose remaining items are per-store rows. showNoPermissionAlert fetches the
 * summary and keeps it at index 0 of achList, while getLoadingDialog fetches pages of per-store
 * rows and appends them. The query button rebuilds the list, refetching the summary only if the
 * month changed, and load-more fetches further pages. The month comes from a picker dialog, and
 * the store from CommonStoreNameActivity through an EventBus StoreInfo event.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.interaction.activity.CommonStoreNameActivity;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门店业绩---连锁
 */
public class StoreAchChainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Wraps adapter and puts headerLayout in front of the rows, so list positions are one higher
     * than achList indexes.
     */
    private HeaderWrapperAdapter headerWrapperAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private DatePickerDialog monthPicker; //月份选择器

    private LinearLayout headerLayout; //搜索头部
    private TextView monthView; //月份标签
    private TextView storeNameView; //店铺标签
    private TextView explainView; //业绩说明

    /**
     * Shared by both requests: index 0 holds the summary item once one has arrived (isSummary
     * true), and per-store pages follow it.
     */
    private List<AchInfo> achList = new ArrayList<>();
    /**
     * Starts at 0 and is first set to 1 by the query button; load-more increments it.
     */
    private int pageIndex;
    private final int pageSize = 10;

    /**
     * Month label text used by the last summary request; the query button refetches the summary
     * only when the label differs from it.
     */
    private String lastMonth = "";
    /**
     * Null until a store is chosen; getLoadingDialog then sends an empty store id.
     */
    private StoreInfo selectedStore; //选中的搜索店铺

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    protected void initData() {
        // The picker only updates the month label; nothing is fetched until the query button is
        // pressed.
        monthPicker = new DatePickerDialog(hostContext, DatePickerDialog.DatePickerMode.YEAR_MONTH);
        monthPicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date selectedDate) {
                monthView.setText(DateUtils.formatYearMonth(selectedDate));
            }
        });

        adapter = new BaseRecyclerAdapter(hostContext, R.layout.store_ach_chain_item, achList) {
            @Override
            protected void convert(RecyclerViewHolder viewHolder, Object item, int position) {

                // Position 0 is the header, so position 1 maps to achList index 0. Example: the
                // third row below the header, at position 3, shows achList.get(2).
                final AchInfo achInfo = achList.get(position - 1); //匹配头部视图

                final LinearLayout titleLayout = viewHolder.getView(R.id.ll_content_title); //标题
                final LinearLayout contentLayout = viewHolder.getView(R.id.ll_content); //内容体
                final ImageView indicatorView = viewHolder.getView(R.id.iv_indicator); //箭头

                TextView storeNameTv = viewHolder.getView(R.id.tv_store_name); //店铺名字
                TextView storeNoTv = viewHolder.getView(R.id.tv_store_no);     //店铺编号
                TextView productIntegralTv = viewHolder.getView(R.id.tv_product_integral);    //产品销售积分
                TextView clientNumTv = viewHolder.getView(R.id.tv_client_num); //客户数量
                TextView newClientNumTv = viewHolder.getView(R.id.tv_new_client_num); //新客户数量
                TextView exchangeIntegralTv = viewHolder.getView(R.id.tv_exchange_integral); //兑换积分
                TextView exchangeMembersTv = viewHolder.getView(R.id.tv_exchange_members); //兑换人数

                //设置折叠/展开状态
                if (!achInfo.isClose()) {
                    // The collapse state lives on the AchInfo rather than on the reused view, so
                    // each bind re-applies it; the indicator is selected while the row is
                    // collapsed.
                    if (contentLayout.getVisibility() != View.VISIBLE) {
                        contentLayout.setVisibility(View.VISIBLE);
                        indicatorView.setSelected(false);
                    }
                } else {
                    if (contentLayout.getVisibility() != View.GONE) {
                        contentLayout.setVisibility(View.GONE);
                        indicatorView.setSelected(true);
                    }
                }
                //切换折叠/展开状态
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    // Toggling updates both the view and achInfo's flag, so the state survives
                    // when the row scrolls away and is bound again.
                    @Override
                    public void onClick(View view) {
                        //切换展开/折叠
                        if (contentLayout.getVisibility() == View.VISIBLE) {
                            contentLayout.setVisibility(View.GONE);
                            indicatorView.setSelected(true);
                            achInfo.setClose(true);
                        } else {
                            contentLayout.setVisibility(View.VISIBLE);
                            indicatorView.setSelected(false);
                            achInfo.setClose(false);
                        }
                    }
                });

                //设置数据
                storeNameTv.setText(TextUtils.isEmpty(achInfo.getOrgName()) ? "" : achInfo.getOrgName());
                storeNoTv.setText(TextUtils.isEmpty(achInfo.getOrgNo()) ? "" : achInfo.getOrgNo());
                // Numeric figures go through TextFormatUtils.formatNumber; the store name and
                // number fall back to "" when empty.
                productIntegralTv.setText(TextFormatUtils.formatNumber(achInfo.getTotalPoints()));
                clientNumTv.setText(TextFormatUtils.formatNumber(achInfo.getNumTotal()));
                newClientNumTv.setText(TextFormatUtils.formatNumber(achInfo.getNumNewMember()));
                exchangeIntegralTv.setText(TextFormatUtils.formatNumber(achInfo.getTotalPointsRedeem()));
                exchangeMembersTv.setText(TextFormatUtils.formatNumber(achInfo.getNumRedeem()));
            }
        };
        // headerLayout is created in initView, so initView must have run before this point.
        headerWrapperAdapter = new HeaderWrapperAdapter<AchInfo>(adapter);
        headerWrapperAdapter.addHeader(headerLayout); //头部
        recyclerView.setAdapter(headerWrapperAdapter);

        //触发列表请求，初始化日期条件
        showNoPermissionAlert();

        // Load-more fetches the next per-store page for the current month and store; it is
        // disabled in initView and switched on by the first successful response.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                StoreAchChainFragment.this.pageIndex++;
                getLoadingDialog();
            }
        });
    }


    @Override
    protected void initView(View parent) {

        refreshLayout = findView(parent, R.id.srl_smartRefreshLayout);
        // Pull-to-refresh stays off; load-more starts off until a request succeeds.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        recyclerView = findView(parent, R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The header is inflated without a parent, so its width and height are set explicitly
        // before it is added to the list.
        headerLayout = (LinearLayout) View.inflate(hostContext, R.layout.common_data_month_query, null);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerLayout.setBackgroundResource(R.color.white);

        monthView = headerLayout.findViewById(R.id.date_month_shop_header_month_tv);
        // The initial label comes from today's date; its text, with "-1" appended, is the date
        // parameter of both requests.
        monthView.setText(DateUtils.formatYearMonthDate(new Date()));
        monthView.setOnClickListener(this);
        storeNameView = headerLayout.findViewById(R.id.tv_store_name); //店铺
        storeNameView.setOnClickListener(this);

        View view = headerLayout.findViewById(R.id.btn_query);
        view.setOnClickListener(this);

        explainView = headerLayout.findViewById(R.id.tv_search_explain);
        explainView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        // The explanation stays hidden until the summary request answers, whether it succeeds or
        // fails.
        explainView.setVisibility(View.GONE);
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * 查询、月份选择、店铺选择
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query: //查询


                // Collapses the current summary card before reloading; just below, the summary is
                // refetched only when the month label differs from lastMonth.
                if (achList.size() > 0 && achList.get(0).isSummary()) {
                    achList.get(0).setClose(true);
                    headerWrapperAdapter.notifyDataSetChanged();
                }

                //请求加载数据
                if (!monthView.getText().toString().equals(lastMonth))
                    showNoPermissionAlert();

                // Restarts paging at page 1 for the new search.
                pageIndex = 1;
                // Example: achList is [summary, A, B, C]; after this block it is [summary], and
                // the page-1 response appends the new rows after it.
                if (achList.size() > 0 && achList.get(0).isSummary()) {
                    AchInfo achInfo = achList.get(0);
                    achList.clear();
                    achList.add(achInfo);
                } else {
                    achList.clear();
                }
                headerWrapperAdapter.notifyDataSetChanged();
                showProgressDialog();
                // Clears the no-more-data state an earlier query may have set, so load-more works
                // again for the new search.
                refreshLayout.setNoMoreData(false);
                getLoadingDialog();

                break;

            case R.id.date_month_shop_header_month_tv: //查询月份

                // Opens the picker below the month label, preset to the month currently shown.
                monthPicker.showAt(monthView, Gravity.BOTTOM, 0, 0, DateUtils.parseYearMonth(monthView.getText().toString()));

                break;

            case R.id.tv_store_name: //查询店铺选择

                // Sets the search type on CommonStoreNameActivity before starting it; the chosen
                // store comes back through the StoreInfo event below.
                CommonStoreNameActivity.setStoreSearchType("2");
                startActivity(new Intent(hostContext, CommonStoreNameActivity.class));

                break;

        }
    }

    /**
     * 门店选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreInfo event) {
        super.onEventMainThread(event);
        // Only records the store; the list is reloaded when the query button is pressed.
        selectedStore = event;
        storeNameView.setText(selectedStore.getOrgName() + "");
    }

    /**
     * 搜索月份，店铺 ，分页视图
     */
    private void getLoadingDialog() {

        long unionMemberId = account.getMemberId();
        // Without a chosen store an empty store id is sent.
        String storeId = selectedStore != null ? selectedStore.getOrgId() : "";
        String month = monthView.getText().toString();
        // The request date is the label text followed by "-1", that is, the first day of the shown
        // month.
        String date = month + "-1";

        // Arguments are member id, store id, date, a fixed 0, page and page size; the subscription
        // is tagged "getStoreAch".
        ApiRequests.getMonthStoreAchievements(unionMemberId, storeId, date, 0, pageIndex, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                refreshLayout.finishLoadMore();
                // Load-more becomes available once any page has loaded.
                refreshLayout.setEnableLoadMore(true);
                //隐藏进度框
                dismissProgressDialog();

                ApiResult apiResult = (ApiResult) value;
                if (apiResult.getData() != null && ((ArrayList) apiResult.getData()).size() > 0) {
                    // Pages are appended, so achList grows after the summary item as load-more
                    // continues.
                    achList.addAll((Collection) apiResult.getData());
                } else {
                    // An empty page ends paging; the no-data toast appears only when the first
                    // page is empty.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    if (1 == pageIndex) {
                        showLongToast(R.string.no_data);
                    }
                }
                headerWrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse result) {
                dismissProgressDialog();
                refreshLayout.finishLoadMore();
                showShortToast(result.getMessage());
            }

        }), "getStoreAch");
    }


    /**
     * 搜索月份，无店铺，汇总视图
     */
    private void showNoPermissionAlert() {

        // Recorded before the request is sent, so even a failed request counts as done for this
        // month.
        lastMonth = monthView.getText().toString();

        // Uses the logged-in account's member and org ids with no store filter, plus the current
        // pageIndex and page size; the subscription is tagged "getDealerAch".
        ApiRequests.queryMonthlyDealerTotal(account.getMemberId(), account.getOrgId(), null, monthView.getText().toString() + "-1",
                0, pageIndex, pageSize, new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);

                        explainView.setVisibility(View.VISIBLE);

                        ApiResult apiResult = (ApiResult) value;
                        if (apiResult.getData() != null && ((ArrayList) apiResult.getData()).size() > 0) {
                            ((AchInfo) ((ArrayList) apiResult.getData()).get(0)).setSummary(true); //设置为汇总视图

                            // Only the first element of the response is used, flagged as the
                            // summary; a previous summary at index 0 is removed first, so the list
                            // never holds two.
                            if (achList.size() > 0 && achList.get(0).isSummary()) {
                                achList.remove(0);
                            }
                            achList.add(0, (AchInfo) ((ArrayList) apiResult.getData()).get(0));
                        } else {
                            // When the month has no summary, paging is marked finished and the
                            // no-data toast is shown.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            showLongToast(R.string.no_data);
                        }
                        headerWrapperAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseResponse result) {

                        refreshLayout.finishLoadMore();
                        // The explanation line is shown on failure as well.
                        explainView.setVisibility(View.VISIBLE);
                        showShortToast(result.getMessage());

                    }

                }, hostContext), "getDealerAch");
    }
}
