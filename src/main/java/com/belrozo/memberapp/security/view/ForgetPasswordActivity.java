/*
 * Resets a password by phone number. The phone field can be prefilled from the launching intent.
 * One button asks securityService for a verify code and then locks itself for a minute. The submit
 * button sends the phone, the code and the new password to securityService.changePassword. Both
 * requests run in BaseAsyncTask subclasses started from the click handlers, and their handleResult
 * callbacks touch this screen's views or close it.
 */
package com.belrozo.memberapp.security.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.service.SecurityService;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 找回密码: a verify code sent to the phone number sets a new password.
 */
@ContentView(R.layout.security_act_forget_password)
public class ForgetPasswordActivity extends BaseActivity {

	/**
	 * Countdown length in milliseconds. With the 1000 ms tick the button shows whole seconds left;
	 * for example 45000 ms left shows as 45秒.
	 */
	private static final int ONE_MINUTN_DURATION = 60000;

	@InjectView(R.id.phone_number_input)
	private BaseInputView phoneNumberInput;

	@InjectView(R.id.verify_code_input)
	private BaseInputView verifyCodeInput;

	@InjectView(R.id.password_input)
	private BaseInputView passwordInput;

	@InjectView(R.id.get_verify_code_btn)
	private Button getVerifyCodeButton;

	@Inject
	private SecurityService securityService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		// Only a non-null extra overwrites the field, so opening this screen without it leaves the
		// input as the layout defines it.
		String phoneNumber = getIntent().getStringExtra("CONSTANT_PHONE_NUMBER");
		if (phoneNumber != null) {
			phoneNumberInput.setText(phoneNumber);
		}
	}

	public void getVerifyCodeBtnOnClickListener(View view) {
		final String phoneNumber = phoneNumberInput.getText();
		// On a false result no request is made and the button stays enabled.
		if (ValidationUtils.isPhoneNumber(this, phoneNumber)) {
			new BaseAsyncTask<CommonResult>(this) {
				@Override
				protected CommonResult doRequest() {
					return securityService.retrieveVerifyCode(phoneNumber);
				}

				@Override
				protected void handleResult(CommonResult result) {
					// The button is disabled here, after the request returns, and the timer's
					// onFinish enables it again, so these two steps must stay paired.
					getVerifyCodeButton.setEnabled(false);
					new ButtonLabelCountDownTimer(getVerifyCodeButton, ONE_MINUTN_DURATION, 1000).start();
				}
			}.execute();
		}
	}

	public void submitBtnOnClickListener(View view) {
		final String phoneNumber = phoneNumberInput.getText();
		final String verifyCode = verifyCodeInput.getText();
		final String password = passwordInput.getText();
		// Phone and password must both pass before any request is made; the verify code is passed
		// on exactly as typed.
		if (ValidationUtils.isPhoneNumber(this, phoneNumber) && ValidationUtils.isPassword(this, password)) {
			// Captured because inside the anonymous task, this refers to the task and not to the
			// activity.
			final Context context = this;
			new BaseAsyncTask<CommonResult>(this) {
				@Override
				protected CommonResult doRequest() {
					return securityService.changePassword(phoneNumber, verifyCode, password);
				}

				@Override
				protected void handleResult(CommonResult result) {
					Toast.makeText(context, R.string.password_changed, Toast.LENGTH_LONG).show();
					// Closes the screen after showing the toast, which returns to the activity
					// that started it.
					finish();
				}
			}.execute();
		}
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.forget_password;
	}
}
