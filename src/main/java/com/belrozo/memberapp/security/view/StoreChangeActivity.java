/*
 * Lets a member move their account to a different store. They enter a phone number, request a
 * verification code, give a new store number and submit it for review. Losing focus on the phone
 * field looks up the current store, and losing focus on the new-store field looks up that store's
 * name. The click handlers and focus listeners copy input text into the phoneNumber, verifyCode
 * and newStoreNumber fields before starting a background task, because each task's doRequest reads
 * those fields rather than taking arguments. All tasks are created lazily, kept in fields and
 * reused, and two of them share one lazily created message dialog.
 */
package com.belrozo.memberapp.security.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.enums.AccountStatus;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.beans.ModifyStoreResult;
import com.belrozo.memberapp.security.beans.RetrieveStoreInfoResult;
import com.belrozo.memberapp.security.beans.RetrieveUserInfoToModifyStoreResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.service.SecurityService;
import com.google.inject.Inject;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 修改门店
 */
@ContentView(R.layout.security_act_store_change)
public class StoreChangeActivity extends BaseActivity {

    /** 获取验证码按钮的倒计时时长（毫秒） **/
    private static final int ONE_MINUTN_DURATION = 30000;

    /** 存放登陆手机号码 **/
    private String phoneNumber;

    /** 验证码 **/
    private String verifyCode;

    /** 用户输入的用来更换的门店号 **/
    private String newStoreNumber;

    @InjectView(R.id.phone_number_input)
    private BaseInputView phoneNumberInput;

    @InjectView(R.id.verifyCode)
    private BaseInputView verifyCodeInput;

    @InjectView(R.id.old_store_number)
    private BaseInputView oldStoreNumberInput;

    @InjectView(R.id.old_store_name)
    private BaseInputView oldStoreNameInput;

    @InjectView(R.id.new_store_number)
    private BaseInputView newStoreNumberInput;

    @InjectView(R.id.new_store_name)
    private BaseInputView newStoreNameInput;

    @InjectView(R.id.get_verifycode_btn)
    private Button getVerifyCodeButton;

    @InjectView(R.id.submit_audit_btn)
    private Button submitAuditBtn;

    @InjectResource(R.string.verify_code_send)
    private String codeSendMessage;
    
    @InjectResource(R.string.exit)
    private String exit;

    @InjectResource(R.string.fail_to_connect_server)
    private String failMessage;

    @InjectResource(R.string.change_store_account_status_check_pending_message)
    private String accountStatusCheckPending;

    @InjectResource(R.string.change_store_account_status_active_message)
    private String accountStatusActive;

    @InjectResource(R.string.please_input_old_store_number)
    private String invalidOldStoreNumber;

    @InjectResource(R.string.please_input_new_store_number)
    private String invalidNewStoreNumber;

    @Inject
    private SecurityService securityService;

    @Inject
    private SecurityModel securityModel;

    private PhoneNumberOnFocusChangeListener phoneNumberOnFocusChangeListener;

    private NewStoreNumberOnFocusChangeListener newStoreNumberOnFocusChangeListener;

    private RetrieveStoreInfoAsyncTask retrieveStoreInfoAsyncTask;

    private RetrieveVerifyCodeAsyncTask retrieveVerifyCodeAsyncTask;

    private RetrieveUserInfoToModifyStoreAsyncTask retrieveUserInfoToModifyStoreTask;

    private ModifyStoreAsyncTask modifyStoreAsyncTask;

    private CustomDialog messageDialog;

    /**
     * 获取验证码的监听器
     */
    public void getVerifyCodeButtonOnClick(View view) {
        // The number is stored in the field because RetrieveVerifyCodeAsyncTask.doRequest reads it
        // from there, and the task starts only when ValidationUtils accepts it.
        phoneNumber = phoneNumberInput.getText();
        if (ValidationUtils.isPhoneNumber(this, phoneNumber)) {
            // The task is built on first use and the same instance is executed on every later
            // click.
            if (retrieveVerifyCodeAsyncTask == null) {
                retrieveVerifyCodeAsyncTask = new RetrieveVerifyCodeAsyncTask(this);
            }
            retrieveVerifyCodeAsyncTask.execute();
        }
    }

