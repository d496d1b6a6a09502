package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;

import com.belrozo.memberapp.ui.index.activity.sharecredit.SelflCreditCodeActivity;

/**
 * 自助积分 (the clerk's own credit code, "SELF_INTEGRAL_CODE"/"QR_CLERK"): the self-credit code
 * screen. The per-member preference "ACCOUNT_POINT_FAVOUR" + id holds which entry the clerk used
 * last: the scanner or this code.
 */
public class ClerkIntegralActActivity extends SelflCreditCodeActivity {

    public static final String ACCOUNT_POINT_FAVOUR_TYPE_SCAN = "SCAN";
    public static final String ACCOUNT_POINT_FAVOUR_TYPE_CODE = "CODE";

    public static void actionIntent(Context context) {
        context.startActivity(new Intent(context, ClerkIntegralActActivity.class));
    }
}
