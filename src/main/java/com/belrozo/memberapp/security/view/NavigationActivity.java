/*
 * Offers two entries, and each starts a new screen on top of this one: the normal login screen and
 * the first registration step. Neither click finishes this activity, so pressing back returns
 * here.
 */
package com.belrozo.memberapp.security.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;

import roboguice.inject.ContentView;

/**
 * Entry for a clerk without a profile: log in or register.
 */
@ContentView(R.layout.security_act_navigation)
public class NavigationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the home-style action bar background rather than the plain blue one used on the
		// inner security screens.
		setActionBarBackground(HOME_BLUE_ACTION_BAR);
	}

	public void loginBtnOnClickListener(View view) {
		startActivity(new Intent(this, NormalLoginActivity.class));
	}

	public void registerBtnOnClickListener(View view) {
		startActivity(new Intent(this, RegisterPhoneNumberActivity.class));
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.user_login;
	}
}
