/*
 * Changes the login password through an SMS code, in two modes chosen by a boolean intent extra.
 * When the extra is set, the user types the phone number; otherwise the phone field is hidden and
 * the account's mobile number is used. sendVerifyCode requests a code and starts the TimeButton
 * countdown only on success. submitChange checks the phone, the code and two matching non-empty
 * passwords before updatePassword calls the server. On status 0 a dialog appears whose button
 * finishes AccountSafeActivity and this screen.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.i.text.PasswordMaskTransformation;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CommResult;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.TimeButton;
import com.belrozo.memberapp.utils.PhoneUtils;
import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

//修改登录密码
public class ModifyLoginPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private TimeButton verifyButton;
    private AlertDialogFragment successDialog;

    /**
     * Callers set this boolean extra to true; when it is absent, the logged-in flow is used.
     */
    public static final String key_intent_from_login = "KEY_INTENT_FROM_LOGIN";
    //是否未登录情况下的找回登录密码
    private boolean fromLogin = false;

    private void showSuccessDialog() {
        // Committing a fragment after the activity has saved its state throws, so the dialog is
        // skipped once the activity is destroyed, finishing or fails the state check.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        // Any earlier dialog is dismissed first, so at most one success dialog is shown.
        if (successDialog != null) {
            successDialog.dismissAllowingStateLoss();
            successDialog = null;
        }
        successDialog = new AlertDialogFragment();
        successDialog.setText("恭喜您！更新密码成功！").setPositiveButtonListener(getString(R.string.got_it)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        successDialog.dismissAllowingStateLoss();
                        successDialog = null;
                        // Asks the application to finish AccountSafeActivity as well, then
                        // finishes this screen.
                        List cls = new ArrayList<>();
                        cls.add(AccountSafeActivity.class);
                        AppApplication.getInstance().finishActivities(cls);
                        finish();
                    }
                });
        getSupportFragmentManager().beginTransaction()
                .add(successDialog, successDialog.getTag()).commit();

    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            fromLogin = getIntent().getBooleanExtra(key_intent_from_login, false);
        }
        // Only fromLogin mode shows the phone field; otherwise the number comes from the account.
        if (fromLogin) {
            phoneEdit.setVisibility(View.VISIBLE);
        } else {
            phoneEdit.setVisibility(View.GONE);
        }

    }


    @Override
    public void initView() {
        titleNameText.setText(R.string.modify_login_pwd);
        phoneEdit = (EditText) findRootViewById(R.id.et_phone_num);
        verifyCodeEdit = (EditText) findRootViewById(R.id.et_verify_code);
        newPwdEdit = (EditText) findRootViewById(R.id.et_pwd);
        confirmPwdEdit = (EditText) findRootViewById(R.id.et_pwd_again);

        verifyButton = (TimeButton) findRootViewById(R.id.btn_verify_code);
        verifyButton.setStart(false);
        verifyButton.setOnClickListener(this);
        findRootViewById(R.id.btn_save).setOnClickListener(this);
        newPwdEdit.setTransformationMethod(new PasswordMaskTransformation());
        confirmPwdEdit.setTransformationMethod(new PasswordMaskTransformation());
    }




    private void sendVerifyCode() {
        // Phone checks apply only in fromLogin mode; in the other mode, the account's number is
        // used without checks.
        if (fromLogin){
            if (TextUtils.isEmpty(phoneEdit.getText())){
                toastMsgLong(R.string.tips_empty_mobile);
                return;
            } else if (!PhoneUtils.isValidPhone(phoneEdit.getText())){
                toastMsgShort(R.string.tips_err_mobile);
                return;
            }
        }

        // The countdown starts only after the server accepts the request; on failure it is reset,
        // so the user can ask again at once.
        ApiRequests.sendSmsCode(7
                , fromLogin? phoneEdit.getText().toString() : account.getMobilePhone()
                , 6, new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        verifyButton.startCountdown();
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        toastMsgLong(baseResponse.getMessage());
                        verifyButton.resetCountdown();
                    }
                }, context), "sendValidateCode");
    }

    private void submitChange() {
        if (fromLogin){
            if (TextUtils.isEmpty(phoneEdit.getText())){
                toastMsgLong(R.string.tips_empty_mobile);
                return;
            } else if (!PhoneUtils.isValidPhone(phoneEdit.getText())){
                toastMsgShort(R.string.tips_err_mobile);
                return;
            }
        }

        // Checks run in order (phone, code, empty passwords, mismatch), and the first failure
        // shows its message and stops. Passwords are compared exactly, with no trimming.
        if (verifyCodeEdit.getText().toString().isEmpty()) {
            toastMsgShort(R.string.tips_empty_valideCode);
            return;
        }
        String newPwd = newPwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();
        if (newPwd.isEmpty() || confirmPwd.isEmpty()) {
            toastMsgShort(R.string.tips_empty_pwd);
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            toastMsgShort(R.string.tips_twice_pwd_diff);
            return;
        }

        updatePassword(verifyCodeEdit.getText().toString(), newPwdEdit.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verify_code: {
                sendVerifyCode();
                break;
            }
            case R.id.btn_save: {
                submitChange();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown button before the activity is torn down.
        verifyButton.stop();
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_login_pwd;
    }

    //调用接口，更新密码
    private void updatePassword(String code, String pwd) {
        // The phone source matches sendVerifyCode, so the code is checked against the same number
        // it was sent to.
        String phoneNum = fromLogin? phoneEdit.getText().toString() : account.getMobilePhone();
        String verifyCode = code;
        String password = pwd;

        ApiRequests.updateEmployeePwd(phoneNum, password, verifyCode, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiResult ars = (ApiResult) o;
                // Status 0 means success and opens the dialog; any other status shows the response
                // message.
                int status = ((CommResult) ars.body()).getStatus();
                if (0 == status) {
                    showSuccessDialog();
                } else {
                    toastMsgLong("" + ars.message());
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                toastMsgLong(baseResponse.getMessage());
            }
        }, context), "updatePassword");
    }
}
