/*
 * Both rows start their screens with the activity's own account field under "KEYACCOUNT", the same
 * key actionIntent uses. The phone number screen also gets the current mobile number under
 * "phone_num_old".
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;

/**
 * Account safety, opened from the Me tab with an Account extra under "KEYACCOUNT": rows open the
 * login password and phone number screens. ModifyLoginPwdActivity finishes this screen on success.
 */
public class AccountSafeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * No new-task flag is added, so the context should be an Activity.
     */
    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, AccountSafeActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.account_safe);
        // Both rows go to this activity's onClick, which tells them apart by view id.
        findRootViewById(R.id.tv_modify_login_pwd).setOnClickListener(this);
        findRootViewById(R.id.tv_modify_phone_num).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify_login_pwd:
                Intent pwd = new Intent(this, ModifyLoginPwdActivity.class);
                pwd.putExtra("KEYACCOUNT", account);
                startActivity(pwd);
                break;
            case R.id.tv_modify_phone_num:
                Intent phone = new Intent(this, ModifyPhoneNumActivity.class);
                phone.putExtra("KEYACCOUNT", account);
                // Reads from account, so account must be non-null when this row is tapped.
                phone.putExtra("phone_num_old", account.getMobilePhone());
                startActivity(phone);
                break;
        }
    }
}
