/*
 * Shows one prize order fetched by its id. The id arrives as the ORDER_ID_EXTRA long in the
 * starting intent, and initData requests the order. showOrder then copies the order's fields into
 * the text views and appends a prize row. The content view is made visible only after a non-null
 * order arrives. The refresh case in onClick clears the prize rows before requesting the order
 * again, which keeps the list to a single prize row.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberOrder;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.DateUtils;

import app.typed.ApiResult;

/**
 * 订单详情
 */

public class WinningRecordDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which WinningRecordActivity passes the order id as a long.
     */
    public static final String ORDER_ID_EXTRA = "orderID";
    private long orderId;

    private View contentView;
    private ViewGroup sendNoContainer;
    /** 修改按钮 */
    private Button modifyButton;
    /** 快递单号 */
    private TextView sendNoText;
    /** 订单号 */
    private TextView orderNoText;
    /** 订单时间 */
    private TextView orderTimeText;
    /** 订单状态 */
    private TextView orderStateText;
    /** 领奖人门店 */
    private TextView orderStoreText;
    /** 领奖人姓名 */
    private TextView receiverNameText;
    /** 领奖人电话 */
    private TextView receiverPhoneText;
    /** 活动名称 */
    private TextView activityNameText;
    /** 收件人地址 */
    private TextView consigneeAddressText;
    /** 收件人姓名 */
    private TextView consigneeNameText;
    /** 收件人电话 */
    private TextView consigneePhoneText;

    /** 显示奖品的列表 */
    private LinearLayout detailsList;

    @Override
    public int getLayoutId() {

        return R.layout.activity_winning_record_details;
    }

    @Override
    public void initData() {
        // getExtras must return a bundle. Bundle.getLong returns 0 when the key is missing.
        long tempId = getIntent().getExtras().getLong(ORDER_ID_EXTRA);
        orderId = tempId;
        // Any id of 0 or above is requested, so only a negative id shows the toast. A missing
        // extra gives 0 and is still requested.
        if(-1 < orderId)
            loadOrderDetail(orderId);
        else toastMsgShort("订单编号为空！");
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.order_details);
        titleRightText.setText(R.string.refresh);
        titleRightText.setOnClickListener(this);
        // The right title text gets a label and this listener but is then hidden with GONE, so it
        // takes no taps unless it is made visible.
        titleRightText.setVisibility(View.GONE);

        contentView = findRootViewById(R.id.ll_content);
        //快递单号部分
        sendNoContainer = (ViewGroup) findRootViewById(R.id.ll_order_details_send_no);
        modifyButton = (Button) findRootViewById(R.id.btn_modify);
        // modifyButton and sendNoContainer share this listener, but onClick has no case for their
        // ids, so taps on them fall to default and do nothing.
        modifyButton.setOnClickListener(this);
        sendNoContainer.setOnClickListener(this);
        sendNoText = (TextView) findRootViewById(R.id.tv_send_no);

        //订单信息部分

        /** 订单编号*/
        orderNoText = (TextView) findRootViewById(R.id.tv_order_no);
        /** 订单时间 */
        orderTimeText = (TextView) findRootViewById(R.id.tv_order_time);
        /** 订单状态 */
        orderStateText = (TextView) findRootViewById(R.id.tv_order_state);
        /** 领奖人门店 */
        orderStoreText = (TextView) findRootViewById(R.id.tv_order_store);
        receiverNameText = (TextView) findRootViewById(R.id.tv_receiver_name);
        receiverPhoneText = (TextView) findRootViewById(R.id.tv_receiver_phone);
        activityNameText = (TextView) findRootViewById(R.id.tv_winning_activity_name);

        //收件人信息部分
        consigneeAddressText = (TextView) findRootViewById(R.id.tv_consignee_address);
        consigneeNameText = (TextView) findRootViewById(R.id.tv_consignee_name);
        consigneePhoneText = (TextView) findRootViewById(R.id.tv_consignee_phone);

        //显示奖品的列表
        detailsList = (LinearLayout) findRootViewById(R.id.ll_details_list);

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid){
            case R.id.title_right_tv:
                // Prize rows are removed first because showOrder appends a new one on every call.
                detailsList.removeAllViews();
                loadOrderDetail(orderId);
                break;
            default:
                break;
        }
    }

    private void loadOrderDetail(long id){
        ApiRequests.fetchMemberOrder(id, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                ApiResult<MemberOrder> result = (ApiResult<MemberOrder>) response;
                // A null body leaves the content view's visibility unchanged and shows the no-data
                // toast.
                if (result.body() != null) {
                    contentView.setVisibility(View.VISIBLE);
                    showOrder(result.body());
                } else {
                    toastMsgLong(R.string.no_data);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context),"getLotteryOrderById");
    }

    private void showOrder(MemberOrder memberOrder) {
        // The send-number row is filled from the order number and shown only when that number is
        // non-empty; otherwise its visibility is left as it was. Each optional field below falls
        // back to an empty string, so a reload also clears values the server no longer returns.
        // The order state is set as returned, without a fallback.
        if (!TextUtils.isEmpty(memberOrder.getOrderNo())) {
            sendNoText.setText(memberOrder.getOrderNo());
            sendNoContainer.setVisibility(View.VISIBLE);
        }

        //订单编号
        orderNoText.setText(!TextUtils.isEmpty(memberOrder.getOrderNo())?memberOrder.getOrderNo() : "");
        //订单时间
        orderTimeText.setText(!TextUtils.isEmpty(memberOrder.getCreateTime())? DateUtils.formatDateTime(memberOrder.getCreateTime()) : "");
        //订单状态
        orderStateText.setText(memberOrder.getOrderState());
        //领奖人门店
        orderStoreText.setText(!TextUtils.isEmpty(memberOrder.getLotteryStoreName())?memberOrder.getLotteryStoreName() : "");
        //领奖人姓名
        receiverNameText.setText(!TextUtils.isEmpty(memberOrder.getMemberName())?memberOrder.getMemberName() : "");
        //领奖人电话
        receiverPhoneText.setText(!TextUtils.isEmpty(memberOrder.getMobilePhone())?memberOrder.getMobilePhone() : "");
        //活动名称
        activityNameText.setText(!TextUtils.isEmpty(memberOrder.getActivityName())?memberOrder.getActivityName() : "");
        //收件人地址
        consigneeAddressText.setText(!TextUtils.isEmpty(memberOrder.getReceiverAddr())?memberOrder.getReceiverAddr() : "");
        //收件人姓名
        consigneeNameText.setText(!TextUtils.isEmpty(memberOrder.getReceiverName())?memberOrder.getReceiverName() : "");
        //收件人电话
        consigneePhoneText.setText(!TextUtils.isEmpty(memberOrder.getReceiverPhone())?memberOrder.getReceiverPhone() : "");
        //奖品名称
        if (!TextUtils.isEmpty(memberOrder.getPrizeName())){
            // A prize row is added only when the prize name is non-empty, and each call appends
            // one more row.
            View view = View.inflate(context, R.layout.winning_details_prize_item, null);
                TextView prizeNameText = view.findViewById(R.id.tv_winning_product_name);
            prizeNameText.setText(memberOrder.getPrizeName());
            detailsList.addView(view);
        }
    }

}
