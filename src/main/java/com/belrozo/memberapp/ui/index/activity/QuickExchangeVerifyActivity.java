package com.belrozo.memberapp.ui.index.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;

/**
 * 兑换身份校验: "intent_type" 0..2 come from the quick exchange, 3..5 from an event's exchange
 * (0/3 verified, 1/4 not verified yet, 2/5 on the black list). A verified member goes on to the gift
 * list with the phone and the member's id, name and points; the others are told why and go back.
 */
public class QuickExchangeVerifyActivity extends BaseActivity {

    private int intentType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_exchange_verify;
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.fast_exchange);
    }

    @Override
    public void initData() {
        // A missing extra defaults to 0, the verified quick-exchange case.
        intentType = getIntent().getIntExtra("intent_type", 0);
        TextView tips = findRootViewById(R.id.tv_verify_tips);
        // Remainder by 3 folds both ranges: 4 % 3 == 1, so 4 reads as not verified.
        tips.setText(intentType % 3 == 0 ? "会员身份已验证" : intentType % 3 == 1 ? "会员身份尚未验证，请先完成验证" : "该会员暂不能兑换");
        findRootViewById(R.id.btn_next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intentType % 3 == 0) {
                    // Copies the incoming intent, so all its extras travel on to the next screen.
                    Intent intent = new Intent(getIntent());
                    // Only 0 opens the quick gift list; 3 opens the event exchange.
                    intent.setClass(QuickExchangeVerifyActivity.this, intentType == 0 ? QuickExchangeGiftActivity.class : ExchangeProductEventActivity.class);
                    MyMemberInfo member = (MyMemberInfo) getIntent().getSerializableExtra("member_info");
                    intent.putExtra("MEMBERINFOKEY", member);
                    if (member != null) { // the gift list reads the member by these keys
                        intent.putExtra("member_id", member.getMemberId());
                        intent.putExtra("member_name", member.getMemberName());
                        intent.putExtra("member_available_credit", member.getPoiAvailableValue());
                    }
                    startActivity(intent);
                }
                // Finishes in every case; unverified and black-listed members go back without
                // going on.
                finish();
            }
        });
    }
}
