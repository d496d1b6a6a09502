/*
 * Runs the member sign-up screen. The layout comes from ContentView, and RoboGuice injects the
 * input views and both services. The two public handlers take a View, as android:onClick handlers
 * do; each reads the inputs, runs the local checks and only then starts a BaseAsyncTask. The
 * verify-code handler asks SecurityService to send a code for the phone number. The register
 * handler sends the whole form through MemberService and, once the task hands back its result,
 * shows a toast and closes the screen.
 */
package com.belrozo.memberapp.member.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.service.SecurityService;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 注册会员: phone number, name, gender, a verify code sent to the phone and the trade password.
 */
@ContentView(R.layout.member_act_register_member)
public class RegisterMemberActivity extends BaseActivity {

	@InjectView(R.id.phone_number_input)
	private BaseInputView phoneNumberInput;

	@InjectView(R.id.full_name_input)
	private BaseInputView fullNameInput;

	@InjectView(R.id.verify_code_input)
	private BaseInputView verifyCodeInput;

	@InjectView(R.id.trade_password_input)
	private BaseInputView tradePasswordInput;

	@InjectView(R.id.gender_female_radio)
	private RadioButton femaleRadio;

	@Inject
	private MemberService memberService;

	@Inject
	private SecurityService securityService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
	}

	public void getVerifyCodeBtnOnClickListener(View view) {
		final String phoneNumber = phoneNumberInput.getText();
		// When the phone check fails, no request is made.
		if (ValidationUtils.isPhoneNumber(this, phoneNumber)) {
			new BaseAsyncTask<CommonResult>(this) {
				@Override
				protected CommonResult doRequest() {
					return securityService.retrieveVerifyCode(phoneNumber);
				}

				// The result is not read, so after the request the screen stays as it was.
				@Override
				protected void handleResult(CommonResult result) {
				}
			}.execute();
		}
	}

	public void registerBtnOnClickListener(View view) {
		final String phoneNumber = phoneNumberInput.getText();
		// Because of the &&, the trade password is only checked once the phone number has passed.
		if (ValidationUtils.isPhoneNumber(this, phoneNumber)
				&& ValidationUtils.isTradePassword(this, tradePasswordInput.getText())) {
			new BaseAsyncTask<CommonResult>(this) {
				@Override
				protected CommonResult doRequest() {
					// Gender goes as "2" when the female radio is checked and "1" in any other
					// case, even with no radio checked. The name is the seventh argument and the
					// verify code and password are the last two; the empty strings are left blank.
					return memberService.registerMemberInfo(phoneNumber, femaleRadio.isChecked() ? "2" : "1", "", "", "",
							"", fullNameInput.getText(), "", "", verifyCodeInput.getText(), tradePasswordInput.getText());
				}

				@Override
				protected void handleResult(CommonResult result) {
					Toast.makeText(context, R.string.register_member_succeed, Toast.LENGTH_LONG).show();
					finish();
				}
			}.execute();
		}
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.register_member;
	}
}
