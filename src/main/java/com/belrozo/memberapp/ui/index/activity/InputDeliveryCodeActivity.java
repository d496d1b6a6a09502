/*
 * Looks up a delivery by a manually typed pickup code. initData wires the commit button: an empty
 * field shows a toast, and otherwise queryDeliveryInfo requests page 1 with 20 rows under the tag
 * "findCancellationAfterVerificationInfo". When the result is non-empty, only its first element is
 * passed to ConfirmDeliveryCodeActivity and this screen finishes. onDestroy cancels the tagged
 * request.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;

import app.typed.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:手动输入提货码
 */
public class InputDeliveryCodeActivity extends BaseActivity {
    @BindView(R.id.edt_input_delivery_code)
    protected EditText edt_input_delivery_code;
    @BindView(R.id.btn_input_delivery_code_commit)
    protected Button btn_input_delivery_code_commit;
    @Override
    public int getLayoutId() {
        return R.layout.activity_input_delivery_code;
    }

    @Override
    public void initData() {
        // The listener is attached in initData, so the bound button must already be set by then.
        btn_input_delivery_code_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is not trimmed here, so input made only of spaces passes this check and
                // is sent as is.
                if(TextUtils.isEmpty(edt_input_delivery_code.getText().toString()))
                {
                    toastMsgLong("请输入提货码");
                }
                else
                {
                    queryDeliveryInfo(edt_input_delivery_code.getText().toString());
                }
            }
        });
    }

    @Override
    public void initView() {
        titleNameText.setText("输入提货码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag as the query so a late response cannot start the next screen after
        // this one is gone.
        SubscriptionRegistry.getInstance().unsubscribe("findCancellationAfterVerificationInfo");
    }
    /**
     * 根据提货码查询核销信息
     */
    private void queryDeliveryInfo(String outBound) {

        // Only the first of up to 20 returned records is ever used.
        ApiRequests.queryVerifyCodeInfo(account.getMemberId(), outBound, 1, 20,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The list is untyped; its first element is cast to Serializable to travel
                        // as the "DELIVERYINFO" extra.
                        ApiResult<ArrayList> result = (ApiResult<ArrayList>) o;
                        if (null != result && null != result.getData() && result.getData().size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(context, ConfirmDeliveryCodeActivity.class);
                            intent.putExtra("DELIVERYINFO", (Serializable) result.getData().get(0));
                            startActivity(intent);
                            // This screen is finished so Back from the confirmation screen does
                            // not return to the code entry.
                            finish();
                        } else {
                            toastMsgLong("提货码不存在");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        toastMsgLong(response.getMessage());
                        // On failure the loading dialog is closed explicitly after the toast.
                        dismissLoadingDialog();
                    }
                }, context), "findCancellationAfterVerificationInfo");
    }
}
