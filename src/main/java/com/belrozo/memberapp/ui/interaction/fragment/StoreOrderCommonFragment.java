/*
 * Shows a pageable, pull-to-refresh list of orders in one of two modes, fixed by the isTombi
 * argument. Store orders are loaded by organisation id and tombi orders by member id, and both are
 * filtered by an optional order state. The refresh layout's listener drives paging: refresh resets
 * page to 1 and replaces the list, while load more advances page and appends. Each loader's
 * callbacks then finish the layout, notify the adapter and switch between the list and the empty
 * view. Store orders in SENDED state offer a sign button that confirms in a dialog, calls the sign
 * API and posts an OrderRefreshEvent; an OrderStateChangeEvent naming this fragment's state, or
 * ALL, reloads it.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.domian.OrderGroup;
import com.belrozo.memberapp.domian.RecordGroup;
import com.belrozo.memberapp.model.OrderRefreshEvent;
import com.belrozo.memberapp.model.OrderStateChangeEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.me.activity.StoreOrderDetailsActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class StoreOrderCommonFragment extends BaseFragment {

    /**
     * Argument keys written by both newInstance overloads and read back in onCreate, so the two
     * sides must use the same constants.
     */
    private static final String TOMBI_KEY = "ISTOMBIKEY";
    private static final String ORDER_STATE_KEY = "CURORDERSTATEKEY";

    /**
     * Holds the open sign confirmation dialog, if any; showSignDialog dismisses an earlier one
     * before creating a new one, and both buttons clear it after dismissing.
     */
    private AlertDialogFragment dialog = null;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private NoDataView emptyView;

    /**
     * Chooses the mode: false lists store orders from orders, and true lists tombi orders from
     * tombiOrders. onCreate reads it from the arguments, and it must be set before initData builds
     * the adapter, which picks its layout and list once.
     */
    private boolean isTombi = false;
    /**
     * One-based page number sent with each request; refresh sets it to 1, load more increments it
     * and a failed load more decrements it again.
     */
    private int page;
    /**
     * Kept as a string although page is an int; the requests send it as a number.
     */
    private final String pageSize = "10";
    /**
     * Backing lists for the two modes; only the one matching isTombi is filled, and the loaders
     * clear and append in place before notifying the adapter.
     */
    private List<RecordGroup.Record> orders = new ArrayList<>();
    private List<OrderGroup.OrderItem> tombiOrders = new ArrayList<>();
    /**
     * State filter passed to both query calls and compared with incoming OrderStateChangeEvent
     * text; it stays empty unless given through newInstance(boolean, String).
     */
    private String orderState = "";


    @Override
    protected void initView(View parentView) {
        refreshLayout = (SmartRefreshLayout) findView(parentView, R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findView(parentView, R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The empty view starts hidden and shows only a text tip without its icon, until
        // getLoadingDialog finds the current list empty.
        emptyView = new NoDataView(parentView);
        emptyView.hide();
        emptyView.setIconVisible(false);
        emptyView.setTip("暂无数据");
    }

    @Override
    protected void initData() {
        // convert ignores entity and reads the row straight from the list matching isTombi, by
        // position.
        adapter  = new BaseRecyclerAdapter(hostContext, ((!isTombi) ?R.layout.store_order_all_item : R.layout.tombi_order_all_item), (!isTombi ? orders: tombiOrders)) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object entity, int position) {
                if (!isTombi) {
                    RecordGroup.Record record = orders.get(position);

                    TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                    TextView tvOrderNo = (TextView) holder.getView(R.id.tv_order_no);
                    TextView tvAmount = (TextView) holder.getView(R.id.tv_amount);
                    TextView tvExchangePrice = (TextView) holder.getView(R.id.tv_exchange_price);
                    ImageView ivOrderState = (ImageView) holder.getView(R.id.iv_order_state);
                    Button btnSign = (Button) holder.getView(R.id.btn_sign);

                    tvTime.setText(record.getImageUrl());
                    tvOrderNo.setText(record.getSubtitle());
                    tvAmount.setText(record.getTitle());
                    tvExchangePrice.setText(record.getCode());

                    // Each known state, compared ignoring case, maps to its own state drawable;
                    // any other value sets no new image.
                    String orderState = record.getName();
                    if (orderState.equalsIgnoreCase("APPROVED")) {
                        ivOrderState.setImageResource(R.drawable.order_state_approved);
                    } else if (orderState.equalsIgnoreCase("CANCEL")) {
                        ivOrderState.setImageResource(R.drawable.order_state_cancel);
                    } else if (orderState.equalsIgnoreCase("DECLINED")) {
                        ivOrderState.setImageResource(R.drawable.order_state_declined);
                    } else if (orderState.equalsIgnoreCase("SENDED")) {
                        ivOrderState.setImageResource(R.drawable.order_state_sended);
                    } else if (orderState.equalsIgnoreCase("SIGNED")) {
                        ivOrderState.setImageResource(R.drawable.order_state_signed);
                    } else if (orderState.equalsIgnoreCase("SUBMITTED")) {
                        ivOrderState.setImageResource(R.drawable.order_state_submitted);
                    }


                    // A SENDED order hides its state icon and shows the sign button instead; every
                    // other state shows the icon and hides the button, so a reused row never shows
                    // a button left from a SENDED order.
                    if (orderState.equalsIgnoreCase("SENDED")) {
                        ivOrderState.setVisibility(View.INVISIBLE);
                    } else {
                        ivOrderState.setVisibility(View.VISIBLE);
                    }

                    if(orderState.equalsIgnoreCase("SENDED")){
                        btnSign.setVisibility(View.VISIBLE);
                        btnSign.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                // Signing uses the subtitle as the order number and type 1 for
                                // store orders, the same values the row click passes to the
                                // details screen.
                                showSignDialog(record.getSubtitle(), 1);
                            }
                        });
                    }else {
                        btnSign.setVisibility(View.INVISIBLE);
                    }


                    // Tapping the row opens StoreOrderDetailsActivity with orderNo and type 1; the
                    // tombi branch below sends type 2 instead.
                    holder.setOnClickListener(R.id.lyt_store_order_all_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNo", record.getSubtitle());
                            bundle.putInt("type", 1);
                            ActivityNavigator.startActivity(mContext, StoreOrderDetailsActivity.class, bundle, "");
                        }
                    });
                } else {
                    // Tombi rows use their own layout and have no sign button, only the state icon
                    // and the click-through.
                    OrderGroup.OrderItem item = tombiOrders.get(position);

                    TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                    TextView tvOrderNo = (TextView) holder.getView(R.id.tv_order_no);
                    TextView tvAmount = (TextView) holder.getView(R.id.tv_amount);
                    TextView tvExchangePrice = (TextView) holder.getView(R.id.tv_exchange_price);
                    ImageView ivOrderState = (ImageView) holder.getView(R.id.iv_order_state);

                    tvTime.setText(item.getImageUrl());
                    tvOrderNo.setText(item.getSubtitle());
                    tvAmount.setText(item.getTitle());
                    tvExchangePrice.setText(item.getCode());

                    String orderState = item.getName();
                    if (orderState.equalsIgnoreCase("APPROVED")) {
                        ivOrderState.setImageResource(R.drawable.order_state_approved);
                    } else if (orderState.equalsIgnoreCase("CANCEL")) {
                        ivOrderState.setImageResource(R.drawable.order_state_cancel);
                    } else if (orderState.equalsIgnoreCase("DECLINED")) {
                        ivOrderState.setImageResource(R.drawable.order_state_declined);
                    } else if (orderState.equalsIgnoreCase("SENDED")) {
                        ivOrderState.setImageResource(R.drawable.order_state_sended);
                    } else if (orderState.equalsIgnoreCase("SIGNED")) {
                        ivOrderState.setImageResource(R.drawable.order_state_signed);
                    } else if (orderState.equalsIgnoreCase("SUBMITTED")) {
                        ivOrderState.setImageResource(R.drawable.order_state_submitted);
                    }

                    holder.setOnClickListener(R.id.lyt_tombi_order_all_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNo", item.getSubtitle());
                            bundle.putInt("type", 2);
                            ActivityNavigator.startActivity(mContext, StoreOrderDetailsActivity.class, bundle, "");
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is bumped before the request; the loaders roll it back on failure.
                page++;
                requestOrders(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from the first page; passing true makes the success callback
                // clear the list before appending.
                page = 1;
                requestOrders(true);
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }


    // Shows the list when there is data for the current mode, otherwise the empty view.
    private void getLoadingDialog(){
        if(!isTombi){
            if(orders!=null&&orders.size()>0){
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.hide();
            }else {
                refreshLayout.setVisibility(View.GONE);
                emptyView.show();
            }
        }else {
            if(tombiOrders!=null&&tombiOrders.size()>0){
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.hide();
            }else {
                refreshLayout.setVisibility(View.GONE);
                emptyView.show();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isTombi = bundle.getBoolean(TOMBI_KEY, false);
            orderState = bundle.getString(ORDER_STATE_KEY, "");
        }

        account = getAccount(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    public static StoreOrderCommonFragment newInstance(boolean isTombi) {
        StoreOrderCommonFragment fragment = new StoreOrderCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TOMBI_KEY, isTombi);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static StoreOrderCommonFragment newInstance(boolean isTombi, String orderState) {
        StoreOrderCommonFragment fragment = new StoreOrderCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TOMBI_KEY, isTombi);
        bundle.putString(ORDER_STATE_KEY, orderState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads when the event text equals this fragment's state exactly, case-sensitive, or is ALL
     * in any case; with an empty orderState, only an empty text or ALL matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderStateChangeEvent event) {
        if (event.getText().equals(orderState) || event.getText().equalsIgnoreCase("ALL")) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Dispatches on isTombi to the store or tombi loader; both share page, pageSize and orderState
     * and differ in the id and the result type they use.
     */
    private void requestOrders(boolean isRefresh) {
        if (!isTombi) {
            loadOrders(isRefresh);
        } else {
            loadTombiOrders(isRefresh);
        }
    }

    private void loadOrders(final boolean isRefresh) {
        // Store orders are queried by the account's organisation id with the state filter, and the
        // page size string is parsed to 10 on each call.
        ApiRequests.queryStoreOrders(account.getOrgId(), "", orderState, "", "", "", page, Integer.parseInt(pageSize),
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Only a refresh clears old rows, and only after the response arrives, so
                        // the earlier rows stay on screen while loading.
                        if (isRefresh) {
                            orders.clear();
                        }
                        RecordGroup group = (RecordGroup) ((ApiResult) value).body();
                        // A missing group or an empty page ends paging: if page 4 returns no
                        // records, load more is finished with no more data and the list keeps its
                        // earlier rows.
                        if (group != null && group.getRecords() != null && group.getRecords().size() > 0) {
                            orders.addAll(group.getRecords());
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                        // Called last so that the list or the empty view reflects the rows just
                        // added.
                        getLoadingDialog();
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        showShortToast(response.getMessage());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Rolls back the increment made in onLoadMore: a failed request for page 3
                        // leaves page at 2, so the next load more asks for page 3 again. A failed
                        // refresh keeps page at 1.
                        if (!isRefresh) {
                            page--;
                        }
                        getLoadingDialog();
                    }
                }), "storeOrders");
    }

    private void loadTombiOrders(final boolean isRefresh) {
        // Tombi orders are queried by the account's member id instead of the organisation id; the
        // callbacks mirror loadOrders but fill tombiOrders from OrderGroup items.
        ApiRequests.queryTombiOrders(account.getMemberId(), "", orderState, "", "", page, Integer.parseInt(pageSize),
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (isRefresh) {
                            tombiOrders.clear();
                        }
                        OrderGroup group = (OrderGroup) ((ApiResult) value).body();
                        if (group != null && group.getItems() != null && group.getItems().size() > 0) {
                            tombiOrders.addAll(group.getItems());
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                        getLoadingDialog();
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        showShortToast(response.getMessage());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (!isRefresh) {
                            page--;
                        }
                        getLoadingDialog();
                    }
                }), "tombiOrders");
    }


    /**
     * Runs only while the fragment is added and its activity is not finishing. It replaces any
     * open dialog and adds the new one with commitAllowingStateLoss, so a transaction after the
     * state is saved does not throw.
     */
    private synchronized void showSignDialog(final String orderNo, final int type) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
                dialog = null;
            }
            dialog = new AlertDialogFragment();
            dialog.setText("确定签收该订单？");
            dialog.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm starts the sign request and then dismisses; the result arrives later
                    // through signOrder's callbacks.
                    signOrder(orderNo, type);
                    dialog.dismissAllowingStateLoss();
                    dialog = null;
                }
            }).setNegativeButtonListener(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissAllowingStateLoss();
                    dialog = null;
                }
            });
            ((BaseActivity) hostContext).getSupportFragmentManager().beginTransaction().add(dialog, dialog.getTag()).commitAllowingStateLoss();
        }
    }

    /**
     * Posts the sign request for the order number and type; only success posts the refresh event,
     * while failure shows the server message and leaves the list as it is.
     */
    private void signOrder(final String orderNo, int type){
        ApiRequests.signOrder(orderNo, type, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                showShortToast("签收成功");
                // StoreOrderActivity turns this into an "ALL" state change, so every list reloads.
                EventBus.getDefault().post(new OrderRefreshEvent());
            }

            @Override
            public void onFailure(BaseResponse response) {
                showShortToast(response.getMessage());
            }
        }, hostContext), "signOrder");
    }

}
