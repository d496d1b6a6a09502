/*
 * Shows the notice that a new account is under review and lets the user return to the login
 * screen.
 */
package com.belrozo.memberapp.security.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;

import roboguice.inject.ContentView;

@ContentView(R.layout.security_act_register_result)
public class RegisterResultActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
	}

	public void exitButtonOnClick(View v){
		Intent intent = new Intent(this, NormalLoginActivity.class);
		// CLEAR_TOP removes any activities above an existing login screen in the task, such as the
		// registration steps, instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	@Override
	protected int getActionBarTitleResId() {
		return R.string.account_reviewing;
	}
}
