/*
 * Shows the merchant rules and user agreement links: initView sets the title and routes taps on
 * both text views to onClick, which passes a protocol key to checkProtocolUrlExist, and onDestroy
 * releases the registry subscription tagged queryProtocolLog.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;

public class RulesTcpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts this screen with the account attached under the KEYACCOUNT extra; nothing in this
     * class reads that extra back.
     */
    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, RulesTcpActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rules_tcp;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        titleNameText.setText("商户规则与用户协议");
        findRootViewById(R.id.tv_protocol_1).setOnClickListener(this);
        findRootViewById(R.id.tv_protocol_2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both links hand a protocol key to the inherited checkProtocolUrlExist, and only the user
        // agreement call also passes 2.
        switch (v.getId()) {
            case R.id.tv_protocol_1:
                //商户规则
                checkProtocolUrlExist("MerchantAgreement");
                break;
            case R.id.tv_protocol_2:
                //用户协议
                checkProtocolUrlExist("UserAgreement", 2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionRegistry.getInstance().unsubscribe("queryProtocolLog");
    }
}
