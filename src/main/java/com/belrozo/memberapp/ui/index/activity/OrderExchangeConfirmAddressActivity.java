/*
 * Collects a receiver's name, phone and address and submits a redeem order for the gifts, member
 * id and member phone that actionIntent put into the intent as extras. The next-step click reads
 * those extras back and passes them with the typed fields to ApiRequests.submitRedeemOrder. On
 * success, the order number from the response body opens OrderExchangeDoneActivity and this screen
 * finishes. On failure, the response message is shown as a toast and the screen stays.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.LocalRedeemGift;
import com.belrozo.memberapp.ui.base.BaseActivity;

import app.typed.ApiResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 订单兑换-填写收货信息: the gifts chosen on OrderExchangeConfirmProductActivity are sent for the
 * member with the receiver typed here; the order number is then shown by OrderExchangeDoneActivity.
 */
public class OrderExchangeConfirmAddressActivity extends BaseActivity {

    /**
     * The gifts list is cast to Serializable, so it must be a serializable List at runtime; a list
     * that is not serializable throws ClassCastException here.
     */
    public static void actionIntent(Activity activity, List<LocalRedeemGift> gifts, long memberId, String memberPhone) {
        Intent intent = new Intent(activity, OrderExchangeConfirmAddressActivity.class);
        intent.putExtra("gifts", (Serializable) gifts);
        intent.putExtra("member_id", memberId);
        intent.putExtra("member_phone", memberPhone);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_exchange2;
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.order_exchange);
    }

    @Override
    public void initData() {
        findRootViewById(R.id.btn_next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ((EditText) findRootViewById(R.id.edt_receiver_name)).getText().toString().trim();
                String phone = ((EditText) findRootViewById(R.id.edt_receiver_phone)).getText().toString().trim();
                String addr = ((EditText) findRootViewById(R.id.edt_receiver_address)).getText().toString().trim();
                // All three fields are required, and they are checked after trimming, so a field
                // holding only spaces counts as empty and nothing is sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(addr)) {
                    toastMsgLong(R.string.tips_please_add_address);
                    return;
                }
                // The order type is "ORDER", the organisation number comes from the logged-in
                // account, and the member id defaults to 0 when the extra is missing.
                // "submitRedeemOrder" is the tag the request is made with.
                ApiRequests.submitRedeemOrder(null, account.getOrgNo(), getIntent().getStringExtra("member_phone"), null, null,
                        "ORDER", null, null, null, name, addr, phone, null, null, null, null,
                        getIntent().getLongExtra("member_id", 0), (List<LocalRedeemGift>) getIntent().getSerializableExtra("gifts"),
                        new ProgressSubscriber(new ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                // The result must be an ApiResult whose body is a Map holding
                                // "orderNo" as a String. Any other shape throws
                                // ClassCastException.
                                OrderExchangeDoneActivity.actionIntent(OrderExchangeConfirmAddressActivity.this,
                                        (String) ((Map) ((ApiResult) data).body()).get("orderNo"));
                                // Finishing here means that going back from the done screen skips
                                // this form.
                                finish();
                            }

                            @Override
                            public void onFailure(BaseResponse response) {
                                // The typed fields are kept, so the clerk can press the button
                                // again to retry.
                                toastMsgLong(response.getMessage());
                            }
                        }, context), "submitRedeemOrder");
            }
        });
    }
}
