/*
 * Lets a member sign in with a phone number and password and routes the outcome. A click on the
 * login button copies both inputs into the activity's phoneNumber and password fields, which the
 * inner LoginAsyncTask then reads in doRequest to call SecurityService.login. The task's
 * validateResult sorts the reply by code: "00" passes, "120" opens a dialog offering a store
 * change through SecurityModel, and any other code is shown as a toast. On success the welcome
 * screen replaces the whole task. The action bar and two underlined links lead to registration,
 * password recovery and store change.
 */
package com.belrozo.memberapp.security.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.PropertiesUtils;
import com.belrozo.memberapp.common.utils.ResultUtil;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.service.SecurityService;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.security_act_normal_login)
public class NormalLoginActivity extends BaseActivity {

	@InjectView(R.id.phone_number_input)
	private BaseInputView phoneNumberInput;
	@InjectView(R.id.password_input)
	private BaseInputView passwordInput;
	
	@InjectView(R.id.login_btn)
	private Button loginBtn;

	@InjectView(R.id.appVersion)
	private TextView appVersion;

	@InjectResource(R.string.change)
	private String change;

	@InjectResource(R.string.confirm)
	private String confirm;

	@InjectView(R.id.change_text)
	private TextView changeText;

	@InjectView(R.id.take_forget_password_text)
	private TextView forgetBackPasswordText;
	
	/**
	 * Built lazily on the first "120" reply and kept, so later "120" replies reshow the same
	 * dialog rather than creating a new one.
	 */
	private CustomDialog messageDialog;

	@Inject
	private SecurityService securityService;

	@Inject
	private SecurityModel securityModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(HOME_BLUE_ACTION_BAR);
		// Restores both inputs from the keys written in onSaveInstanceState; on a fresh start the
		// bundle is null and the inputs keep their layout defaults.
		if (savedInstanceState != null) {
			phoneNumberInput.setText(savedInstanceState.getString("phoneNumber"));
			passwordInput.setText(savedInstanceState.getString("password"));
		}
		forgetBackPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		changeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Removes any ".f" from the version name before prefixing "V", so a version name of
		// "2.3.f" is shown as "V2.3".
		appVersion.setText("V"+PropertiesUtils.getAppVersion(this).replace(".f", ""));
	}

	/*-------------------------------options menu---------------------------*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a register action that always sits in the action bar and opens the phone-number
		// step of registration; returning true marks the click as handled.
		menu.add(R.string.register).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intentToRegiterPhoneNumberView = new Intent(NormalLoginActivity.this,
						RegisterPhoneNumberActivity.class);
				startActivity(intentToRegiterPhoneNumberView);
				return true;
			}
		}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	 /**
     * 处理登陆事件
     * @param view
     */
    public void loginBtnOnClickListener(View view) {
    	// The inputs go into fields because LoginAsyncTask takes no arguments and reads
    	// phoneNumber and password from the activity when it runs.
    	phoneNumber = phoneNumberInput.getText();
    	password = passwordInput.getText();
    	// The task starts only when both the phone number and the password pass ValidationUtils;
    	// otherwise no request is sent.
    	if (ValidationUtils.isPhoneNumber(this, phoneNumber) && ValidationUtils.isPassword(this, password)) {
    		if(loginAsyncTask == null) {
    			loginAsyncTask = new LoginAsyncTask(this);
    		}
    		loginAsyncTask.execute();
		}
    }

    /**
     * 处理忘记密码事件
     * @param view
     */
    public void forgetPasswordBtnOnClickListener(View view) {
    	Intent intentToForgetPasswordView = new Intent(this, ForgetPasswordActivity.class);
    	// Passes whatever number is currently typed, even if empty or not validated, so the
    	// recovery screen can start from it.
    	intentToForgetPasswordView.putExtra("CONSTANT_PHONE_NUMBER", phoneNumberInput.getText());
    	startActivity(intentToForgetPasswordView);
    }

    public void changeStoreClickListener(View view) {
    	// Unlike the code "120" path in LoginAsyncTask, this opens the store change screen without
    	// storing a phone number in SecurityModel.
    	Intent intentToStoreChangeView = new Intent(this, StoreChangeActivity.class);
    	startActivity(intentToStoreChangeView);
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
    protected int getActionBarTitleResId() {
    	return R.string.user_login;
    }
    
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
    	super.onSaveInstanceState(outState);
    	Bundle _outState = outState;
    	if(_outState == null) {
    		_outState = new Bundle();
    	}
    	// These keys must match the ones onCreate reads back.
    	_outState.putString("phoneNumber", phoneNumberInput.getText());
    	_outState.putString("password", passwordInput.getText());
    }
//---------------------------------AsyncTask and any handlers-----------------------------------------------------
    
    private LoginAsyncTask loginAsyncTask;
    /**
     * Written by loginBtnOnClickListener just before the task runs, then read by doRequest and by
     * the code "120" dialog handler.
     */
    private String phoneNumber;
    private String password;
    class LoginAsyncTask extends BaseAsyncTask<LoginResult> {

    	protected LoginAsyncTask(Context context) {
    		super(context);
    	}

    	@Override
    	public LoginResult doRequest() {
    		LoginResult result = securityService.login(phoneNumber, password);
    		return result;
    	}

    	@Override
    	protected void handleResult(LoginResult result) {
    		Intent intentToWelcomeView = new Intent(NormalLoginActivity.this,
    				WelcomeActivity.class);
    		// NEW_TASK together with CLEAR_TASK discards every activity already in the task, so
    		// pressing back on the welcome screen cannot return to login.
    		intentToWelcomeView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intentToWelcomeView);
    		NormalLoginActivity.this.finish();
    	}

    	@Override
    	protected boolean validateResult(CommonResult result) {
    		boolean valid = false;
    		// Codes are examined only after ResultUtil's default error check passes; comparisons
    		// ignore case, and only "00" returns true, so every other reply is reported here and
    		// counts as invalid.
    		if (ResultUtil.checkResultForDefaultError(result, context)) {
    			if (result.getCode().equalsIgnoreCase("00")) {
    				valid = true;
    			} else if (result.getCode().equalsIgnoreCase("120")) {
    				if (messageDialog == null) {
    					messageDialog = new CustomDialog(context,
    							R.style.MyDialog);
    				}
    				messageDialog.show();
    				// The listener is set again on each show and reads the phoneNumber field when
    				// clicked; the cancel button, labelled with the change text, saves that number
    				// in SecurityModel for the store change screen.
    				messageDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						messageDialog.dismiss();
    						securityModel.setChangeStorePhoneNumber(phoneNumber);
    						Intent intentToStoreChangeView = new Intent(NormalLoginActivity.this, StoreChangeActivity.class);
    						startActivity(intentToStoreChangeView);
    					}
    				});
    				messageDialog.setCancelVisabel(true);
    				messageDialog.setCancelText(change, 0);
    				messageDialog.setConfirmVisabel(true);
    				messageDialog.setConfirmText(confirm, 0);
    				messageDialog.setMessage(result.getMessage());
    				
    			} else {
    				Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
    			}
    		}
    		return valid;
    	}
    }

}
