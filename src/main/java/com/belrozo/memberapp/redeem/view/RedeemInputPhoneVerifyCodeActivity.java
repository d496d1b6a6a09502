/*
 * Screen where a member types a phone number, requests a verification code and moves on to barcode
 * scanning. The retrieve button starts a background task that looks up member info for the number
 * and, only when the lookup code is "00", asks the security service for a code. Both results are
 * kept in fields that the click handlers share. The next-step button passes the stored member info
 * to the scan screen, so it relies on a lookup having run first. A separate link hands the typed
 * number to RedeemInputPhoneActivity.
 */
package com.belrozo.memberapp.redeem.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.member.beans.RetrieveMemInfoResult;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.service.SecurityService;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.redeem_act_input_phone_verify_code)
public class RedeemInputPhoneVerifyCodeActivity extends BaseActivity
{
    @InjectView(R.id.inputViewRedeemPhone)
    private BaseInputView inputViewRedeemPhone;

    @InjectView(R.id.buttonRedeemRetrieveVerifyCode)
    private Button buttonRedeemRetrieveVerifyCode;

    @InjectView(R.id.inputViewEditTextVerifyCode)
    private BaseInputView inputViewEditTextVerifyCode;

    @InjectView(R.id.textViewCanNotReceiveVerifyCode)
    private TextView textViewCanNotReceiveVerifyCode;

    @InjectView(R.id.buttonRedeemNextStep)
    private Button buttonRedeemNextStep;

    @Inject
    private MemberService memberService;

    @Inject
    private SecurityService securityService;

    /**
     * Written on the background thread by the lookup task and read on the UI thread when next step
     * is pressed; stays null until a lookup has run.
     */
    private RetrieveMemInfoResult memInfoResult;

    /**
     * Assigned only when the lookup code is "00"; otherwise it keeps its earlier value, or null.
     */
    private CommonResult commonResult;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);
        Log.e("4","RedeemInputPhoneVerifyCodeActivity");
        // Listeners are attached only after super.onCreate, which sets up the annotated content
        // view and the injected views they use.
        initListener();
    }

    private void initListener()
    {
        buttonRedeemRetrieveVerifyCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The number is read on the UI thread before the task starts, because the worker
                // thread must not touch views; it is final so the anonymous task can capture it.
                final String phoneNumber = inputViewRedeemPhone.getText();
                new BaseAsyncTask<RetrieveMemInfoResult>(RedeemInputPhoneVerifyCodeActivity.this) {
                    @Override
                    protected RetrieveMemInfoResult doRequest()
                    {
                        memInfoResult = memberService.retrieveMemInfo(phoneNumber);

                        // Putting the constant first handles a null code without throwing; any
                        // other code skips the verification-code request.
                        if("00".equals(memInfoResult.getCode())){

                            commonResult = securityService.retrieveVerifyCode(phoneNumber);
                        }
                        // The member lookup, not the verification-code result, is what reaches
                        // handleResult.
                        return memInfoResult;
                    }

                    @Override
                    protected void handleResult(RetrieveMemInfoResult result)
                    {
                    }
                }.execute();
            }
        });


        textViewCanNotReceiveVerifyCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent it = new Intent(getApplicationContext(),RedeemInputPhoneActivity.class);
                // Passes the current text as typed, which may be empty.
                it.putExtra("phoneNumber", inputViewRedeemPhone.getText());
                startActivity(it);
            }
        });

        buttonRedeemNextStep.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only emptiness is checked here; any non-empty text proceeds to the scan screen.
                if (inputViewEditTextVerifyCode.getText().length()<1){
                    Toast.makeText(getApplicationContext(), "验证码接口~~", Toast.LENGTH_LONG).show();
                }

                else {
                    Intent it = new Intent(getApplicationContext(),RedeemBarCodeScanActivity.class);
                    Bundle bundle = new Bundle();
                    // Sent under the key memInfoResult and holds whatever the last lookup stored,
                    // or null if none has run.
                    bundle.putSerializable("memInfoResult",memInfoResult);
                    it.putExtras(bundle);
                    startActivity(it);
                }
            }
        });
    }

    @Override
    protected int getActionBarTitleResId()
    {
        return R.string.store_redeem;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        int itemId = item.getItemId();
        switch (itemId)
        {
            case android.R.id.home:
                // Up goes to the declared parent activity in the same task; execution still falls
                // through to super, so the base handling also runs.
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }


}
