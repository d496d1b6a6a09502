/*
 * Shows one of four paged detail lists (points, exchanges, gifts or member red packets), chosen by
 * an int argument read in onCreate, under a query header of date range, phone number and, for
 * chain accounts, a store. Pressing the query button resets the page to 1 and empties the shared
 * dataList. getData then sends the request for the current type. Each success appends its page to
 * dataList, which the single adapter binds at position minus one because the header takes position
 * 0. Load-more asks for the next page, and a failed page is rolled back. The store comes back from
 * a picker activity as an event-bus StoreInfo, matched by a per-type tag. onDestroy cancels all
 * four request tags.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.MemberExchangeDetailsAdapter;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AlertIntegralSucceedInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.IntegralDetail;
import com.belrozo.memberapp.net.domian.MemberBonusItem;
import com.belrozo.memberapp.net.domian.MemberOrder;
import com.belrozo.memberapp.net.domian.ScanGift;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.interaction.activity.CommonStoreNameActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.view.AlertDialogIntegralSucceedFragment;
import com.belrozo.memberapp.ui.view.CommonQueryLayout;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.ui.view.LinearLayoutListView;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 积分，兑换，赠送，会员红包明细公用类 */
public class DetailsCommonFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key holding the list type; its value must be one of the four DETAILS_TYPE_* constants
     * below, and any other value matches no branch in initView, getData or the adapter, so nothing
     * is queried or bound.
     */
    public static final String DETAILS_TYPE = "DETAILS_TYPE";
    /** 积分明细 */
    public static final int DETAILS_TYPE_INTEGRAL = 0;
    /** 兑换明细 */
    public static final int DETAILS_TYPE_EXCHANGE = 1;
    /** 赠送明细 */
    public static final int DETAILS_TYPE_GIFT = 2;
    /** 会员红包 */
    public static final int DETAILS_TYPE_MEMBER_BONUS = 3;
    /** 刷新列表控件 */
    private SmartRefreshLayout refreshLayout;
    /** 明细列表 */
    private RecyclerView recyclerView;
    /** 数据适配器 */
    private BaseRecyclerAdapter detailAdapter;
    /** 带查询头部的数据适配器 */
    private HeaderWrapperAdapter recyclerAdapter;
    /** 列表数据 */
    private List dataList = new ArrayList();
    /** 查询条件布局 */
    private CommonQueryLayout queryLayout;
    /** 起始时间控件 */
    private TextView tv_startTime;
    /** 结束时间控件 */
    private TextView tv_endTime;
    /** 门店名称 */
    private TextView tv_storeName;
    /** 手机号输入框 */
    private EditText et_phoneNum;
    /** 时间选择器 */
    private DatePickerDialog mDatePickerDialog;
    /** 当前点击的时间 */
    private int timeTarget = 1;
    /** 当前页页码 */
    private int page;
    /** 每页长度 */
    private final int pageSize = 10;
    /** 明细类型 */
    private int detailsType;
    /** 兑换明细中每行商品列表的适配器 */
    private Map<Integer, MemberExchangeDetailsAdapter> bonusAdapters = new HashMap<>();
    /** 门店信息 */
    private StoreInfo selectedStore;
    /** 门店选择请求Tag */
    private String storeRequestTag = "";
    /** 成功弹框 */
    private AlertDialogIntegralSucceedFragment successDialog;

    /**
     * Stores the type in the fragment's arguments bundle rather than a field, so the framework
     * hands it back when it recreates the fragment and onCreate can read it again.
     */
    public static DetailsCommonFragment newInstance(int type) {
        DetailsCommonFragment details = new DetailsCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DETAILS_TYPE, type);
        details.setArguments(bundle);
        return details;
    }

    /**
     * Reads the list type before initView runs, since initView and every later step branch on
     * detailsType; with no arguments detailsType keeps its default of 0, which is the points list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            detailsType = bundle.getInt(DETAILS_TYPE);
        }
    }

    /**
     * Builds the query header in code and wires its controls to this fragment's onClick; the
     * header is attached to the list later in initData, so initView must run first.
     */
    @Override
    protected void initView(View view) {
        refreshLayout = (SmartRefreshLayout) findView(view, R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findView(view, R.id.rv_recycleview);
        View rvContainer = findView(view, R.id.ll_rv_layout);
        rvContainer.setBackgroundResource(R.color.white);
        // Pull-to-refresh stays off for good, and load-more starts off so it cannot fire before a
        // query; each query callback's onSuccess turns load-more on after the first successful
        // page.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能

        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        queryLayout = new CommonQueryLayout(hostContext);
        tv_startTime = queryLayout.getTv_time1();
        tv_endTime = queryLayout.getTv_time2();
        tv_startTime.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);
        et_phoneNum = queryLayout.getEt_phone_num();
        queryLayout.getBtn_query().setOnClickListener(this);
        // Chain-managed accounts get the store row on every list except gifts, because only the
        // points query reads selectedStore; the gift list leaves tv_storeName null.
        if (Account.isChainManagement(account)) {
            if (detailsType != DETAILS_TYPE_GIFT) {
                queryLayout.showStoreNumRow();
                tv_storeName = queryLayout.getTv_store_name();
                tv_storeName.setOnClickListener(this);
            }
            // Default chain range is seven calendar days ending today: today minus 6 through
            // today, e.g. day 14 to day 20. The date picker keeps this seven-day limit.
            tv_startTime.setText(DateUtils.formatDateIso(DateUtils.addDays(new Date(), -6)));
            tv_endTime.setText(DateUtils.getTodayString());
        } else {
            // Other accounts start from the date DateUtils.getLastMonthDate returns and end today,
            // with no limit on the span.
            tv_startTime.setText(DateUtils.getLastMonthDate());
            tv_endTime.setText(DateUtils.getTodayString());
        }

        // Only the exchange list shows the exchange-type checkboxes that getCheckBoxSelect reads;
        // the other three hide the type row.
        switch (detailsType) {
            case DETAILS_TYPE_INTEGRAL:
            case DETAILS_TYPE_GIFT:
            case DETAILS_TYPE_MEMBER_BONUS:
                queryLayout.hideIntegralType();
                break;
            case DETAILS_TYPE_EXCHANGE:
                queryLayout.showExchangeType();
                break;
        }
    }

    /**
     * Wraps the item adapter so the query layout is row 0 of the RecyclerView, then sets up
     * load-more paging and the shared date picker; it relies on initView having created
     * queryLayout and the two time views.
     */
    @Override
    protected void initData() {
        // The returned adapter binds dataList directly, so adding to or clearing that list and
        // then notifying recyclerAdapter is how every query refreshes the screen.
        detailAdapter = showNoPermissionAlert();
        recyclerAdapter = new HeaderWrapperAdapter(detailAdapter);
        // This single header is why the item binder reads dataList.get(position - 1).
        recyclerAdapter.addHeaderView(queryLayout);
        recyclerView.setAdapter(recyclerAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            /**
             * 下拉刷新动作
             */
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            /**
             * 上拉加载更多动作
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request; if the request fails, onFailure lowers it
                // again, so the next load-more asks for the same page instead of skipping it.
                page++;
                getData();
            }
        });

        // One picker serves both date fields; timeTarget, set in onClick just before show, decides
        // which field the chosen date goes to.
        mDatePickerDialog = new DatePickerDialog(hostContext, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        mDatePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Case 1 is the start field and case 2 the end field. After writing the picked
                // date, each case may move the other field so the range stays ordered and, for
                // chain accounts, within seven days.
                switch (timeTarget) {
                    case 1:
                        tv_startTime.setText(DateUtils.formatDateIso(date));
                        if (Account.isChainManagement(account)) {
                            // For chain accounts, a start that is after the end, or that
                            // daysBetween puts 7 or more days from it, pulls the end to start plus
                            // 6. For example, start day 1 with end day 20 gives end day 7, an
                            // inclusive seven-day window.
                            if (DateUtils.daysBetween(date, DateUtils.parseDate(tv_endTime.getText().toString())) >= 7
                                    || date.after(DateUtils.parseDate(tv_endTime.getText().toString()))) {//结束时间与开始时间间隔在7天内
                                tv_endTime.setText(DateUtils.formatDateIso(DateUtils.addDays(date, 6)));
                            }
                        } else {
                            // Other accounts only fix an inverted range: a start after the end
                            // moves the end to one month after the start, formatted by
                            // DateUtils.formatDateAddMonths.
                            if (date.after(DateUtils.parseDate(tv_endTime.getText().toString()))) {
                                tv_endTime.setText(DateUtils.formatDateAddMonths(date, 1));
                            }
                        }
                        break;
                    case 2:
                        tv_endTime.setText(DateUtils.formatDateIso(date));
                        if (Account.isChainManagement(account)) {
                            // Mirror of the start rule: an end before the start, or 7 or more days
                            // from it, pulls the start to end minus 6. Picking day 20 as the end
                            // with start day 1 sets the start to day 14.
                            if (DateUtils.daysBetween(date, DateUtils.parseDate(tv_startTime.getText().toString())) >= 7
                                    || date.before(DateUtils.parseDate(tv_startTime.getText().toString()))) {//结束时间与开始时间间隔在7天内
                                tv_startTime.setText(DateUtils.formatDateIso(DateUtils.addDays(date, -6)));
                            }
                        } else {
                            // Other accounts move the start to one month before a picked end that
                            // falls before it.
                            if (date.before(DateUtils.parseDate(tv_startTime.getText().toString()))) {
                                tv_startTime.setText(DateUtils.formatDateAddMonths(date, -1));
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 拼接勾选的查询条件
     */
    private String getCheckBoxSelect() {
        // Builds the type filter string from the header checkboxes, and it returns an empty string
        // for the gift and member red packet lists.
        StringBuffer sb = new StringBuffer();
        switch (detailsType) {
            case DETAILS_TYPE_INTEGRAL:
                sb.append(queryLayout.getCb_integral_product().isChecked() ? "1" : "");
                // For points, product alone gives "1", activity alone "2", both "1,2" and neither
                // an empty string; the comma is added only when "1" is already in the buffer.
                sb.append(queryLayout.getCb_integral_activity().isChecked() ? sb.length() > 0 ? ",2" : "2" : "");
                break;
            case DETAILS_TYPE_EXCHANGE:
                // For exchanges, exactly one ticked box selects NORMAL or DISCOUNT; both ticked or
                // none ticked gives an empty string, which queryExchangeDetails sends as the
                // filter.
                if (queryLayout.getCb_exchange_normal().isChecked() && !queryLayout.getCb_exchange_activity().isChecked()) {
                    sb.append("NORMAL");
                } else if (!queryLayout.getCb_exchange_normal().isChecked() && queryLayout.getCb_exchange_activity().isChecked()) {
                    sb.append("DISCOUNT");
                } else {
                    sb.append("");
                }
                break;
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time1:
                timeTarget = 1;
                // The picker opens below the tapped field and starts on the date already shown
                // there, which is why the date listener can parse those fields back with
                // DateUtils.parseDate.
                mDatePickerDialog.show(tv_startTime, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(tv_startTime.getText().toString()));
                break;
            case R.id.tv_time2:
                timeTarget = 2;
                mDatePickerDialog.show(tv_endTime, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(tv_endTime.getText().toString()));
                break;
            case R.id.btn_query:
                // With no bound account the button does nothing, so the list and page number stay
                // as they were.
                if (!isAccountHasBind()) {
                    return;
                }
                // A new query always starts at page 1 with an empty list. The notify shows the
                // header alone at once, so rows from the previous query are not shown while the
                // request is running.
                page = 1;
                dataList.clear();
                recyclerAdapter.notifyDataSetChanged();
                showProgressDialog();
                // Clears the no-more-data state a previous query may have set through
                // finishLoadMoreWithNoMoreData, so load-more works again for the new results.
                refreshLayout.setNoMoreData(false);
                getData();
                break;
            case R.id.tv_store_name:
                // The tag carries the list type, so when the picker posts its StoreInfo only the
                // fragment that opened it accepts the store in onEventMainThread; other fragments
                // of this class showing other types ignore it.
                storeRequestTag = "DetailsCommonFragment" + detailsType;
                CommonStoreNameActivity.setStoreSearchType("2");
                startActivity(new Intent(hostContext, CommonStoreNameActivity.class));
                break;
        }
    }

    /**
     * Single entry point for both a new query and load-more; it reads the current page and header
     * fields and sends the request that matches detailsType.
     */
    private void getData() {
        // A null account means the session is gone: the session is cleared, the login screen is
        // opened with a message, and every other activity is finished instead of sending a
        // request.
        if (account == null) {
            SessionUtil.logout();
            LoginActivity.reLogin(hostContext, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishOtherActivities(LoginActivity.class);
            return;
        }
        switch (detailsType) {
            case DETAILS_TYPE_INTEGRAL:
                queryIntegralDetails();
                break;
            case DETAILS_TYPE_GIFT:
                queryGiftDetails();
                break;
            case DETAILS_TYPE_EXCHANGE:
                queryExchangeDetails();
                break;
            case DETAILS_TYPE_MEMBER_BONUS:
                queryMemberBonus();
                break;
        }
    }

    /**
     * 查询积分详情数据
     */
    private void queryIntegralDetails() {
        // A chain account must pick a store first, because the request below reads
        // selectedStore.getOrgId(); the progress dialog opened by the query button is closed
        // before the toast.
        if (Account.isChainManagement(account) && selectedStore == null) {
            dismissProgressDialog();
            showLongToast("请选择一个要查询的门店！");
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        finishLoading();
                        // The four query callbacks share this success logic: end the loading
                        // animation, allow load-more, and close the progress dialog before
                        // handling the body.
                        refreshLayout.setEnableLoadMore(true);
                        dismissProgressDialog();
                        ApiResult response = (ApiResult) o;
                        // A null or empty body ends paging with no-more-data and adds nothing; the
                        // body is cast to ArrayList, so the API is expected to return a list here.
                        if (response.getBody() != null && ((ArrayList) response.getBody()).size() > 0) {
                            dataList.addAll((Collection) response.getBody());
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The "no data" toast depends on the whole list, not the page, so an empty
                        // later page after earlier results only stops paging and shows no toast.
                        if (dataList.size() == 0) {
                            showLongToast("没有数据");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        showShortToast(response.getMessage());
                        dismissProgressDialog();
                        finishLoading();
                        // Rolls back the load-more increment so the failed page is asked for
                        // again; page 1 is never lowered to 0.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
        // Chain accounts query the selected store's org id and other accounts their own. The tag
        // string lets onDestroy cancel this request.
        ApiRequests.queryIntegralDetail(account.getMemberId(), et_phoneNum.getText().toString(), tv_startTime.getText().toString(),
                tv_endTime.getText().toString(), -1, Account.isChainManagement(account) ? selectedStore.getOrgId() : account.getOrgId(), page, pageSize, subscriber,
                "getIntegralDetails");
    }

    /**
     * 查询会员红包
     */
    private void queryMemberBonus() {
        // Same paging and callback handling as the points query but with no store requirement; it
        // sends member id, date range, typed phone, page and size under the tag getMemberBonus.
        ProgressSubscriber subscriber = new ProgressSubscriber(
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        finishLoading();
                        refreshLayout.setEnableLoadMore(true);
                        dismissProgressDialog();
                        ApiResult response = (ApiResult) o;
                        if (response.getBody() != null && ((ArrayList) response.getBody()).size() > 0) {
                            dataList.addAll((Collection) response.getBody());
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (dataList.size() == 0) {
                            showLongToast("没有数据");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        showShortToast(response.getMessage());
                        dismissProgressDialog();
                        finishLoading();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
        ApiRequests.queryMemberCoupons(account.getMemberId(), tv_startTime.getText().toString(), tv_endTime.getText().toString(), et_phoneNum.getText().toString(), page, pageSize, subscriber,
                "getMemberBonus");
    }

    /**
     * 查询赠送明细数据
     */
    private void queryGiftDetails() {
        ProgressSubscriber subscriber = new ProgressSubscriber(
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        finishLoading();
                        refreshLayout.setEnableLoadMore(true);
                        dismissProgressDialog();
                        ApiResult response = (ApiResult) o;
                        if (response.getBody() != null && ((ArrayList) response.getBody()).size() > 0) {
                            dataList.addAll((Collection) response.getBody());
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (dataList.size() == 0) {
                            showLongToast("没有数据");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        showShortToast(response.getMessage());
                        dismissProgressDialog();
                        finishLoading();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
        // The date-only field values get start-of-day and end-of-day times appended, so the range
        // covers both whole days. The clerk's own mobile number is sent along with the typed
        // phone.
        ApiRequests.queryScanGifts(tv_startTime.getText().toString() + " 00:00:00", tv_endTime.getText().toString() + " 23:59:59",
                account.getMobilePhone(), et_phoneNum.getText().toString(), page, pageSize, subscriber, "getGiftDetails");
    }


    /**
     * 查询兑换明细数据
     */
    private void queryExchangeDetails() {
        ProgressSubscriber subscriber = new ProgressSubscriber(
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        finishLoading();
                        refreshLayout.setEnableLoadMore(true);
                        dismissProgressDialog();
                        ApiResult response = (ApiResult) o;
                        if (response.getBody() != null && ((ArrayList) response.getBody()).size() > 0) {
                            dataList.addAll((Collection) response.getBody());
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (dataList.size() == 0) {
                            showShortToast("没有数据");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        showShortToast(response.getMessage());
                        dismissProgressDialog();
                        finishLoading();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
        // Only this request sends getCheckBoxSelect's filter, so the exchange checkboxes narrow
        // the results to NORMAL or DISCOUNT, or to neither when it is empty.
        ApiRequests.queryRedeemRecords(account.getMemberId(), et_phoneNum.getText().toString(), getCheckBoxSelect(), tv_startTime.getText().toString(),
                tv_endTime.getText().toString(), page, pageSize, subscriber, "getExchangeDetails");
    }

    /**
     * 刷新结束后的操作
     */
    private void finishLoading() {
        // Called from every success and failure so the refresh layout always leaves its loading
        // state, and the header shows its result tips after each response.
        queryLayout.showQueryResultTips();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    /**
     * Left empty, so nothing loads when the page first becomes visible; data arrives only after
     * the query button is pressed.
     */
    @Override
    protected void onLazyLoad() {
    }

    /**
     * 创建明细列表适配器
     */
    private BaseRecyclerAdapter showNoPermissionAlert() {
        // One adapter for all four types, built over the shared dataList. convert casts each item
        // to the class its detailsType expects, so dataList must only hold items from the current
        // type's request.
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(hostContext, R.layout.common_details_item, dataList) {
            @Override
            protected void convert(final RecyclerViewHolder holder, Object item, final int position) {
                TextView tv_time = (TextView) holder.getView(R.id.time);
                TextView tv_client_name = (TextView) holder.getView(R.id.client_name);
                TextView tv_client_phone_num = (TextView) holder.getView(R.id.client_phone_num);
                TextView tv_product_name = (TextView) holder.getView(R.id.product_name);
                TextView tv_integral_change = (TextView) holder.getView(R.id.integral_change);
                ImageView iv_order_state = (ImageView) holder.getView(R.id.iv_order_state);
                LinearLayoutListView adapterView = (LinearLayoutListView) holder.getView(R.id.member_detail_listView);
                switch (detailsType) {
                    case DETAILS_TYPE_INTEGRAL://积分
                        // Adapter positions count the header row, so the row at position 1 shows
                        // dataList item 0.
                        IntegralDetail dataA = (IntegralDetail) dataList.get(position - 1);
                        tv_time.setText(!TextUtils.isEmpty(dataA.getCreateTime()) ? DateUtils.formatDateTimeOrNull(DateUtils.parseFlexibleDate(dataA.getCreateTime())) : "");
                        tv_client_name.setText(!TextUtils.isEmpty(dataA.getMemberName()) ? dataA.getMemberName() : "");
                        tv_client_phone_num.setText("(" + TextFormatUtils.maskPhoneNumber(dataA.getMobilePhone()) + ")");
                        tv_product_name.setText(!TextUtils.isEmpty(dataA.getProdName()) ? dataA.getProdName() : "");
                        // Points are shown as a gain with a plus sign, and a missing value shows
                        // as +0.
                        tv_integral_change.setText("+" + (!TextUtils.isEmpty(dataA.getPoints()) ? dataA.getPoints() : "0"));
                        // Chain accounts see which store each row came from in the right-hand time
                        // slot.
                        if (Account.isChainManagement(account)) {
                            TextView tv_right = (TextView) holder.getView(R.id.time_right);
                            tv_right.setText(dataA.getOrgName());
                            tv_right.setVisibility(View.VISIBLE);
                        }
                        break;
                    case DETAILS_TYPE_GIFT://赠送
                        ScanGift dataC = (ScanGift) dataList.get(position - 1);
                        // Only the gift rows are null-checked; a null item leaves the row's text
                        // views as they were. Its time is shown as received, without reformatting.
                        if (dataC != null) {
                            tv_time.setText(!TextUtils.isEmpty(dataC.getCreateTime()) ? dataC.getCreateTime() : "");
                            tv_client_name.setText(!TextUtils.isEmpty(dataC.getMemberName()) ? dataC.getMemberName() : "");
                            tv_client_phone_num.setText("(" + TextFormatUtils.maskPhoneNumber(dataC.getMemberPhone()) + ")");
                            tv_product_name.setText(!TextUtils.isEmpty(dataC.getBhName()) ? dataC.getBhName() : "");
                        }
                        break;
                    case DETAILS_TYPE_MEMBER_BONUS://会员红包
                        MemberBonusItem dataBonus = (MemberBonusItem) dataList.get(position - 1);
                        tv_time.setText(!TextUtils.isEmpty(dataBonus.getCreateDate()) ? DateUtils.formatDateTimeOrNull(DateUtils.parseFlexibleDate(dataBonus.getCreateDate())) : "");
                        TextView tv_time_right = (TextView) holder.getView(R.id.time_right);
                        // A use status of 1 shows the issued label, and any other value shows the
                        // not-issued label.
                        tv_time_right.setText(dataBonus.getUseStatus() == 1 ? "[已发放]" : "[未发放]");
                        tv_time_right.setTextColor(getResources().getColor(R.color.red_yellow));
                        tv_time_right.setVisibility(View.VISIBLE);
                        tv_client_name.setText(!TextUtils.isEmpty(dataBonus.getMemberName()) ? dataBonus.getMemberName() : "");
                        tv_client_phone_num.setText("(" + TextFormatUtils.maskPhoneNumber(dataBonus.getMobilePhone()) + ")");
                        tv_product_name.setText("奖励内容：" + (!TextUtils.isEmpty(dataBonus.getCouponsDesc()) ? dataBonus.getCouponsDesc() : ""));
                        TextView tv_product_name_right = (TextView) holder.getView(R.id.product_name_right);
                        // setCompoundDrawables does not size the drawable itself, so the bounds
                        // are set to its minimum size first or the arrow would not be drawn.
                        Drawable drawablePreView = getResources().getDrawable(R.mipmap.icon_orange_arrow_right);
                        drawablePreView.setBounds(0, 0,
                                drawablePreView.getMinimumWidth(), drawablePreView.getMinimumHeight());
                        tv_product_name_right.setCompoundDrawables(null, null, drawablePreView, null);
                        tv_product_name_right.setCompoundDrawablePadding(DensityUtils.dp2px(5.0F));
                        // Type 7 is labelled as a QR code and every other type as a coupon code,
                        // but both open the same dialog with the QR link built from the member's
                        // phone.
                        tv_product_name_right.setText(dataBonus.getType() == 7 ? "查看二维码" : "查看券码");
                        tv_product_name_right.setVisibility(View.VISIBLE);
                        tv_product_name_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSuccessDialog(dataBonus.getMobilePhone(), buildQrUrl(dataBonus.getMobilePhone()));
                            }
                        });
                        break;
                    case DETAILS_TYPE_EXCHANGE://兑换
                        MemberOrder dataB = (MemberOrder) dataList.get(position - 1);
                        tv_time.setText(!TextUtils.isEmpty(dataB.getCreateTime()) ? DateUtils.formatDateTimeOrNull(DateUtils.parseFlexibleDate(dataB.getCreateTime())) : "");
                        tv_client_name.setText(dataB.getOrderMemberName());
                        tv_client_phone_num.setText("(" + TextFormatUtils.maskPhoneNumber(dataB.getOrderMemberPhone()) + ")");
                        holder.setVisible(R.id.member_exchange_product_lyt, false);
                        adapterView.setVisibility(View.VISIBLE);
                        // Each row's nested product list adapter is cached in bonusAdapters by
                        // adapter position. The first bind at a position creates the adapter with
                        // the order's activity flag and items. Later binds at that position reuse
                        // it and only swap in the current order's items and flag.
                        if (dataB.getItems() != null && !bonusAdapters.containsKey(position)) {
                            MemberExchangeDetailsAdapter memberExchangeAdapter = new MemberExchangeDetailsAdapter(hostContext);
                            memberExchangeAdapter.setExchangeType(dataB.getIsActivity());
                            memberExchangeAdapter.setItems(dataB.getItems());
                            adapterView.setAdapter(memberExchangeAdapter);// 将数据适配器放入LinearLayoutListView中
                            bonusAdapters.put(position, memberExchangeAdapter);
                        } else if (dataB.getItems() != null) {
                            bonusAdapters.get(position).setItems(dataB.getItems());
                            bonusAdapters.get(position).setExchangeType(dataB.getIsActivity());
                        }
                        // A row with no items clears the child views,
                        // so stale product rows from a recycled holder are not left on screen.
                        if (dataB.getItems() != null && bonusAdapters.containsKey(position)) {
                            adapterView.setAdapter(bonusAdapters.get(position));// 重新设置数据源
                            adapterView.refresh();

                        } else {
                            adapterView.removeAllViews();
                        }
                        TextView tv_darkGray_right = (TextView) holder.getView(R.id.time_right);
                        tv_darkGray_right.setVisibility(View.GONE);
                        String orderState = dataB.getOrderState();
                        // Each known order state shows its own icon; an unknown non-empty state
                        // leaves the icon visible with whatever image the view already held, and
                        // an empty state hides it.
                        if (!TextUtils.isEmpty(orderState)) {
                            iv_order_state.setVisibility(View.VISIBLE);
                            if (orderState.equalsIgnoreCase("SUBMITTED")) {//已提交
                                iv_order_state.setImageResource(R.mipmap.icon_order_state_submitted);
                            } else if (orderState.equalsIgnoreCase("CONFIRMED")) {//已确认
                                iv_order_state.setImageResource(R.mipmap.icon_order_state_confirmed);
                            } else if (orderState.equalsIgnoreCase("CANCEL")) {//已取消
                                iv_order_state.setImageResource(R.mipmap.icon_order_state_cancel);
                            } else if (orderState.equalsIgnoreCase("APPROVED")) {//已审核
                                iv_order_state.setImageResource(R.mipmap.icon_order_state_approved);
                            } else if (orderState.equalsIgnoreCase("DECLINED")) {//已退回
                                iv_order_state.setImageResource(R.mipmap.icon_order_state_declined);
                            } else if (orderState.equalsIgnoreCase("SENDED")) {//已发货
                                iv_order_state.setImageResource(R.mipmap.icon_order_state_sended);
                            } else if (orderState.equalsIgnoreCase("COMPLETED")) {//已完成
                                iv_order_state.setImageResource(R.mipmap.order_state_finish);
                            }
                        } else {
                            iv_order_state.setVisibility(View.GONE);
                        }
                        TextView tv_gray_right = (TextView) holder.getView(R.id.product_name_right);
                        tv_gray_right.setTextColor(getResources().getColor(R.color.text_gray));
                        // Redeem type LOCAL is labelled on-site redemption, and any other value
                        // order redemption.
                        tv_gray_right.setText(dataB.getRedeemType().equalsIgnoreCase("LOCAL") ? "现场兑换" : "下单兑换");
                        tv_gray_right.setVisibility(View.VISIBLE);
                        // Chain accounts get the bottom row with the order's store name.
                        if (Account.isChainManagement(account)) {
                            RelativeLayout rl_bottom = (RelativeLayout) holder.getView(R.id.rl_bottom);
                            rl_bottom.setVisibility(View.VISIBLE);
                            TextView tv_bottom_left = (TextView) holder.getView(R.id.bottom_left);
                            tv_bottom_left.setText(dataB.getOrgName());
                            tv_bottom_left.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        };
        return adapter;
    }

    /**
     * 生成二维码链接
     */
    private String buildQrUrl(String phoneNum) {
        // Appends member phone, the clerk's own phone, the account's store number (empty when
        // missing) and fixed channel and tag parameters to the base URL from
        // UrlConfig.getOauthUrlPrimary, so that base must already hold a query string for the
        // leading ampersand to be valid.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(UrlConfig.getOauthUrlPrimary())
                .append("&memPhone=").append(phoneNum)
                .append("&clerkPhone=").append(account.getMobilePhone())
                .append("&storeNo=").append(!TextUtils.isEmpty(account.getOrgNo()) ? account.getOrgNo() : "")
                .append("&channelType=1&tag=cg_app_hbm_mslhb");
        return stringBuilder.toString();
    }

    /**
     * 成功提示框
     */
    private void showSuccessDialog(String accountName, String qrCodeUrl) {
        // Closes any dialog still open before building a new one, so at most one is referenced by
        // successDialog. The user cannot cancel it by touch or back, and both buttons close it
        // through getLoadingDialog.
        getLoadingDialog();
        successDialog = new AlertDialogIntegralSucceedFragment();
        successDialog.setData(new AlertIntegralSucceedInfo(accountName, qrCodeUrl)).setCancelableByUser(false).setPositiveButtonListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLoadingDialog();
            }
        }).setNegativeButtonListener("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLoadingDialog();
            }
        });
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where a plain commit would throw.
        ft.add(successDialog, successDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * 关闭成功提示框
     */
    private void getLoadingDialog() {
        // Clearing the field after dismissing makes repeated calls harmless.
        if (successDialog != null) {
            successDialog.dismissAllowingStateLoss();
            successDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All four tags are cancelled whatever this fragment's type is, since only the tag of its
        // own type can have been used.
        SubscriptionRegistry.getInstance().unsubscribe("getIntegralDetails");
        SubscriptionRegistry.getInstance().unsubscribe("getGiftDetails");
        SubscriptionRegistry.getInstance().unsubscribe("getExchangeDetails");
        SubscriptionRegistry.getInstance().unsubscribe("getMemberBonus");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreInfo storeInfo) {
        super.onEventMainThread(storeInfo);
        // Accepts the store only while this fragment's tag is pending, then clears the tag so
        // later StoreInfo events, such as one meant for another fragment, leave the selection
        // unchanged.
        if (storeRequestTag.equalsIgnoreCase("DetailsCommonFragment" + detailsType)) {
            selectedStore = storeInfo;
            tv_storeName.setText(storeInfo.getOrgName());
            storeRequestTag = "";
        }
    }
}
