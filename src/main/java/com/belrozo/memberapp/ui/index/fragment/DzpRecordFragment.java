/*
 * Shows a paged list of award records in a pull-to-refresh list. The record_type argument picks
 * one of two modes: "my" rows show order-state icons and can open order details, while other rows
 * show the winner and store names. initView must assign the views before initData builds the
 * adapter and the refresh listeners, and onLazyLoad then starts the first refresh. Each refresh or
 * load-more sets page and refreshing, then requestRecords fetches that page. Its callback either
 * replaces or extends the records list shared with the adapter, and updateViewState switches
 * between the list and the empty-state view.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.AwardRecord;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.me.activity.WinningRecordDetailsActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class DzpRecordFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; requestRecords changes it in place and then notifies
     * the adapter, so it must stay the same instance.
     */
    private List<AwardRecord> records;
    private BaseRecyclerAdapter adapter;
    private NoDataView stateLayout;

    private String recordType; //all:全部,my:我的
    public static final String RECORD_TYPE = "record_type";
    /**
     * True when the next response should replace the list (refresh), false when it should be
     * appended (load-more); it also decides whether a failure rolls page back.
     */
    private boolean refreshing = true;
    private int page = 1;//页码
    /**
     * Requested page size; a short page does not end paging here, only an empty response does.
     */
    private int pageSize = 20;

    /**
     * Set at the end of initData so onLazyLoad never calls autoRefresh before the listener and
     * adapter exist.
     */
    private boolean initialized = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordType = getArguments().getString(RECORD_TYPE);
        // A missing argument becomes an empty string so the equalsIgnoreCase calls below never run
        // on null; an empty type matches neither "my" nor "all", so rows use the non-"my" layout
        // while requests still send the member id.
        if (recordType == null) {
            recordType = "";
        }
    }

    @Override
    protected void initData() {
        records = new ArrayList<>();
        adapter = new BaseRecyclerAdapter<AwardRecord>(hostContext, R.layout.dzp_record_item_layout, records) {
            @Override
            protected void convert(RecyclerViewHolder holder, AwardRecord record, int position) {
                TextView dateTV = holder.getView(R.id.dzp_record_item_date_tv);
                TextView timeTV = holder.getView(R.id.dzp_record_item_time_tv);
                TextView prizeNameTV = holder.getView(R.id.dzp_record_item_prize_name_tv);
                TextView nameTV = holder.getView(R.id.dzp_record_item_name_tv);
                TextView instoreNameTV = holder.getView(R.id.dzp_record_item_store_name_tv);
                LinearLayout viewOrderLL = holder.getView(R.id.dzp_record_item_view_order_lyt);
                LinearLayout instoreNameLL = holder.getView(R.id.dzp_record_item_store_name_lyt);
                TextView viewOrderTV = holder.getView(R.id.dzp_record_item_view_order_tv);
                ImageView orderStateIV = holder.getView(R.id.iv_order_state);
                // Rows are read from records by position; this is the same list that was handed to
                // the adapter.
                AwardRecord indexRecord = records.get(position);

                //日期相关
                if (!TextUtils.isEmpty(indexRecord.getCreateTime())) {
                    // Date and time are written only when createTime parses; otherwise both views
                    // keep their current text.
                    if (DateUtils.parseDate(indexRecord.getCreateTime()) != null) {
                        dateTV.setText(DateUtils.formatDate(DateUtils.parseDate(indexRecord.getCreateTime())) + "");
                        timeTV.setText(DateUtils.formatTime(DateUtils.parseDate(indexRecord.getCreateTime()).getTime()) + "");
                    }
                }
                //奖品名称
                prizeNameTV.setText(indexRecord.getPrizeName());
                // In "my" mode the store row is hidden, and the view-order row is shown only for
                // records of type "ENTITY" (case-sensitive), which is the only case the click
                // handler opens details for.
                if (recordType.equalsIgnoreCase("my")) {
                    orderStateIV.setVisibility(View.VISIBLE);
                    instoreNameLL.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(indexRecord.getType())) {
                        if (indexRecord.getType().equals("ENTITY")) {
                            viewOrderLL.setVisibility(View.VISIBLE);
                        } else {
                            viewOrderLL.setVisibility(View.GONE);
                        }
                    } else {
                        viewOrderLL.setVisibility(View.GONE);
                    }
                    // Clears the icon first so a recycled row does not keep the previous record's
                    // state image when this record's state is empty.
                    orderStateIV.setImageDrawable(null);
                    if (!TextUtils.isEmpty(indexRecord.getOrderState())) {
                        // Unknown or unlisted order states keep -1, so no image is set and the
                        // icon stays cleared.
                        int type = -1;
                        switch (indexRecord.getOrderState()) {
                            case "APPROVED":
                                type = 0;
                                break;
                            case "CANCEL":
                                type = 1;
                                break;
                            case "SENDED":
                                type = 2;
                                break;
                            case "COMPLETED":
                                type = 3;
                                break;
                        }
                        switch (type) {
                            //已审批
                            case 0:
                                orderStateIV.setImageResource(R.mipmap.icon_order_record_state_approved);
                                break;
                            //已取消
                            case 1:
                                orderStateIV.setImageResource(R.mipmap.icon_order_record_state_cancel);
                                break;
                            //已发货
                            case 2:
                                orderStateIV.setImageResource(R.mipmap.icon_order_record_state_sended);
                                break;
                            //已完成
                            case 3:
                                orderStateIV.setImageResource(R.mipmap.icon_order_record_state_finished);
                                break;
                        }
                    }
                } else {
                    // Other modes hide the state icon; the name and store text are written only
                    // when non-empty.
                    orderStateIV.setVisibility(View.GONE);
                    //抽奖人
                    if (!TextUtils.isEmpty(indexRecord.getLotteryMemberName())) {
                        nameTV.setText(indexRecord.getLotteryMemberName());
                    }

                    //门店
                    if (!TextUtils.isEmpty(indexRecord.getLotteryStoreName())) {
                        instoreNameTV.setText(indexRecord.getLotteryStoreName());
                    }
                }
                holder.setOnClickListener(R.id.fl_dzp_record_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only "my" records of type ENTITY navigate, passing the order id to
                        // WinningRecordDetailsActivity in a Bundle under the key "orderID"; any
                        // other tap does nothing.
                        if (recordType.equalsIgnoreCase("my")) {
                            long orderID = indexRecord.getOrderId();
                            if (!TextUtils.isEmpty(indexRecord.getType())) {
                                if (indexRecord.getType().equals("ENTITY")) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putLong("orderID", orderID);
                                    ActivityNavigator.startActivity(hostContext, WinningRecordDetailsActivity.class, mBundle, "");
                                }
                            }
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and marks the response as a replacement; "all"
                // sends -1 as the member id, and any other type sends the logged-in member's id.
                refreshing = true;
                page = 1;
                if (recordType.equalsIgnoreCase("all")) {
                    requestRecords(-1);
                } else {
                    requestRecords(account.getMemberId());
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more callback: advances the page before the request; a failed load steps
                // it back.
                refreshing = false;
                page++;
                if (recordType.equalsIgnoreCase("all")) {
                    requestRecords(-1);
                } else {
                    requestRecords(account.getMemberId());
                }
            }
        });
        this.initialized = true;
    }

    @Override
    protected void onLazyLoad() {
        // Runs the first refresh only once, because lazyLoaded becomes true only in onSuccess;
        // after a failed first load, the next lazy load tries again. autoRefresh drives the
        // onRefresh listener set in initData.
        if (initialized && !lazyLoaded) {
            refreshLayout.autoRefresh();
        }
    }

    private void updateViewState() {
        // With no rows, the whole refresh layout is hidden and the NoDataView is shown instead;
        // any row brings the list back.
        if (records != null && records.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            stateLayout.hide();
        } else {
            refreshLayout.setVisibility(View.GONE);
            stateLayout.show();
        }
    }

    @Override
    protected void initView(View rootView) {
        // The empty-state view starts hidden with its icon off; updateViewState shows it after a
        // request finishes with no rows.
        stateLayout = new NoDataView(rootView);
        stateLayout.hide();
        stateLayout.setIconVisible(false);
        stateLayout.setTip("暂无数据");
        refreshLayout = (SmartRefreshLayout) findView(rootView, R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findView(rootView, R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void requestRecords(long memberId) {
        ProgressSubscriber result = new ProgressSubscriber<ApiResult<ArrayList<AwardRecord>>>(new ResultCallback<ApiResult<ArrayList<AwardRecord>>>() {
            @Override
            public void onSuccess(ApiResult<ArrayList<AwardRecord>> indexAwardRecordApiResult) {
                // Both finish calls run whichever gesture started the request, so the refresh or
                // load-more indicator stops either way.
                lazyLoaded = true;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A refresh drops the old rows before adding the new page; a load-more keeps them.
                if (refreshing) {
                    records.clear();
                }
                if (indexAwardRecordApiResult.getData() != null && indexAwardRecordApiResult.getData().size() > 0) {
                    records.addAll(indexAwardRecordApiResult.getData());
                } else {
                    // Only an empty page ends paging. For example, with 45 records at 20 per page,
                    // pages 1 to 3 return 20, 20 and 5 rows, and page 4 returns none, which sets
                    // the no-more-data state.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
                updateViewState();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                showShortToast(baseResponse.getMessage());
                // A failed refresh leaves page and the current rows untouched; a failed load-more
                // makes the next load-more retry the same page.
                if (!refreshing) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                updateViewState();
            }
        });
        // Sends the member id chosen by the caller (-1 in "all" mode), the current page and
        // pageSize; the subscriber delivers the result to the callbacks above.
        ApiRequests.fetchAwardRecords(memberId, 1, page, pageSize, result, "listAwardRecord");
    }
}
