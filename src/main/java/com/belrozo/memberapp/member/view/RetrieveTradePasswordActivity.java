/*
 * Runs the screen that asks for a member's trade password to be sent again. The layout comes from
 * ContentView, and RoboGuice injects the phone input and MemberService. The button handler checks
 * the phone number before starting a BaseAsyncTask that calls retrieveTradePassword. Once the task
 * hands back its result, the screen shows a toast and closes.
 */
package com.belrozo.memberapp.member.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.member.beans.RetrieveTradePasswordResult;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 找回交易密码: the member's trade password is sent again to the phone number.
 */
@ContentView(R.layout.member_act_retrieve_trade_password)
public class RetrieveTradePasswordActivity extends BaseActivity {

	@InjectView(R.id.phone_number_input)
	private BaseInputView phoneNumberInput;

	@Inject
	private MemberService memberService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
	}

	public void retrieveTradePasswordBtnOnClickListener(View view) {
		// The phone number is read once into a final so the anonymous task can use it in
		// doRequest.
		final String phoneNumber = phoneNumberInput.getText();
		if (ValidationUtils.isPhoneNumber(this, phoneNumber)) {
			new BaseAsyncTask<RetrieveTradePasswordResult>(this) {
				@Override
				protected RetrieveTradePasswordResult doRequest() {
					return memberService.retrieveTradePassword(phoneNumber);
				}

				@Override
				protected void handleResult(RetrieveTradePasswordResult result) {
					// The returned fields are not read; only the toast and finish follow.
					Toast.makeText(context, R.string.trade_password_sent, Toast.LENGTH_LONG).show();
					finish();
				}
			}.execute();
		}
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.retrieve_trade_password;
	}
}
