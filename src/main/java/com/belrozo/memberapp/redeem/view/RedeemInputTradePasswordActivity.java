/*
 * Collects the trade password for a redeem, checks its format locally, then sends it with the
 * phone held in the injected RedeemModel to MemberService in a BaseAsyncTask. When a result
 * arrives it is stored in the same RedeemModel, the field is cleared, and the barcode scan screen
 * replaces this one. A separate button clears the field and opens password retrieval, and the
 * action bar home item navigates up.
 */
package com.belrozo.memberapp.redeem.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.member.beans.ValidateTradePasswordResult;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.member.view.RetrieveTradePasswordActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.redeem.model.RedeemModel;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.redeem_act_redeem_input_trade_password)
public class RedeemInputTradePasswordActivity extends BaseActivity
{

    @Inject
    private MemberService memberService;


    @InjectView(R.id.inputViewRedeemTradePassword)
    private BaseInputView tradePasswordInput;

    @Inject
    private RedeemModel redeemModel;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);

    }

    @Override
    protected int getActionBarTitleResId()
    {
        return R.string.store_redeem;
    }

    /**
     * Clears the typed password before leaving, so it is no longer shown if the user comes back to
     * this screen.
     */
    public void onRedeemForgetPasswordButtonclick(View v){
        Intent intentToRetrieveTradePassword = new Intent(this, RetrieveTradePasswordActivity.class);

        tradePasswordInput.setText("");

        startActivity(intentToRetrieveTradePassword);

    }

    public void onRedeemTradePasswordNextStepButtonClick(View v){
        // The remote check runs only when the local format check passes; otherwise no request is
        // sent.
        if (ValidationUtils.isTradePassword(this, tradePasswordInput.getText())) {


            BaseAsyncTask<ValidateTradePasswordResult> asyncTask =
                    new BaseAsyncTask<ValidateTradePasswordResult>(this)
                    {
                        @Override
                        protected ValidateTradePasswordResult doRequest()
                        {

                            // The password is read from the field at request time, which is why
                            // the field is cleared only in handleResult and not before execute.
                            return memberService.validateTradePassword(redeemModel.getPhone(), tradePasswordInput.getText());
                        }

                        @Override
                        protected void handleResult(ValidateTradePasswordResult validateTradePasswordResult)
                        {
                            // Stored before navigating, so the result is already in the model when
                            // the scan screen starts.
                            redeemModel.setValidateTradePasswordResult(validateTradePasswordResult);

                            tradePasswordInput.setText("");

                            Intent intent = new Intent(RedeemInputTradePasswordActivity.this, RedeemBarCodeScanActivity.class);

                            startActivity(intent);

                            // Finishing removes this screen from the back stack, so Back from the
                            // scan screen does not return to password entry.
                            RedeemInputTradePasswordActivity.this.finish();
                        }

                    };
            asyncTask.execute();

        }


    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        int itemId = item.getItemId();
        switch (itemId)
        {
            case android.R.id.home:
                // After navigating up, the event is still passed to the superclass, and its return
                // value is what this method returns.
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
