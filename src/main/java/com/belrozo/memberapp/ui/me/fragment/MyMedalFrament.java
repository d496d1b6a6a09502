/*
 * Shows a grid of twelve monthly medal cells for one of three rank types, with the type taken from
 * the fragment arguments. initData builds the month labels "01月" to "12月" and seeds a month-keyed
 * map with null values. The adapter draws a cell in colour when that month has a non-null entry,
 * and in gray otherwise. A pull-to-refresh, started by onLazyLoad once initView has run, calls
 * getData. getData posts the medal count on the event bus and stores each returned medal under its
 * formatted month. Tapping a cell opens the share screen with that month's entry, and the request
 * tagged "getUserMedals" is cancelled in onDestroy.
 */
package com.belrozo.memberapp.ui.me.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.model.MedalCountEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MyMedalInfo;
import com.belrozo.memberapp.net.domian.ServiceStarRankDetail;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.me.activity.MyMedalShareActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.typed.ApiResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MyMedalFrament extends BaseFragment {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private NoDataView emptyView;
    /**
     * 实体
     */
    private List<ServiceStarRankDetail> userMedals = new ArrayList<>();
    /**
     * Adapter data list: twelve labels, so the grid always has twelve cells whatever the server
     * returns.
     */
    private List<String> monthLabels = new ArrayList<>();
    /**
     * Insertion order runs January to December; a null value means the medal for that month was
     * not earned.
     */
    private HashMap<String, ServiceStarRankDetail> detailsByMonth = new LinkedHashMap<>();
    /**
     * 勋章的类型
     */
    public static final String intentTypeKey = "MYMEDALFRAMENTINTENTTYPEKEY";
    /**
     * 0, 1 or 2 select the cell text, the icons and the request type; any other value keeps
     * request type 1 and leaves the cell name and icon unset in convert.
     */
    private int rankType = 0;

    /**
     * Lets onLazyLoad skip autoRefresh until initView has found refreshLayout.
     */
    private boolean isViewReady = false;

    private void getData() {
        // Default of 1 covers any rankType outside 0 to 2, so the request always carries a type.
        int type = 1;
        switch (rankType) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
        }
        ApiRequests.fetchMyMedal(type, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Set only on success, so a failed request leaves lazyLoaded unchanged.
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                // After the first successful load the pull gesture is switched off for this
                // fragment.
                refreshLayout.setEnableRefresh(false);
                ApiResult<MyMedalInfo> result = (ApiResult<MyMedalInfo>) data;
                if (result.body() != null) {
                    EventBus.getDefault().post(new MedalCountEvent(result.body().getCount()));
                    // A null or empty medal list keeps the map as it was, so every cell keeps its
                    // previous state.
                    if (result.body().getUserMedals() != null && result.body().getUserMedals().size() > 0) {
                        userMedals.clear();
                        userMedals.addAll(result.body().getUserMedals());
                        for (ServiceStarRankDetail one : userMedals) {
                            if (!TextUtils.isEmpty(one.getFirstDayOfMonth())) {
                                // Medals with an empty first day are skipped, and a later medal in
                                // the same month overwrites an earlier one; the map is not cleared
                                // here, so months from an earlier load keep their entries.
                                detailsByMonth.put(DateUtils.formatMonthChinese(DateUtils.parseDate(one.getFirstDayOfMonth()).getTime()), one);
                            }
                        }
                    }
                }
                // Runs even when the body is null, so the grid is redrawn after every successful
                // response.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse errorInfo) {
                // Only ends the refresh; pull-to-refresh stays enabled so the user can retry.
                showLongToast(errorInfo.getMessage());
                refreshLayout.finishRefresh();
            }
        }), "getUserMedals");
    }

    /**
     * Put the rank type in the arguments here so onCreate can read it back after the fragment is
     * recreated.
     */
    public static MyMedalFrament newInstance(int typeValue) {
        MyMedalFrament myMedalFrament = new MyMedalFrament();
        Bundle bundle = new Bundle();
        bundle.putInt(intentTypeKey, typeValue);
        myMedalFrament.setArguments(bundle);
        return myMedalFrament;
    }


    @Override
    protected void initData() {
        // Clearing first means a second initData call does not append another twelve labels or
        // leave old entries.
        monthLabels.clear();
        detailsByMonth.clear();
        //准备勋章数据
        for (int i = 1; i < 13; i++) {
            // i below 10 gets a leading zero, so i=3 gives "03月" and i=11 gives "11月"; the map
            // uses the same keys.
            monthLabels.add((i < 10 ? "0" + i : i) + "月");
            detailsByMonth.put((i < 10 ? "0" + i : i) + "月", null);
        }
        // convert reads rankType and detailsByMonth at bind time, so notifyDataSetChanged is
        // enough to show new data.
        adapter = new BaseRecyclerAdapter(hostContext, R.layout.my_medal_item, monthLabels) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object data, int position) {
                TextView textView = ((TextView) holder.getView(R.id.tv_my_medal_item_name));
                switch (rankType) {
                    case 0:
                        textView.setText((position + 1) + "月销售达人");
                        // position runs 0 to 11, and position < 9 covers months 1 to 9 that need
                        // the zero; for example, position 4 looks up "05月" and position 10 looks
                        // up "11月".
                        if (detailsByMonth.get((position < 9 ? "0" + (position + 1) : position + 1) + "月") != null) {
                            textView.setTextColor(Color.BLACK);
                            holder.setBackgroundRes(R.id.tv_item_service_star_rank, R.mipmap.icon_my_medal_sale_colour);
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.gray));
                            holder.setBackgroundRes(R.id.tv_item_service_star_rank, R.mipmap.icon_my_medal_sale_gray);
                        }
                        break;
                    case 1:
                        textView.setText((position + 1) + "月分享达人");
                        if (detailsByMonth.get((position < 9 ? "0" + (position + 1) : position + 1) + "月") != null) {
                            textView.setTextColor(Color.BLACK);
                            holder.setBackgroundRes(R.id.tv_item_service_star_rank, R.mipmap.icon_my_medal_open_sharers_colour);
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.gray));
                            holder.setBackgroundRes(R.id.tv_item_service_star_rank, R.mipmap.icon_my_medal_open_sharers_gray);
                        }
                        break;
                    case 2:
                        textView.setText((position + 1) + "月关怀达人");
                        if (detailsByMonth.get((position < 9 ? "0" + (position + 1) : position + 1) + "月") != null) {
                            textView.setTextColor(Color.BLACK);
                            holder.setBackgroundRes(R.id.tv_item_service_star_rank, R.mipmap.icon_my_medal_care_colour);
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.gray));
                            holder.setBackgroundRes(R.id.tv_item_service_star_rank, R.mipmap.icon_my_medal_care_gray);
                        }
                        break;
                }
                // The badge shows the month number without the leading zero.
                holder.setText(R.id.tv_item_service_star_rank, "" + (position + 1));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the month as 1 to 12 and the map entry, which is null for a month
                        // with no medal.
                        MyMedalShareActivity.actionIntent(mContext, account, rankType,
                                position + 1, detailsByMonth.get((position < 9 ? "0" + (position + 1) : position + 1) + "月"));
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // Both the autoRefresh from onLazyLoad and a manual pull reach getData through this
        // listener.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to 0, the sales medal type.
            this.rankType = bundle.getInt(intentTypeKey, 0);
        }
        // Kept for the click handler, which passes it to the share screen.
        account = this.getAccount(hostContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under the tag used in getData, so its callbacks no
        // longer reach this fragment.
        SubscriptionRegistry.getInstance().unsubscribe("getUserMedals");
    }

    @Override
    public void onLazyLoad() {
        if (isViewReady) {
            // autoRefresh starts the refresh animation and fires the listener set in initData,
            // which calls getData.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (SmartRefreshLayout) findView(view, R.id.srl_smartRefreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        recyclerView = (RecyclerView) findView(view, R.id.rv_recycleview);
        // Four columns give three rows for the twelve months.
        recyclerView.setLayoutManager(new GridLayoutManager(hostContext, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setBackgroundResource(R.color.white);
        emptyView = new NoDataView(view);
        emptyView.setIconResource(R.mipmap.icon_no_one_on_the_list);
        emptyView.setIconVisible(true);
        emptyView.setBackgroundColorRes(R.color.dark_brown);
        // Set last, so onLazyLoad only refreshes once every view above exists.
        isViewReady = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }
}
