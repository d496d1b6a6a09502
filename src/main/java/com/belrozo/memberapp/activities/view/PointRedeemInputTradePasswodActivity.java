/*
 * Trade password step of a point redemption. The password is first checked locally by
 * ValidationUtils. It is then validated by the service together with the phone that the previous
 * step stored in ActivitiesModel. On success the result is saved in the model,
 * PointRedeemBarCodeScanActivity is opened and this screen finishes. The forgot password button
 * clears the field and opens RetrieveTradePasswordActivity.
 */
package com.belrozo.memberapp.activities.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityResult;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.activities.service.ActivitiesService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.member.view.RetrieveTradePasswordActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 类描述：积分兑换密码输入
 */
@ContentView(R.layout.activities_act_point_redeem_input_trade_password)
public class PointRedeemInputTradePasswodActivity extends BaseActivity {

    @InjectView(R.id.inputViewRedeemTradePassword)
    private BaseInputView tradePasswordInput;

    @Inject
    private ActivitiesService activitiesService;

    @Inject
    private ActivitiesModel activitiesModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarBackground(BLUE_ACTION_BAR);

    }

    /**
     * 点击忘记密码按钮后跳转到重设密码页面
     *
     * @param view 忘记密码按钮
     */
    public void onRedeemForgetPasswordButtonclick(View view) {

        Intent intentToRetrieveTradePassword = new Intent(PointRedeemInputTradePasswodActivity.this, RetrieveTradePasswordActivity.class);

        // The typed password is cleared before leaving, so it is not still shown when the user
        // comes back.
        tradePasswordInput.setText("");

        startActivity(intentToRetrieveTradePassword);
    }

    public void onRedeemTradePasswordNextStepButtonClick(View view) {
        // A password that fails the local format check sends no request.
        if (ValidationUtils.isTradePassword(this,tradePasswordInput.getText())) {

            BaseAsyncTask<ValidateTradePasswordWithActivityResult> asyncTask = new BaseAsyncTask<ValidateTradePasswordWithActivityResult>(this) {

                @Override
                protected ValidateTradePasswordWithActivityResult doRequest() {
                    // Uses the phone saved by PointRedeemInputPhoneActivity; the password is read
                    // from the input when the request is built.
                    return activitiesService.validateTradePasswordWithActivity(activitiesModel.getPhone(), tradePasswordInput.getText());
                }

                @Override
                protected void handleResult(ValidateTradePasswordWithActivityResult validateTradePasswordWithActivityResult) {
                    // The barcode scan screen reads this result in its initView to show the member
                    // name, phone and balance.
                    activitiesModel.setValidateTradePasswordWithActivityResult(validateTradePasswordWithActivityResult);

                    Intent intent = new Intent(PointRedeemInputTradePasswodActivity.this, PointRedeemBarCodeScanActivity.class);
                    startActivity(intent);
                    // Finishing removes the password screen from the back stack, so back from the
                    // scan screen does not return to it.
                    finish();
                }
            };
            asyncTask.execute();
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes to the declared parent activity, and super still receives the item.
                NavUtils.navigateUpFromSameTask(this);
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected int getActionBarTitleResId() {
        return R.string.activities_point_redeem;
    }
}
