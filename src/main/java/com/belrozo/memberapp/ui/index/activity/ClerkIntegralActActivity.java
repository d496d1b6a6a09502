package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrozo.memberapp.ui.index.activity.sharecredit.SelflCreditCodeActivity;
import com.belrozo.memberapp.utils.PreferenceStore;

/**
 * 自助积分 (the clerk's own credit code, "SELF_INTEGRAL_CODE"/"QR_CLERK"): the self-credit code
 * screen. The per-member preference "ACCOUNT_POINT_FAVOUR" + id holds which entry the clerk used
 * last: the scanner or this code.
 */
public class ClerkIntegralActActivity extends SelflCreditCodeActivity {

    /**
     * Values stored under the per-member favour key; changing a string leaves already saved values
     * unmatched.
     */
    public static final String ACCOUNT_POINT_FAVOUR_TYPE_SCAN = "SCAN";
    public static final String ACCOUNT_POINT_FAVOUR_TYPE_CODE = "CODE";

    public static void actionIntent(Context context) {
        context.startActivity(new Intent(context, ClerkIntegralActActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        // 扫码积分: back to the scanner, which becomes the clerk's favoured entry again.
        titleRightText.setText("扫码积分");
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before leaving so the scanner is the favoured entry next time; the key
                // differs per member id.
                PreferenceStore.getInstance().put("ACCOUNT_POINT_FAVOUR" + account.getMemberId(), ACCOUNT_POINT_FAVOUR_TYPE_SCAN);
                go2ScanCodeActivity(context, null, null);
                // Finished so the scanner replaces this screen instead of stacking above it.
                finish();
            }
        });
    }
}
