/*
 * Lets a user request a password by SMS for a phone number. The number may be passed in by an
 * intent extra, is checked as it is typed, and gates the submit button. Submitting calls
 * ApiRequests.sendPhoneCode, and on success a dialog appears whose button closes the screen.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.utils.PhoneUtils;

public class FindPasswordActivity extends BaseActivity {

    private Button submitButton;
    private EditText phoneEdit;
    private AlertDialogFragment smsDialog;
    /**
     * Validates only once 11 or more characters are present; each change to a non-mobile number at
     * that length disables submit and shows a toast again.
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() >= 11) {
                if (PhoneUtils.isMobileNumber(s.toString())) {
                    submitButton.setEnabled(true);

                } else {
                    submitButton.setEnabled(false);
                    toastMsgLong(R.string.tips_input_phone_number_error);
                }
            } else {
                submitButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    @Override
    public int getLayoutId() {

        return R.layout.find_password_layout;
    }

    @Override
    public void initData() {
        // Relies on phoneEdit, which is set in initView, so initView must already have run.
        prefillPhone();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.find_password);
        submitButton = (Button) findRootViewById(R.id.find_password_ok_btn);
        submitButton.setOnClickListener(submitClickListener);
        phoneEdit = (EditText) findRootViewById(R.id.find_password_phone_et);
        phoneEdit.addTextChangedListener(phoneTextWatcher);

    }

    View.OnClickListener submitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.find_password_ok_btn:
                    String phone = phoneEdit.getText().toString();
                    // Checked again on submit because the button state reflects only the last text
                    // change; an invalid number is cleared.
                    if (PhoneUtils.isMobileNumber(phone)) {
                        sendPassword(phone);
                    } else {
                        toastMsgLong(R.string.tips_err_mobile);
                        phoneEdit.setText("");
                    }
                    break;
            }
        }
    };

    private void sendPassword(String phone) {
        // The request is tagged "sendConsumerPwd", and the subscriber is given the context. A
        // failure only shows the server message.
        ApiRequests.sendPhoneCode(phone, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object model) {
                showSmsSentDialog();
            }

            @Override
            public void onFailure(BaseResponse error) {
                    toastMsgShort(error.getMessage());
            }
        }, context),"sendConsumerPwd");
    }

    /**
     * 带入传入的手机号
     */
    private void prefillPhone() {
        if (getIntent() != null) {
            String phone = getIntent().getStringExtra("phone");
            if (!TextUtils.isEmpty(phone)) {
                // setText fires the watcher, so a valid prefilled number enables submit straight
                // away.
                phoneEdit.setText(phone);
                // Places the cursor after the prefilled digits.
                phoneEdit.setSelection(phoneEdit.getText().length());
            }
        }
    }

    /**
     * 显示密码发送成功对话框
     */
    private void showSmsSentDialog() {
        // Skips the dialog once the activity is finishing, destroyed or unable to update state.
        if (isFinishing() || destroyed || !isCanUpdateStateEnable()) {
            return;
        }
        if (null != smsDialog) {
            smsDialog.dismissAllowingStateLoss();
            smsDialog = null;
        }

        smsDialog = new AlertDialogFragment();
        smsDialog.setText(context.getResources().getString(R.string.password_send_success))
                .setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsDialog.dismissAllowingStateLoss();
                smsDialog = null;
                // Confirming the success notice also finishes this screen.
                finish();
            }
        }).setIcon(R.drawable.dialog_sms_icon);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(smsDialog, smsDialog.getTag()).commitAllowingStateLoss();
    }
}
