package com.belrozo.memberapp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.AppStateUtils;

/**
 * About the app, opened from the Me tab with an Account extra under "KEYACCOUNT": shows the app's
 * name and version.
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * The account goes under "KEYACCOUNT", the same key the Me-tab screens pass it on with.
     */
    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    /**
     * Nothing to load; the version is read in initView.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The version label gets a "v" prefix: version name 2.1.0 shows as "v2.1.0".
        titleNameText.setText(R.string.about_us);
        ((TextView) findRootViewById(R.id.tv_version_num)).setText("v" + AppStateUtils.getVersionName());
    }
}
