/*
 * Shows the repurchase ranking's rule text, fetched from the server when the screen's data is
 * initialised.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ServiceStarRule;
import com.belrozo.memberapp.ui.base.BaseActivity;

import app.typed.ApiResult;

public class RepurchaseListActRuleActivity extends BaseActivity {


    /**
     * Assigned by RepurchaseListActRuleActivity_ViewBinding, which is why the field is not
     * private.
     */
    @BindView(R.id.tv_repurchase_list_rule_explain)
    protected TextView tv_rule;


    private void requestRuleText() {
        // The callback receives an untyped response and casts it to the ApiResult type the
        // subscriber is declared with.
        ProgressSubscriber subscriber = new ProgressSubscriber<ApiResult<ServiceStarRule>>(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                ApiResult<ServiceStarRule> resp = (ApiResult<ServiceStarRule>) response;
                // A missing payload or empty text leaves the label with whatever the layout
                // provides. Failures only show the server message as a long toast.
                if(resp.getData()!=null){
                    if(!TextUtils.isEmpty(resp.getData().getText())){
                        tv_rule.setText(resp.getData().getText());
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context);
        // The string names which rule text the shared service-star rule request should return.
        ApiRequests.getServiceStarRule(subscriber, "getRecordRepurchaseRuleText");
    }


    @Override
    public void initData() {
        requestRuleText();
    }

    @Override
    public void initView() {
        titleNameText.setText("活动规则");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repurchase_list_act_rule;
    }



}
