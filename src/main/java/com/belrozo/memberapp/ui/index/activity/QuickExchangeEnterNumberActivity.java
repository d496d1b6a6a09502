/*
 * Lets staff enter a member's phone number and routes that member into quick-exchange
 * verification. submitPhone validates the number, checkRegistered looks the member up, and
 * checkMemberProfile either asks for a profile edit or goes on. checkAuthFlag then opens
 * QuickExchangeVerifyActivity with an intent_type chosen from the verification result. The phone
 * and the found MyMemberInfo are kept in fields shared by these callbacks, and a MemberUpdateEvent
 * refreshes memberInfo using the last submitted phone. The screen does not finish after starting
 * the next step; it closes when a FinishEvent with enabled set arrives, or when the number is not
 * registered.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.model.FinishEvent;
import com.belrozo.memberapp.model.MemberUpdateEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.VerifyAuthFlag;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.me.activity.MyMemberProfileModifyActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.TimeButton;
import com.belrozo.memberapp.utils.PhoneUtils;

import app.typed.ApiResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快速兑换-输入手机号页面
 */
public class QuickExchangeEnterNumberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the extra keys sent to QuickExchangeVerifyActivity. "member_info" is also the key
     * that QuickExchangeConfirmInfoActivity reads its MyMemberInfo from.
     */
    public static final String MEMBER_PHONE = "member_phone";
    public static final String MEMBER_INFO = "member_info";

    private EditText phoneInput;
    private EditText passwordInput;
    private TimeButton getPasswordButton;
    /**
     * Holds the last value taken from the input by submitPhone. The auth-flag intents and the
     * MemberUpdateEvent re-query read it, so it holds the submitted number, not what is currently
     * typed.
     */
    private String phone;

    /**
     * Set by a successful member lookup and passed on to the verify screen and the profile dialog.
     * It stays null until a lookup returns a body.
     */
    private MyMemberInfo memberInfo;
    private AlertDialogFragment editProfileDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_exchange1;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.scene_exchange);
        // onClick handles only the next-step button; clicks on the other views given this listener
        // fall through with no effect.
        findRootViewById(R.id.btn_next_step).setOnClickListener(this);
        findRootViewById(R.id.tv_member_order).setOnClickListener(this);
        findRootViewById(R.id.tv_member_order).setVisibility(View.GONE);
        phoneInput = (EditText) findRootViewById(R.id.et_member_phone);
        /*
          隐藏短信验证码和动态密码的输入功能
         */
        passwordInput = (EditText) findRootViewById(R.id.et_transaction_password);
        getPasswordButton = (TimeButton) findRootViewById(R.id.btn_get_transaction_password);
        getPasswordButton.setOnClickListener(this);
        //      默认将TimeButton设置成手动非点击状态，“Set the state of TimeButton”
        getPasswordButton.setStart(false);
        getPasswordButton.setIdleText(getString(R.string.find_trading_password));
        findRootViewById(R.id.lyt_transaction_password).setVisibility(View.GONE); //短信验证码和动态密码的输入框
        findRootViewById(R.id.line_transaction_password).setVisibility(View.GONE);
        findRootViewById(R.id.lyt_verify_code).setVisibility(View.GONE); //语音验证码布局框
        findRootViewById(R.id.line_verify_code).setVisibility(View.GONE);
        findRootViewById(R.id.tv_voice_verify_code).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next_step) {
            submitPhone();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the requests registered under the three keys that this screen's calls use.
        SubscriptionRegistry.getInstance().unsubscribe("localRedeemMemberVerify");
        SubscriptionRegistry.getInstance().unsubscribe("authFlag");
        SubscriptionRegistry.getInstance().unsubscribe("findConsumerMemberByPhone");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent finishEvent) {
        // QuickExchangeConfirmInfoActivity and QuickExchangeGiftActivity post this event with
        // enabled true when the flow moves on. An event with enabled false leaves this screen
        // open.
        if (finishEvent.enabled) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberUpdateEvent event) {
        // Reloads the member after a profile change so memberInfo stays current. It only updates
        // the field and does not re-run the profile or auth checks. If no phone has been submitted
        // yet, it does nothing.
        queryMemberByPhone(phone);
    }

    private void queryMemberByPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // Uses the same search arguments as checkRegistered, but a null body leaves the previous
        // memberInfo in place.
        ApiRequests.searchMemberInfo(phone, "", "", "true", account.getOrgId(),
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ApiResult result = (ApiResult) data;
                        if (result.body() != null) {
                            memberInfo = (MyMemberInfo) result.body();
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        toastMsgLong(baseResponse.getMessage());
                    }
                }, context), "findConsumerMemberByPhone");
    }

    /**
     * A body means the member exists. A null body or a "404" code means the number is not
     * registered, so the screen shows a toast and finishes. Any other failure only shows the
     * server message and keeps the user here to retry.
     */
    private void checkRegistered(String phone) {
        ApiRequests.searchMemberInfo(phone, "", "", "true", account.getOrgId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null) {
                    memberInfo = (MyMemberInfo) result.body(); //查找到会员，needEditInfo标识此会员是否需要编辑资料
                    checkMemberProfile();
                } else {
                    toastMsgLong("您的手机号码尚未注册，您可通过积分快速成为康源优选会员");
                    finish(); //查找不到会员
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) { //没查找到会员抛出异常onFailure
                if (!TextUtils.isEmpty(baseResponse.getCode()) && baseResponse.getCode().equals("404")) { //code=404仅为没找到会员
                    toastMsgLong("您的手机号码尚未注册，您可通过积分快速成为康源优选会员");
                    finish(); //查找不到会员
                } else {
                    toastMsgLong(baseResponse.getMessage());
                }
            }
        }, context), "localRedeemMemberVerify");
    }

    //根据手机号查询会员验证状态
    private void checkAuthFlag(String phone) {
        // The verification result picks the intent_type: verified gives 0, unverified and black
        // gives 2, and unverified otherwise gives 1. Each branch sends the same phone, memberInfo
        // and, when present, the account. A null result or body starts nothing.
        ApiRequests.queryVerifyAuthFlag(phone, 2, "",
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ApiResult result = (ApiResult) data;
                        if (result != null && result.body() != null) {
                            if (!((VerifyAuthFlag) result.body()).isVerfied()) {
                                if (((VerifyAuthFlag) result.body()).isBlack()) {
                                    Intent intent = new Intent(context, QuickExchangeVerifyActivity.class);
                                    intent.putExtra(MEMBER_PHONE, QuickExchangeEnterNumberActivity.this.phone);
                                    intent.putExtra(MEMBER_INFO, memberInfo);
                                    intent.putExtra("intent_type", 2);
                                    if (account != null) {
                                        intent.putExtra("KEYACCOUNT", account);
                                    }
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, QuickExchangeVerifyActivity.class);
                                    intent.putExtra(MEMBER_PHONE, QuickExchangeEnterNumberActivity.this.phone);
                                    intent.putExtra(MEMBER_INFO, memberInfo);
                                    intent.putExtra("intent_type", 1);
                                    if (account != null) {
                                        intent.putExtra("KEYACCOUNT", account);

                                    }
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(context, QuickExchangeVerifyActivity.class);
                                intent.putExtra(MEMBER_PHONE, QuickExchangeEnterNumberActivity.this.phone);
                                intent.putExtra(MEMBER_INFO, memberInfo);
                                intent.putExtra("intent_type", 0);
                                if (account != null) {
                                    intent.putExtra("KEYACCOUNT", account);
                                }
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        // Failures here are shown as a dialog, unlike the lookup failures, which
                        // use a toast.
                        showTextDialog(baseResponse.getMessage());
                    }
                }, context), "authFlag");
    }

    private void checkMemberProfile() {
        // Only a needEditInfo of "true", ignoring case, stops the flow with the edit dialog; null,
        // empty or any other value goes on to the auth-flag check. This reads memberInfo, so it
        // relies on checkRegistered having set it.
        if (TextUtils.isEmpty(memberInfo.getNeedEditInfo()) || !"true".equalsIgnoreCase(memberInfo.getNeedEditInfo())) {
            checkAuthFlag(phone);
        } else {
            showEditProfileDialog();
        }
    }

    private void submitPhone() {
        // The number is stored in phone before validation, so even a rejected entry replaces the
        // earlier value.
        phone = phoneInput.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            toastMsgLong(R.string.hint_input_phone_num);
            return;
        }
        // An empty entry shows the phone hint, and a number that PhoneUtils rejects shows a short
        // toast. Either way no request is sent.
        if (!PhoneUtils.isPhoneValid(phone)) {
            toastMsgShort("请输入正确的手机号");
            return;
        }

        checkRegistered(phone);
    }

    private void showEditProfileDialog() {
        // Returns without showing anything when the activity is destroyed, finishing or cannot
        // update its state.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        // Dismisses any earlier dialog first, so at most one edit dialog is attached.
        if (editProfileDialog != null) {
            editProfileDialog.dismissAllowingStateLoss();
            editProfileDialog = null;
        }
        editProfileDialog = new AlertDialogFragment(false);
        editProfileDialog.setText(String.format(context.getResources().getString(R.string.edit_member_profile), memberInfo.getMemberName()));
        editProfileDialog.setNegativeButtonListener(R.string.got_it, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editProfileDialog.dismissAllowingStateLoss();
            }
        }).setPositiveButtonListener(R.string.go_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editProfileDialog.dismissAllowingStateLoss();
                // After editing, a posted MemberUpdateEvent makes onEventMainThread reload
                // memberInfo. The flow itself resumes only when submitPhone runs again.
                MyMemberProfileModifyActivity.actionIntent(QuickExchangeEnterNumberActivity.this, memberInfo);
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even after the activity state was
        // saved, though it then is not restored with that state.
        transaction.add(editProfileDialog, editProfileDialog.getTag()).commitAllowingStateLoss();
    }
}
