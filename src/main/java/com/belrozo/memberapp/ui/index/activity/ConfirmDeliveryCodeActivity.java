package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.base.BaseActivity;

/**
 * 确认提货码: opened with the record that the delivery code found (extra "DELIVERYINFO"); the clerk
 * confirms it and returns to the page that opened the scanner.
 */
public class ConfirmDeliveryCodeActivity extends BaseActivity {

    TextView tv_confirm_delivery_code_tips;
    Button btn_cinfirm_delivery_code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_delivery_code;
    }

    @Override
    public void initView() {
        titleNameText.setText("确认提货");
    }

    @Override
    public void initData() {
        // Only the presence of the extra decides the message; its contents are not read here.
        tv_confirm_delivery_code_tips.setText(getIntent().getSerializableExtra("DELIVERYINFO") != null ? "提货码有效，请确认提货" : "提货码不存在");
        btn_cinfirm_delivery_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK tells the opener the clerk confirmed; leaving with Back keeps the
                // default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