    /**
     * 提交审核的监听器
     */
    public void submitAuditBtnOnClickListener(View v) {
        // All three fields must be set before ModifyStoreAsyncTask runs, since its doRequest
        // passes them to securityService.modifyStore.
        phoneNumber = phoneNumberInput.getText();
        verifyCode = verifyCodeInput.getText();
        newStoreNumber = newStoreNumberInput.getText();
        // Checks run in order (phone, then code, then new store number) and the first failure
        // stops the submit.
        if (!ValidationUtils.isPhoneNumber(this, phoneNumber)) {
            return;
        }
        if (!ValidationUtils.isVerifyCode(this, verifyCode)) {
            return;
        }
        // Spring's hasText is false for null, empty or whitespace-only text, so a new store number
        // of "   " shows the toast and sends nothing.
        if (!StringUtils.hasText(newStoreNumber)) {
            Toast.makeText(this, invalidNewStoreNumber, Toast.LENGTH_LONG).show();
        } else {
            if (modifyStoreAsyncTask == null) {
                modifyStoreAsyncTask = new ModifyStoreAsyncTask(this);
            }
            modifyStoreAsyncTask.execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setActionBarBackground(BLUE_ACTION_BAR);

        // Each listener is created only once and is then attached to the inner EditText of its
        // input view.
        if (phoneNumberOnFocusChangeListener == null) {
            phoneNumberOnFocusChangeListener = new PhoneNumberOnFocusChangeListener();
        }
        if (newStoreNumberOnFocusChangeListener == null) {
            newStoreNumberOnFocusChangeListener = new NewStoreNumberOnFocusChangeListener();
        }

        phoneNumberInput.getEditText().setOnFocusChangeListener(phoneNumberOnFocusChangeListener);
        newStoreNumberInput.getEditText().setOnFocusChangeListener(newStoreNumberOnFocusChangeListener);

        // Passing 0 as the colour makes the view, its label and its edit text fully transparent
        // (ARGB 0x00000000).
        setBaseInputViewBgColorTransparent(oldStoreNumberInput);
        setBaseInputViewBgColorTransparent(oldStoreNameInput);
        setBaseInputViewBgColorTransparent(newStoreNameInput);

        // Another screen can hand a phone number over through securityModel. It is written into
        // the input, cleared to "" so the lookup runs only once for that value, and then the
        // original store is fetched.
        String changeStorePhoneNumber = securityModel.getChangeStorePhoneNumber();
        if (securityModel != null && StringUtils.hasText(changeStorePhoneNumber)) {
            phoneNumberInput.setText(changeStorePhoneNumber);
            securityModel.setChangeStorePhoneNumber("");
            executeRetrieveUserInfoToModifyStoreTask(this);
        }
    }

    private void setBaseInputViewBgColorTransparent(BaseInputView baseInputViewToSetBgColor) {
        baseInputViewToSetBgColor.setBackgroundColor(0);
        baseInputViewToSetBgColor.getLabel().setBackgroundColor(0);
        baseInputViewToSetBgColor.getEditText().setBackgroundColor(0);
    }

    @Override
    protected int getActionBarTitleResId() {
        return R.string.store_change;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation goes to the parent activity, and the item is still passed on to the
            // superclass.
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * 提交修改门店后台请求
     */
    class ModifyStoreAsyncTask extends BaseAsyncTask<ModifyStoreResult> {

        protected ModifyStoreAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected ModifyStoreResult doRequest() {
            // Uses the values that submitAuditBtnOnClickListener copied into the fields just
            // before execute.
            return securityService.modifyStore(phoneNumber, verifyCode, newStoreNumber);
        }

        @Override
        protected void handleResult(ModifyStoreResult result) {
            // Created lazily and shared with RetrieveVerifyCodeAsyncTask, so whichever task
            // finishes first creates it.
            if (messageDialog == null) {
                messageDialog = new CustomDialog(context, R.style.MyDialog);
            }
            messageDialog.show();
            // Confirming dismisses the dialog, opens NormalLoginActivity in a new task and
            // finishes this screen, so every status leads to the login screen.
            messageDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                    Intent intent = new Intent(StoreChangeActivity.this, NormalLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });
            String messageToShow = null;
            String accountStatus = result.getAccountStatus();
            // Status is matched case-insensitively. CHECK_PENDING and ACTIVE show local strings,
            // while INACTIVE and any other or null status show the server's message.
            if (AccountStatus.CHECK_PENDING.getStatus().equalsIgnoreCase(accountStatus)) {
                messageToShow = accountStatusCheckPending;
            } else if (AccountStatus.ACTIVE.getStatus().equalsIgnoreCase(accountStatus)) {
                messageToShow = accountStatusActive;
            } else if (AccountStatus.INACTIVE.getStatus().equalsIgnoreCase(accountStatus)) {
                messageToShow = result.getMessage();
            } else {
                messageToShow = result.getMessage();
            }
            messageDialog.setMessage(messageToShow);
            // Only the confirm button stays visible, so its listener above is the way out of the
            // dialog.
            messageDialog.setCancelVisabel(false);
            messageDialog.setConfirmVisabel(true);
        }
    }

    private void executeRetrieveUserInfoToModifyStoreTask(Context context) {
        if (retrieveUserInfoToModifyStoreTask == null) {
            retrieveUserInfoToModifyStoreTask = new RetrieveUserInfoToModifyStoreAsyncTask(context);
        }
        // The field is refreshed from the input right before execute, because doRequest reads
        // phoneNumber and not the text view.
        phoneNumber = phoneNumberInput.getText();
        retrieveUserInfoToModifyStoreTask.execute();
    }

    /**
     * 根据输入的手机号查询原门店后台请求
     */
    class RetrieveUserInfoToModifyStoreAsyncTask extends
            BaseAsyncTask<RetrieveUserInfoToModifyStoreResult> {

        protected RetrieveUserInfoToModifyStoreAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected RetrieveUserInfoToModifyStoreResult doRequest() {
            return securityService.retrieveUserInfoToModifyStore(phoneNumber);
        }

        @Override
        protected boolean validateResult(CommonResult r) {
            // When the base check fails, the phone number and original store fields are cleared.
            // The method returns true in both cases, overriding the base result.
            if (!super.validateResult(r)) {
                phoneNumber = "";
                phoneNumberInput.setText("");
                oldStoreNumberInput.setText("");
                oldStoreNameInput.setText("");
            }
            return true;
        }

        @Override
        protected void handleResult(RetrieveUserInfoToModifyStoreResult result) {
            // Fills the read-out original store number and name from the lookup result.
            oldStoreNumberInput.setText(result.getStoreNo());
            oldStoreNameInput.setText(result.getStoreName());
        }
    }

    /**
     * 根据门店号查询门店后台请求
     */
    class RetrieveStoreInfoAsyncTask extends BaseAsyncTask<RetrieveStoreInfoResult> {

        protected RetrieveStoreInfoAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected RetrieveStoreInfoResult doRequest() {
            // Reads the store number that NewStoreNumberOnFocusChangeListener copied into the
            // field before execute.
            return securityService.retrieveStoreInfo(newStoreNumber);
        }

        @Override
        protected boolean validateResult(CommonResult r) {
            // On a failed base check the new store number and name are cleared, yet true is
            // returned either way.
            if (!super.validateResult(r)) {
                newStoreNumberInput.setText("");
                newStoreNameInput.setText("");
            }
            return true;
        }

        @Override
        protected void handleResult(RetrieveStoreInfoResult result) {
            // Only the name is filled in, and the number keeps the text the user typed.
            newStoreNameInput.setText(result.getStoreName());
        }
    }

    /**
     * 获取验证码的后台请求
     */
    class RetrieveVerifyCodeAsyncTask extends BaseAsyncTask<CommonResult> {

        protected RetrieveVerifyCodeAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected CommonResult doRequest() {
            return securityService.retrieveVerifyCode(phoneNumber);
        }

        @Override
        protected void handleResult(CommonResult result) {
            // The countdown starts only while the button is enabled, and disabling it first stops
            // repeat requests during the count.
            if (getVerifyCodeButton.isEnabled()) {
                getVerifyCodeButton.setEnabled(false);
                ButtonLabelCountDownTimer buttonLabelCountDownTimer = new ButtonLabelCountDownTimer(
                        getVerifyCodeButton, ONE_MINUTN_DURATION, 1000);
                buttonLabelCountDownTimer.start();
            }
            if (messageDialog == null) {
                messageDialog = new CustomDialog(context, R.style.MyDialog);
            }
            messageDialog.show();
            // A null result shows the connection-failure text, and any non-null result counts as
            // sent.
            if (result != null) {
                messageDialog.setMessage(codeSendMessage);
            }else{
                messageDialog.setMessage(failMessage);
            }
            messageDialog.setCancelText(exit, 0);
            // Only the cancel button stays visible, labelled with the exit text.
            messageDialog.setConfirmVisabel(false);
        }
    }

    class PhoneNumberOnFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            // The check runs 200 ms later on a Handler bound to the UI thread's looper. It uses
            // the hasFocus value captured when the event fired and looks up the store only when
            // focus was lost and the field has text.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hasFocus && StringUtils.hasText(phoneNumberInput.getText())) {
                        executeRetrieveUserInfoToModifyStoreTask(v.getContext());
                    }
                }
            }, 200);
        }

    }

    class NewStoreNumberOnFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!hasFocus && StringUtils.hasText(newStoreNumberInput.getText())) {
                        // The text is copied into newStoreNumber before execute because
                        // RetrieveStoreInfoAsyncTask.doRequest reads the field.
                        newStoreNumber = newStoreNumberInput.getText();
                        if (retrieveStoreInfoAsyncTask == null) {
                            retrieveStoreInfoAsyncTask = new RetrieveStoreInfoAsyncTask(v
                                    .getContext());
                        }
                        retrieveStoreInfoAsyncTask.execute();
                    }
                }
            }, 200);
        }
    }
}
