/*
 * Shows the welcome guide with a start button; tapping the button opens HomeActivity in its place.
 */
package com.belrozo.memberapp.security.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.home.view.HomeActivity;

import roboguice.inject.ContentView;

/**
 * First-run guide; its button goes on to the home screen.
 */
@ContentView(R.layout.security_act_welcome_guide)
public class WelcomeGuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(HOME_BLUE_ACTION_BAR);
	}

	public void startBtnOnClickListener(View view) {
		startActivity(new Intent(this, HomeActivity.class));
		// Removes the guide from the back stack, so pressing back on the home screen does not
		// return here.
		finish();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.app_name;
	}
}
