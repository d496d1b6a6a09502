/*
 * Searches one of three order histories (store exchange, Tombi exchange or member gift orders),
 * chosen by the "type" extra, and lists the results under a filter header. initView reads the type
 * first, because the type decides which header rows appear. initData then builds one adapter whose
 * item layout, backing list and binding branch all follow that type, wraps it with the header, and
 * hooks up pull-to-refresh, load-more and the date picker. The query button and refresh both reach
 * loadOrders, which sends the current filter fields, pageIndex and pageSize to the matching API.
 * State and source filters come back from a picker screen as EventBus events, and signing an order
 * posts OrderRefreshEvent to reload the list.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.belrozo.memberapp.domian.OrderGroup;
import com.belrozo.memberapp.domian.RecordGroup;
import com.belrozo.memberapp.model.OrderRefreshEvent;
import com.belrozo.memberapp.model.OrderSourceEvent;
import com.belrozo.memberapp.model.OrderStateEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberOrder;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.me.activity.StoreOrderDetailsActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//商城兑换记录
//Tombi兑换记录
//会员礼品记录
public class OrderQueryCommonActivity extends BaseActivity implements View.OnClickListener {

    //1商城兑换记录
    //2Tombi兑换记录
    //3会员礼品记录
    private int orderType = 1;
    /**
     * These are the values of orderType and of the "type" extra. They also choose the item layout,
     * the backing list and the bind branch in initData.
     */
    public static final int Type_Member_order = 3;
    public static final int Type_Store_order = 1;
    public static final int Type_Tombi_order = 2;


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter orderAdapter;
    private HeaderWrapperAdapter wrapperAdapter;
    private LinearLayout contentLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView orderStateText;
    private TextView orderSourceText;
    private EditText phoneEdit;
    private EditText orderNoEdit;

    private View memberPhoneLayout;
    private View orderStateLayout;
    private View orderSourceLayout;
    private View resultLayout;
    private TextView recordText;
    private TextView integralText;
    /**
     * There is one list per order type. Only the list that matches orderType is given to the
     * adapter and filled by the queries.
     */
    private List<RecordGroup.Record> storeOrders = new ArrayList<>();
    private List<OrderGroup.OrderItem> tombiOrders = new ArrayList<>();
    private List<MemberOrder> memberOrders = new ArrayList<>();
    public static final String fields_type = "type";
    /**
     * 1-based page number sent with each query. It is set to 1 on refresh and raised by one on
     * load-more.
     */
    private int pageIndex;
    private final int pageSize = 10;
    private DatePickerDialog datePicker;
    /**
     * Filter keys start empty and are sent as they are until an OrderStateEvent or
     * OrderSourceEvent sets them.
     */
    private String orderStateKey = "";
    private String orderSourceKey = "";
    /**
     * 1 sends the picked date to the start field and 2 to the end field. onClick sets it before
     * the picker opens.
     */
    private int datePickerTarget = 1;
    private AlertDialogFragment confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    public void initView() {
        // Must run before the orderType checks below, because it reads the type from the launch
        // extras.
        getLoadingDialog();
        titleNameText.setText(R.string.order_query);
        refreshLayout = findRootViewById(R.id.srl_smartRefreshLayout);
        recyclerView = findRootViewById(R.id.rv_recycleview);
        // Load-more starts disabled and is turned on only after the first successful query.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The filter form is inflated without a parent and is added in initData as the
        // RecyclerView header, so it scrolls with the results.
        contentLayout = (LinearLayout) View.inflate(context, R.layout.order_query_common_layout, null);
        startTimeText = contentLayout.findViewById(R.id.tv_time1);
        endTimeText = contentLayout.findViewById(R.id.tv_time2);
        orderStateText = contentLayout.findViewById(R.id.tv_order_state);
        orderSourceText = contentLayout.findViewById(R.id.tv_order_source);
        startTimeText.setText(DateUtils.getQueryStartDate());
        endTimeText.setText(DateUtils.getQueryEndDate());
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        orderNoEdit = contentLayout.findViewById(R.id.et_order_no);
        orderStateLayout = contentLayout.findViewById(R.id.rl_order_state);
        orderSourceLayout = contentLayout.findViewById(R.id.rl_order_source);
        // Tombi queries take no source filter, so the source row is hidden.
        if (orderType == 2) {
            orderSourceLayout.setVisibility(View.GONE);
        }
        // Only member gift queries take a phone number. phoneEdit stays null for the other types,
        // and only the member query path reads it.
        if (orderType == 3) {
            memberPhoneLayout = contentLayout.findViewById(R.id.rl_phone_num);
            memberPhoneLayout.setVisibility(View.VISIBLE);
            phoneEdit = contentLayout.findViewById(R.id.et_phone_num);
        }
        orderStateLayout.setOnClickListener(this);
        orderSourceLayout.setOnClickListener(this);
        contentLayout.findViewById(R.id.btn_query).setOnClickListener(this);
        resultLayout = contentLayout.findViewById(R.id.ll_result);
        recordText = contentLayout.findViewById(R.id.tv_record);
        integralText = contentLayout.findViewById(R.id.tv_order_all_integral);
    }

    @Override
    public void initData() {
        // Uses contentLayout from initView, so initView must have run first. An orderType outside
        // 1–3 leaves layoutId at 0 and selects memberOrders.
        int layoutId = 0;
        switch (orderType) {
            case Type_Store_order:
                layoutId = R.layout.store_order_all_item;
                break;
            case Type_Tombi_order:
                layoutId = R.layout.tombi_order_all_item;
                break;
            case Type_Member_order:
                layoutId = R.layout.member_order_item;
                break;
        }
        // The adapter holds the same list instance that the query callbacks clear and fill, so
        // notifyDataSetChanged on the wrapper is enough to show new rows.
        orderAdapter = new BaseRecyclerAdapter(this,
                layoutId, orderType == Type_Store_order ? storeOrders : (orderType == Type_Tombi_order ? tombiOrders : memberOrders)) {
            @Override
            protected void bindItem(RecyclerViewHolder holder, Object data, int position) {
                // position is offset by one for the query header
                switch (orderType) {
                    case Type_Store_order:
                        // With the header at adapter position 0, position 1 reads
                        // storeOrders.get(0).
                        final RecordGroup.Record storeOrder = storeOrders.get(position - 1);
                        TextView timeText = holder.getView(R.id.tv_time);
                        TextView orderNoText = holder.getView(R.id.tv_order_no);
                        TextView amountText = holder.getView(R.id.tv_amount);
                        TextView exchangePriceText = holder.getView(R.id.tv_exchange_price);
                        ImageView stateImage = holder.getView(R.id.iv_order_state);
                        Button button = holder.getView(R.id.btn_sign);
                        if (!TextUtils.isEmpty(storeOrder.getImageUrl())) {
                            // The getImageUrl() value is parsed as a date-time and formatted again
                            // for display.
                            timeText.setText(DateUtils.formatDateTimeOrNull(DateUtils.parseDateTime(storeOrder.getImageUrl())));
                        }
                        orderNoText.setText(storeOrder.getSubtitle());
                        amountText.setText(storeOrder.getTitle());
                        exchangePriceText.setText(storeOrder.getCode());
                        // getName() must not be null, because equalsIgnoreCase is called on it.
                        // Matching ignores case, so "sended" and "SENDED" pick the same image.
                        String orderStateName = storeOrder.getName();
                        if (orderStateName.equalsIgnoreCase("APPROVED")) {
                            stateImage.setImageResource(R.drawable.order_state_approved);
                        } else if (orderStateName.equalsIgnoreCase("CANCEL")) {
                            stateImage.setImageResource(R.drawable.order_state_cancel);
                        } else if (orderStateName.equalsIgnoreCase("DECLINED")) {
                            stateImage.setImageResource(R.drawable.order_state_declined);
                        } else if (orderStateName.equalsIgnoreCase("SENDED")) {
                            stateImage.setImageResource(R.drawable.order_state_sended);
                        } else if (orderStateName.equalsIgnoreCase("SIGNED")) {
                            stateImage.setImageResource(R.drawable.order_state_signed);
                        } else if (orderStateName.equalsIgnoreCase("SUBMITTED")) {
                            stateImage.setImageResource(R.drawable.order_state_submitted);
                        }
                        // A SENDED order hides its state image and shows the sign button instead.
                        // INVISIBLE keeps the space reserved, so the row layout does not shift.
                        if (orderStateName.equalsIgnoreCase("SENDED")) {
                            stateImage.setVisibility(View.INVISIBLE);
                        } else {
                            stateImage.setVisibility(View.VISIBLE);
                        }
                        if (orderStateName.equalsIgnoreCase("SENDED")) {
                            button.setVisibility(View.VISIBLE);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Asks for confirmation before signing. signType 1 is passed
                                    // through to signOrder unchanged.
                                    loadProtocolUrl(storeOrder.getSubtitle(), 1);
                                }
                            });
                        } else {
                            button.setVisibility(View.INVISIBLE);
                        }

                        // Store and Tombi rows open the details screen with the order number from
                        // getSubtitle(). Member rows pass the whole order object instead.
                        holder.setOnClickListener(R.id.lyt_store_order_all_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNo", storeOrder.getSubtitle());
                                bundle.putInt(fields_type, orderType);
                                ActivityNavigator.navigate(mContext, StoreOrderDetailsActivity.class, bundle, "");
                            }
                        });
                        break;
                    case Type_Tombi_order:
                        // Uses the same header offset, so position 1 maps to tombiOrders.get(0).
                        final OrderGroup.OrderItem tombiOrder = tombiOrders.get(position - 1);
                        TextView timeText2 = holder.getView(R.id.tv_time);
                        TextView orderNoText2 = holder.getView(R.id.tv_order_no);
                        TextView amountText2 = holder.getView(R.id.tv_amount);
                        TextView exchangePriceText2 = holder.getView(R.id.tv_exchange_price);
                        ImageView stateImage2 = holder.getView(R.id.iv_order_state);
                        // Unlike store rows, the Tombi time is shown as returned, without parsing
                        // or formatting, and the row has no sign button.
                        timeText2.setText(tombiOrder.getImageUrl());
                        orderNoText2.setText(tombiOrder.getSubtitle());
                        amountText2.setText(tombiOrder.getTitle());
                        exchangePriceText2.setText(tombiOrder.getCode());
                        String orderStateName2 = tombiOrder.getName();
                        if (orderStateName2.equalsIgnoreCase("APPROVED")) {
                            stateImage2.setImageResource(R.drawable.order_state_approved);
                        } else if (orderStateName2.equalsIgnoreCase("CANCEL")) {
                            stateImage2.setImageResource(R.drawable.order_state_cancel);
                        } else if (orderStateName2.equalsIgnoreCase("DECLINED")) {
                            stateImage2.setImageResource(R.drawable.order_state_declined);
                        } else if (orderStateName2.equalsIgnoreCase("SENDED")) {
                            stateImage2.setImageResource(R.drawable.order_state_sended);
                        } else if (orderStateName2.equalsIgnoreCase("SIGNED")) {
                            stateImage2.setImageResource(R.drawable.order_state_signed);
                        } else if (orderStateName2.equalsIgnoreCase("SUBMITTED")) {
                            stateImage2.setImageResource(R.drawable.order_state_submitted);
                        }
                        holder.setOnClickListener(R.id.lyt_tombi_order_all_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNo", tombiOrder.getSubtitle());
                                bundle.putInt(fields_type, orderType);
                                ActivityNavigator.navigate(mContext, StoreOrderDetailsActivity.class, bundle, "");
                            }
                        });
                        break;
                    case Type_Member_order:
                        // Uses the same header offset, so position 1 maps to memberOrders.get(0).
                        final MemberOrder memberOrder = memberOrders.get(position - 1);
                        TextView timeText3 = holder.getView(R.id.tv_time);
                        TextView orderNoText3 = holder.getView(R.id.tv_order_no);
                        TextView amountText3 = holder.getView(R.id.tv_amount);
                        TextView exchangePriceText3 = holder.getView(R.id.tv_exchange_price);
                        ImageView stateImage3 = holder.getView(R.id.iv_order_state);
                        if (!TextUtils.isEmpty(memberOrder.getCreateTime())) {
                            timeText3.setText(DateUtils.formatDateTimeOrNull(DateUtils.parseDateTime(memberOrder.getCreateTime())));
                        }
                        orderNoText3.setText(memberOrder.getOrderNo());
                        // The amount is the total quantity over all gifts, and an empty quantity
                        // counts as 0. Example: quantities "2", "" and "3" give 5. A non-numeric
                        // quantity makes Integer.parseInt throw.
                        if (memberOrder.getItems() != null && memberOrder.getItems().size() > 0) {
                            int sum = 0;
                            for (MemberOrder.MemberOrderGift gift : memberOrder.getItems()) {
                                int temp = !TextUtils.isEmpty(gift.getQuantity()) ? Integer.parseInt(gift.getQuantity()) : 0;
                                sum += temp;
                            }
                            amountText3.setText(sum + "");
                        } else {
                            amountText3.setText("0");
                        }

                        exchangePriceText3.setText(memberOrder.getTotalPoints());
                        String orderState = memberOrder.getOrderState();
                        // getOrderState() must not be null, because equalsIgnoreCase is called on
                        // it.
                        if (orderState.equalsIgnoreCase("APPROVED")) {
                            stateImage3.setImageResource(R.drawable.order_state_approved);
                        } else if (orderState.equalsIgnoreCase("CANCEL")) {
                            stateImage3.setImageResource(R.drawable.order_state_cancel);
                        } else if (orderState.equalsIgnoreCase("DECLINED")) {
                            stateImage3.setImageResource(R.drawable.order_state_declined);
                        } else if (orderState.equalsIgnoreCase("SENDED")) {
                            stateImage3.setImageResource(R.drawable.order_state_sended);
                        } else if (orderState.equalsIgnoreCase("SIGNED")) {
                            stateImage3.setImageResource(R.drawable.order_state_signed);
                        } else if (orderState.equalsIgnoreCase("SUBMITTED")) {
                            stateImage3.setImageResource(R.drawable.order_state_submitted);
                        } else if (orderState.equalsIgnoreCase("COMPLETED")) {
                            stateImage3.setImageResource(R.drawable.order_state_signed);
                        }

                        holder.setOnClickListener(R.id.lyt_member_order_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // The order is passed whole as a Serializable extra rather than as
                                // an order number.
                                bundle.putSerializable("field_memberOrder", memberOrder);
                                bundle.putInt(fields_type, orderType);
                                ActivityNavigator.navigate(mContext, StoreOrderDetailsActivity.class, bundle, "");
                            }
                        });
                        break;
                }
            }
        };
        // Wrapping adds the filter form as the first row. Change notifications go to the wrapper,
        // so the header and the items stay in step.
        wrapperAdapter = new HeaderWrapperAdapter<>(orderAdapter);
        wrapperAdapter.addHeader(contentLayout);
        recyclerView.setAdapter(wrapperAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull or a click on the query button starts again from page 1. loadOrders(true)
                // clears the current list only when the answer arrives.
                pageIndex = 1;
                loadOrders(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pageIndex goes up before the request is sent and is rolled back if the
                // request fails.
                pageIndex++;
                loadOrders(false);
            }
        });
        // One picker serves both date fields, and datePickerTarget tells the listener which field
        // to write.
        datePicker = new DatePickerDialog(context, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                switch (datePickerTarget) {
                    case 1:
                        startTimeText.setText(DateUtils.formatDate(date));
                        break;
                    case 2:
                        endTimeText.setText(DateUtils.formatDate(date));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time1:
                datePickerTarget = 1;
                // Opens the picker at the date currently shown in the field.
                datePicker.show(startTimeText, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(startTimeText.getText().toString()));
                break;
            case R.id.tv_time2:
                datePickerTarget = 2;
                datePicker.show(endTimeText, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(endTimeText.getText().toString()));
                break;
            case R.id.btn_query:
                // Ends any running refresh or load-more first. autoRefresh then triggers onRefresh
                // after a 300 ms delay, which resets pageIndex and runs the query again with the
                // current filters.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                refreshLayout.autoRefresh(300);
                break;
            case R.id.rl_order_state:
                // Opens the shared state/source picker with the current key. is_from_store is
                // false only for member gift orders. The choice comes back through OrderStateEvent
                // or OrderSourceEvent.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_order_state", true);
                bundle.putBoolean("is_from_store", orderType == Type_Member_order ? false : true);
                bundle.putString("cur_select_key", orderStateKey);
                ActivityNavigator.navigate(context, OrderStateSourceCommonActivity.class, bundle, "");
                break;
            case R.id.rl_order_source:
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("is_order_state", false);
                bundle2.putBoolean("is_from_store", orderType == Type_Member_order ? false : true);
                bundle2.putString("cur_select_key", orderSourceKey);
                ActivityNavigator.navigate(context, OrderStateSourceCommonActivity.class, bundle2, "");
                break;
        }
    }

    private void getLoadingDialog() {
        // Reads the type once. With no extras orderType keeps its default of 1, and a missing
        // "type" key also gives 1.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderType = bundle.getInt("type", Type_Store_order);
        }
    }

    private void loadOrders(boolean refresh) {
        // Dispatches on orderType. The refresh flag tells the callback whether to replace the list
        // or append to it.
        switch (orderType) {
            case Type_Store_order:
                queryStoreOrders(refresh);
                break;
            case Type_Tombi_order:
                queryTombiOrders(refresh);
                break;
            case Type_Member_order:
                showPrivacyDialog(refresh);
                break;
        }
    }

    private void showPrivacyDialog(final boolean refresh) {
        // Sends the phone, date, order number, state and source filters with the page. phoneEdit
        // is set only for the member type, and only that type reaches this method.
        ApiRequests.queryRedeemOrders(account.getMemberId(), phoneEdit.getText().toString(), startTimeText.getText().toString(),
                endTimeText.getText().toString(), orderNoEdit.getText().toString(), orderStateKey, orderSourceKey, pageIndex, pageSize,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                        // On refresh the old rows are cleared only now, after a successful answer,
                        // so a failed refresh leaves the previous results on screen.
                        if (refresh) {
                            memberOrders.clear();
                        }
                        ApiResult arrayList = (ApiResult) value;
                        // A null or empty page marks the end of the data. The body must be an
                        // ArrayList, and any other shape throws ClassCastException at the cast.
                        if (arrayList.body() != null && ((ArrayList) arrayList.body()).size() > 0) {
                            memberOrders.addAll((Collection) arrayList.body());
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        wrapperAdapter.notifyDataSetChanged();
                        // Shows the toast only when the whole list is empty, not when a later page
                        // comes back empty. Example: 10 rows on page 1 and 0 on page 2 give no
                        // toast.
                        if (memberOrders.size() == 0) {
                            toastMsgLong("没有数据");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        toastMsgShort(response.getMessage());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        wrapperAdapter.notifyDataSetChanged();
                        // Undoes the increment from onLoadMore, so the next load-more asks for the
                        // same page again. Example: page 2 fails, pageIndex goes back to 1, and
                        // the next load-more retries page 2.
                        if (!refresh) pageIndex--;
                    }
                }), "memberOrderQuery");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderSourceEvent event) {
        super.onEventMainThread(event);
        // values[0] is the key sent with queries and values[1] is the label shown. The list is not
        // reloaded until the next query.
        orderSourceKey = event.getValues()[0];
        orderSourceText.setText(event.getValues()[1]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderStateEvent event) {
        super.onEventMainThread(event);
        // Uses the same layout as the source event: the key first, then the label.
        orderStateKey = event.getValues()[0];
        orderStateText.setText(event.getValues()[1]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderRefreshEvent event) {
        super.onEventMainThread(event);
        // An OrderRefreshEvent resets pageIndex to 1 and reloads.
        pageIndex = 1;
        loadOrders(true);
    }

    private void queryTombiOrders(final boolean refresh) {
        // Tombi queries use the member id and send no source filter, which matches the hidden
        // source row.
        ApiRequests.queryTombiOrders(account.getMemberId(), orderNoEdit.getText().toString(), orderStateKey, startTimeText.getText().toString(),
                endTimeText.getText().toString(), pageIndex, pageSize, new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                        if (refresh) {
                            tombiOrders.clear();
                        }
                        // The body must be an OrderGroup. On load-more its items are appended
                        // after the rows already shown.
                        OrderGroup group = (OrderGroup) ((ApiResult) value).body();
                        if (group != null && group.getItems() != null && group.getItems().size() > 0) {
                            tombiOrders.addAll(group.getItems());
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        wrapperAdapter.notifyDataSetChanged();
                        if (tombiOrders.size() == 0) {
                            toastMsgLong("没有数据");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        toastMsgShort(response.getMessage());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        wrapperAdapter.notifyDataSetChanged();
                        if (!refresh) pageIndex--;
                    }
                }), "tombiOrderQuery");
    }

    private void queryStoreOrders(final boolean refresh) {
        // Store queries are keyed by the account's org id rather than by the member id.
        ApiRequests.queryStoreOrders(account.getOrgId(), orderNoEdit.getText().toString(), orderStateKey, orderSourceKey,
                startTimeText.getText().toString(), endTimeText.getText().toString(), pageIndex, pageSize, new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                        if (refresh) {
                            storeOrders.clear();
                        }
                        // A null group, null records or an empty page all end load-more. A refresh
                        // that returns nothing leaves the list empty and shows the no-data toast.
                        RecordGroup group = (RecordGroup) ((ApiResult) value).body();
                        if (group != null && group.getRecords() != null && group.getRecords().size() > 0) {
                            storeOrders.addAll(group.getRecords());
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        wrapperAdapter.notifyDataSetChanged();
                        if (storeOrders.size() == 0) {
                            toastMsgLong("没有数据");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        toastMsgShort(response.getMessage());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        wrapperAdapter.notifyDataSetChanged();
                        if (!refresh) pageIndex--;
                    }
                }), "storeOrderQuery");
    }

    /**
     * Any existing confirm dialog is dismissed before the new one is stored, so confirmDialog
     * refers to at most one dialog, and a second tap replaces the first dialog.
     */
    private synchronized void loadProtocolUrl(final String orderNo, final int signType) {
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if (confirmDialog != null) {
                confirmDialog.dismissAllowingStateLoss();
                confirmDialog = null;
            }
            confirmDialog = new AlertDialogFragment();
            confirmDialog.setText("确定签收该订单？");
            // Confirm sends the sign request and closes the dialog. The list refreshes only after
            // the server accepts the request, through OrderRefreshEvent.
            confirmDialog.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signOrder(orderNo, signType);
                    confirmDialog.dismissAllowingStateLoss();
                    confirmDialog = null;
                }
            }).setNegativeButtonListener(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismissAllowingStateLoss();
                    confirmDialog = null;
                }
            });
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction()
                    .add(confirmDialog, confirmDialog.getTag())
                    .commitAllowingStateLoss();
        }
    }

    private void signOrder(final String orderNo, final int signType) {
        // On failure only the server message is shown, and the list stays as it was.
        ApiRequests.signOrder(orderNo, signType, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                toastMsgShort("签收成功");
                // This screen and the order lists behind it reload on the event.
                EventBus.getDefault().post(new OrderRefreshEvent());
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgShort(response.getMessage());
            }
        }, context), "signOrder");
    }
}
