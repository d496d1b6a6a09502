/*
 * Phone number entry, the first step of a point redemption. The number is first checked locally by
 * ValidationUtils and then by the service. Result code "120" clears the input and shows a dialog
 * offering registration. Result code "110" clears the input and shows a plain message dialog. Any
 * other result goes to the base success handling. Its handleResult override saves the phone in
 * ActivitiesModel and opens the trade password step.
 */
package com.belrozo.memberapp.activities.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.activities.service.ActivitiesService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.member.view.RegisterMemberActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 类描述：积分兑换手机号输入
 */
@ContentView(R.layout.activities_act_point_redeem_input_phone)
public class PointRedeemInputPhoneActivity extends BaseActivity {

    @InjectView(R.id.phone_number_input)
    private BaseInputView phoneNumberInput;

    @Inject
    private ActivitiesService activitiesService;

    @Inject
    private ActivitiesModel activitiesModel;

    /**
     * Button labels for the two dialogs, injected from string resources.
     */
    @InjectResource(R.string.confirm_with_space)
    private String confirm;

    @InjectResource(R.string.resetTradePassword_yes)
    private String yes;

    @InjectResource(R.string.register)
    private String register;

    /**
     * Created on the first "120" result and reused afterwards, so the button listener is set only
     * once.
     */
    private CustomDialog toRegisterDialog;

    /**
     * Created once in initView; only its cancel visibility, confirm text and message change per
     * result.
     */
    private CustomDialog messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarBackground(BLUE_ACTION_BAR);

        initView();

    }

    private void initView(){
        messageDialog = new CustomDialog(this, R.style.MyDialog);
    }

    public void nextStepBtnOnClickListener(View view) {
        // Input that fails the phone format check sends no request.
        if(ValidationUtils.isPhoneNumber(this, phoneNumberInput.getText())){
            BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(this){

                @Override
                protected CommonResult doRequest() {
                    // The input is read again when the request is built.
                    return activitiesService.validatePhoneNumberWithActivity(phoneNumberInput.getText());
                }

                @Override
                protected void onSuccess(CommonResult t)  throws Exception {
                    // Both special codes clear the input, so a dismissed dialog leaves an empty
                    // field.
                    if (t != null && "120".equals(t.getCode())) {
                        phoneNumberInput.setText("");
                        if(toRegisterDialog == null) {
                            toRegisterDialog = new CustomDialog(PointRedeemInputPhoneActivity.this, R.style.MyDialog);
                            toRegisterDialog.show();
                            toRegisterDialog.setConfirmText(register, 0);
                            toRegisterDialog.setCancelText(yes, 0);
                            // Confirming closes the dialog, opens registration and finishes this
                            // screen, so back does not return here.
                            toRegisterDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toRegisterDialog.dismiss();

                                    Intent intent = new Intent(PointRedeemInputPhoneActivity.this, RegisterMemberActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }else{
                            toRegisterDialog.show();
                        }
                        // The message is set on every show, so the reused dialog always shows the
                        // current result's text.
                        toRegisterDialog.setMessage(t.getMessage());
                    }else if (t != null && "110".equals(t.getCode())) {
                        phoneNumberInput.setText("");
                        messageDialog.show();
                        // This dialog shows only a confirm button.
                        messageDialog.setCancelVisabel(false);
                        messageDialog.setConfirmText(confirm, 0);
                        if (t != null ) {
                            messageDialog.setMessage(t.getMessage());
                        }
                    }else{
                        super.onSuccess(t);
                    }
                }

                @Override
                protected void handleResult(CommonResult commonResult) {
                    // The input is still filled in this path, so the validated number is the one
                    // stored for the trade password step.
                    activitiesModel.setPhone(phoneNumberInput.getText());
                    startActivity(new Intent(PointRedeemInputPhoneActivity.this, PointRedeemInputTradePasswodActivity.class));
                }
            };
            task.execute();
        }


    }

    @Override
    protected int getActionBarTitleResId() {
        return R.string.activities_point_redeem;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

}
