/*
 * Second step of the flow: shows SMS text fetched for the chosen MemberActivity in an editable
 * box, and on finish updates the contacts' status and records the edited text. initView reads the
 * activity, phone and member ids that actionIntent placed in the intent. initData then calls
 * loadSmsContent, which depends on the activity field already being filled. The finish button
 * starts the contact update and records the SMS text without waiting for the update's response.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.model.ContactStatusEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberActivity;
import com.belrozo.memberapp.net.domian.SmsTempInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.SmsUtils;

import app.typed.ApiResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑短信
 */
public class RebuyRemind3Activity extends BaseActivity {
    /**
     * Intent extra keys shared by actionIntent and initView.
     */
    private final static String ACTIVITY_EXTRA = "TAG";
    private final static String PHONE_EXTRA = "TAG2";
    private final static String MEMBER_IDS_EXTRA = "TAG3";
    @BindView(R.id.et_sms) protected EditText et_sms;
    @BindView(R.id.btn_finish) protected Button btn_finish;

    private MemberActivity activity;
    private String phone;
    private String memberIds;

    /**
     * The activity is read back with getSerializableExtra, so MemberActivity must travel as a
     * Serializable.
     */
    public static void actionIntent(Context context, Account account, MemberActivity activity,String phone,String memberIds) {
        Intent intent = new Intent(context, RebuyRemind3Activity.class);
        intent.putExtra("KEYACCOUNT", account);
        intent.putExtra(ACTIVITY_EXTRA, activity);
        intent.putExtra(PHONE_EXTRA, phone);
        intent.putExtra(MEMBER_IDS_EXTRA , memberIds);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        SubscriptionRegistry.getInstance().unsubscribe("getRepurchaseSmsContent");
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebuy_remind3;
    }

    @Override
    public void initData() {
        loadSmsContent();
    }

    @Override
    public void initView() {
        titleNameText.setText("回购提醒");
        if(getIntent() != null){
            activity = (MemberActivity) getIntent().getSerializableExtra(RebuyRemind3Activity.ACTIVITY_EXTRA);
            phone = getIntent().getExtras().getString(RebuyRemind3Activity.PHONE_EXTRA, null);
            memberIds = getIntent().getExtras().getString(RebuyRemind3Activity.MEMBER_IDS_EXTRA , "");
        }

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(context, "tcbj_074");
                updateContact(memberIds,phone);
                // String.valueOf turns the box's Editable into its current text. This runs right
                // after updateContact is started, not after its response arrives.
                SmsUtils.recordSmsContent(phone, String.valueOf(et_sms.getText()));
            }
        });
    }

    /**
     * Uses the same account recovery as the activity-list screen: reload the saved account, and if
     * none exists, log out, go to login and skip the request.
     */
    private void loadSmsContent() {
        if (account == null) {
            account = Account.getAccount(AppApplication.getAppContext());//从新加载一次账户信息
            if (account == null) {
                SessionUtil.logout();
                LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
                AppApplication.getActivityStack().finishAllExcept(LoginActivity.class);
                return;
            }
        }
        // The member name and phone come from the signed-in account. The request is tagged
        // "getRepurchaseSmsContent", which is the tag onDestroy cancels.
        ApiRequests.sendActivitySms(account.getMemberName(), account.getMobilePhone(), activity, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult<SmsTempInfo> apiResult = (ApiResult<SmsTempInfo>) data;
                // With null data, the box keeps whatever it already held. Otherwise the returned
                // text replaces it and the cursor moves to the end for further editing.
                if(apiResult.getData() != null){
                    et_sms.setText(apiResult.getData().getSmsContent());
                    et_sms.setSelection(et_sms.getText().length());
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                toastMsgLong(baseResponse.getMessage());
            }
        }, context), "getRepurchaseSmsContent");
    }

    //回购，更新联系人状态接口
    private void updateContact(String memberIds,String tel) {
        // Sends the member ids and phone received from the previous screen, along with the
        // account's phone, its member id as a string and its org number. A failure is ignored.
        ApiRequests.updateCloudCallContact(memberIds,tel, account.getMobilePhone(), account.getMemberId() + "", account.getOrgNo(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Posts a ContactStatusEvent with an empty string on the default EventBus, so
                // registered subscribers learn that the update succeeded.
                EventBus.getDefault().post(new ContactStatusEvent(""));
            }
            @Override
            public void onFailure(BaseResponse baseResponse) {
            }
        }), "updateContactStatus");
    }
}
