/*
 * Privacy settings menu where each row leads to a screen, a web page, a protocol check or a
 * dialog, dispatched by view id in onClick. The delete-info row only shows a dialog telling the
 * member to contact customer service by phone, and the export row opens the read-only
 * PersonalDataActivity with the current account.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.SessionUtil;

/**
 * @func 隐私设置
 */
public class PrivacyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The dialog currently shown, or null; kept so that a second tap or the confirm button can
     * close it.
     */
    private AlertDialogFragment confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
    }

    /**
     * Closes any earlier dialog before building a new one, so only one is shown; the text includes
     * the service phone number from resources.
     */
    private void showDeleteInfoDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismissAllowingStateLoss();
            confirmDialog = null;
        }
        confirmDialog = new AlertDialogFragment();
        confirmDialog.setText("请联系客服" + getString(R.string.kf_tel) + "删除个人信息").setPositiveButtonListener(R.string.make_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only closes the dialog and clears the reference.
                confirmDialog.dismissAllowingStateLoss();
                confirmDialog = null;
            }
        });
        // Committed allowing state loss, so the add does not throw if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction().add(confirmDialog, confirmDialog.getTag()).commitAllowingStateLoss();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.privacy);
        findRootViewById(R.id.tv_system_privileges_manage).setOnClickListener(this);
        findRootViewById(R.id.tv_protocol_1).setOnClickListener(this);
        findRootViewById(R.id.tv_private_list).setOnClickListener(this);
        findRootViewById(R.id.tv_thirdparty).setOnClickListener(this);
        findRootViewById(R.id.tv_export).setOnClickListener(this);
        findRootViewById(R.id.tv_del_info).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del_info:
                showDeleteInfoDialog();
                break;
            case R.id.tv_export:
                PersonalDataActivity.actionIntent(context, account);
                break;
            case R.id.tv_private_list:
                // Both tracked rows log the same event id with the tapped row's text as the menu
                // parameter; this row also passes that text to the web page screen.
                EventTracker.trackEventWithParams(context, "tcbj_048",
                        SessionUtil.getMenuParams(((TextView) v).getText().toString()));
                CommonWebViewActivity.actionIntentHttpsParams(context, UrlConfig.getPersonalInfoListUrl(),
                        ((TextView) v).getText().toString(), true, false, false);
                break;
            case R.id.tv_protocol_1:
                checkProtocolUrlExist("UserPrivacyPolicy_yygj");
                break;
            case R.id.tv_system_privileges_manage:
                // Opened with a plain intent, without the account extra the other screens receive.
                Intent intent = new Intent(context, SystemPermissionManageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_thirdparty:
                EventTracker.trackEventWithParams(context, "tcbj_048",
                        SessionUtil.getMenuParams(((TextView) v).getText().toString()));
                checkProtocolUrlExist("InformationSharingList", 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still registered under the "queryProtocolLog" tag.
        SubscriptionRegistry.getInstance().unsubscribe("queryProtocolLog");
    }
}
