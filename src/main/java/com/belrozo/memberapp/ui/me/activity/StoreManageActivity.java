/*
 * Store management menu that hides or blocks entries according to permission levels read from the
 * local database. initData hides every entry whose level is 0. The clerk-management entry is
 * labelled and routed differently for chain-management accounts, and it opens only at level 2 or
 * above; at lower levels it shows the no-permission message.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.mvp.base.BaseMvpActivity;
import com.belrozo.memberapp.mvp.base.BasePresenter;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.ui.interaction.activity.ClerkManagementActivity;
import com.belrozo.memberapp.ui.interaction.activity.StoreManagerManagermentActivity;

import com.shizhefei.db.DBExecutor;

public class StoreManageActivity extends BaseMvpActivity {

    @BindView(R.id.tv_clerk_management)
    protected TextView tv_clerk_management;

    private DBExecutor database;

    /**
     * Starts this screen with the account under the KEYACCOUNT extra, the same key used when
     * forwarding it to the management screens.
     */
    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, StoreManageActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is supplied.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_manage;
    }

    @Override
    public void initData() {
        database = DBExecutor.getInstance(this);
        // 店员管理没有权限的情况下，店员管理及其分隔线都不显示
        if (UserPermission.getUserPermission(database, "app_storemanager_manage") == 0) {
            findView(R.id.tv_clerk_management).setVisibility(View.GONE);
            findView(R.id.line_store_manage).setVisibility(View.GONE);
        }
        // 门店地址
        int storePermission = UserPermission.getUserPermission(database, "app_store_address");
        if (storePermission == 0) {// 没有权限
            findView(R.id.tv_store_address).setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.store_manage);
        // 店员管理 / 店主管理 设置控件文本
        if (Account.isChainManagement(account)) {
            tv_clerk_management.setText(R.string.store_manager_management);
        } else {
            tv_clerk_management.setText(R.string.clerk_management);
        }
    }

    @OnClick(R.id.tv_clerk_management)
    protected void toClerkManagement() {
        // Requires level 2 or higher: at level 1 the test 2 > 1 holds, so the permission dialog is
        // shown.
        if (2 > UserPermission.getUserPermission(database, "app_storemanager_manage")) {
            showWithoutPermission();
        } else {
            Intent intent = null;
            if (Account.isChainManagement(account)) {
                intent = new Intent(context, StoreManagerManagermentActivity.class);
            } else {
                intent = new Intent(context, ClerkManagementActivity.class);
            }
            intent.putExtra("KEYACCOUNT", account);
            context.startActivity(intent);
        }
    }

    @OnClick(R.id.tv_store_address)
    protected void toStoreAddress() {
        toastMsgShort("抱歉，该功能暂不开放！");
    }
}
