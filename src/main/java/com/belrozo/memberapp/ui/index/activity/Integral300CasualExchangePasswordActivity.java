/*
 * Second step of the 300-point casual exchange: one button opens FindPasswordActivity and the
 * other opens QuickExchangeConfirmInfoActivity. No data is loaded or passed between screens.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Intent;
import android.view.View;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.base.BaseActivity;

public class Integral300CasualExchangePasswordActivity extends BaseActivity implements View.OnClickListener{

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral300_casual_exchange_password;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.hint_300_integral_exchange);
        findRootViewById(R.id.btn_get_password).setOnClickListener(this);
        findRootViewById(R.id.btn_next_step).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each button id maps to one plain Intent with no extras.
        switch (view.getId()){
            case R.id.btn_get_password:
                startActivity(new Intent(context, FindPasswordActivity.class));
                break;
            case R.id.btn_next_step:
                startActivity(new Intent(context, QuickExchangeConfirmInfoActivity.class));
                break;
        }
    }
}
