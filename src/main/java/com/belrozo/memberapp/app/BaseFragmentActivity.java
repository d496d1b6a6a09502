/*
 * Gives fragment-hosting activities the same shared behaviour as BaseActivity. That covers a
 * mode-coloured custom action bar built from one layout, and slide transitions on start, finish
 * and menu selection. It also covers Umeng analytics on resume and pause, plus an onCreate guard
 * that redirects to HomeActivity when no user profile exists. This version knows only the blue and
 * grey modes and keeps the title view in a local variable. So the title can only come from
 * getActionBarTitleResId, when the bar is built.
 */
package com.belrozo.memberapp.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.view.ForgetPasswordActivity;
import com.belrozo.memberapp.security.view.NavigationActivity;
import com.belrozo.memberapp.security.view.NetworkCheckActivity;
import com.belrozo.memberapp.security.view.NormalLoginActivity;
import com.belrozo.memberapp.security.view.RegisterPhoneNumberActivity;
import com.belrozo.memberapp.security.view.RegisterResultActivity;
import com.belrozo.memberapp.security.view.RegisterUserInfoActivity;
import com.belrozo.memberapp.security.view.StoreChangeActivity;
import com.belrozo.memberapp.security.view.WelcomeActivity;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;
import com.google.inject.Inject;
import com.umeng.analytics.MobclickAgent;

import org.springframework.util.StringUtils;

import roboguice.inject.InjectResource;

/**
 * Base fragment activity with the custom action bar, transitions and login check.
 */
public abstract class BaseFragmentActivity extends RoboSherlockFragmentActivity {

	/**
	 * Only these two values change the bar's look. Any other mode installs the custom view with no
	 * background, text colour or home-icon change.
	 */
	public static final int BLUE_ACTION_BAR = 0;
	public static final int GREY_ACTION_BAR = 1;

	@Inject
	SecurityModel securityModel;
	
	@InjectResource(R.drawable.button_navbar_blue)
	Drawable buttonNavbarBlue;

	@InjectResource(R.drawable.button_navbar_grey)
	Drawable buttonNavbarGrey;

	@InjectResource(R.drawable.icon_back_light)
	Drawable iconBackLight;

	@InjectResource(R.drawable.icon_back_dark)
	Drawable iconBackDark;

	@InjectResource(R.color.action_bar_blue_text)
	int actionBarBlueTextColor;

	@InjectResource(R.color.action_bar_grey_text)
	int actionBarGreyTextColor;


	/**
	 * Must be a valid string resource id, because getString throws for an unknown one when the bar
	 * is built.
	 */
	protected abstract int getActionBarTitleResId();

	/**
	 * mode 0:blue bar, 1:grey bar
	 * 
	 * @param mode  0-blue 1-grey
	 */
	public void setActionBarBackground(int mode) {

		ActionBar sherlockActionBar = getSupportActionBar();
		if (sherlockActionBar != null) {

			// inflate self custom action bar
			LayoutInflater layoutInflater = LayoutInflater.from(BaseFragmentActivity.this);
			View actionbar = layoutInflater.inflate(R.layout.common_lyt_base_action_bar, null);

			// set action bar title
			TextView textView = (TextView) actionbar.findViewById(R.id.baseActionBarTitle);
			// A blank or whitespace-only title string leaves the layout's default text unchanged.
			if (StringUtils.hasText(getResources().getString(getActionBarTitleResId()))) {
				textView.setText(getActionBarTitleResId());
			}

			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

			sherlockActionBar.setDisplayHomeAsUpEnabled(false);
			sherlockActionBar.setDisplayUseLogoEnabled(true);
			sherlockActionBar.setHomeButtonEnabled(true);
			// Unlike BaseActivity, this makes no setDisplayOptions call; the custom view becomes
			// visible through setDisplayShowCustomEnabled at the end.
			sherlockActionBar.setDisplayShowTitleEnabled(false);

			if (mode == BLUE_ACTION_BAR) {
				sherlockActionBar.setBackgroundDrawable(buttonNavbarBlue);
				textView.setTextColor(actionBarBlueTextColor);
				sherlockActionBar.setLogo(iconBackLight);
			} else if (GREY_ACTION_BAR == mode) {
				sherlockActionBar.setBackgroundDrawable(buttonNavbarGrey);
				textView.setTextColor(actionBarGreyTextColor);
				// Grey mode hides the home area, so no back logo appears. Blue mode keeps the home
				// area and uses the light back icon.
				sherlockActionBar.setDisplayShowHomeEnabled(false);
			}
			sherlockActionBar.setCustomView(actionbar, params);
			sherlockActionBar.setDisplayShowCustomEnabled(true);
		}
	}

	public void setDisplayActionBarUpIcon(boolean isShow) {

		ActionBar sherlockActionBar = getSupportActionBar();

		if (sherlockActionBar != null) {
			sherlockActionBar.setDisplayShowHomeEnabled(isShow);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		com.actionbarsherlock.view.MenuItem menuItemSetting = menu.add("");
		// Adds one untitled item, with the navbar drawable as its icon, that is always shown in
		// the action bar.
		menuItemSetting.setIcon(R.drawable.button_navbar_blue).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	public void toastWarnMessage(String message) {
		Toast.makeText(BaseFragmentActivity.this, message, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes the back key after finishing with the reverse slide, so the framework's own
		// back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.finish_push_out,R.anim.finish_push_in);
			
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void startActivity(Intent intent) {

		super.startActivity(intent);
		// The transition override must come after the start call to take effect for it. The
		// onCreate redirect also passes through here.
		overridePendingTransition(R.anim.start_push_in, R.anim.start_push_out);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, com.actionbarsherlock.view.MenuItem item) {

		boolean retVal = super.onMenuItemSelected(featureId, item);
		// Plays the closing slide after every menu selection, whatever the item.
		overridePendingTransition(R.anim.finish_push_out,R.anim.finish_push_in);
		return retVal;
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {

		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.start_push_in, R.anim.start_push_out);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume is matched by the onPause call below, letting the analytics agent track how
		// long this screen is visible.
		MobclickAgent.onResume(BaseFragmentActivity.this);
		Log.i(getClass().getSimpleName(), "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(BaseFragmentActivity.this);
		Log.i(getClass().getSimpleName(), "onPause");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The profile check must follow super.onCreate, which is where RoboGuice injects
		// securityModel.
		super.onCreate(savedInstanceState);
		
		// without a user profile, only the login/registration screens may open
		if(securityModel.getUserProfile() == null && 
				!((Object) this instanceof NavigationActivity)
					&& !((Object) this instanceof NormalLoginActivity) 
					&& !((Object) this instanceof ForgetPasswordActivity)
					&& !((Object) this instanceof StoreChangeActivity)
					&& !((Object) this instanceof NetworkCheckActivity)
					&& !((Object) this instanceof RegisterPhoneNumberActivity)
					&& !((Object) this instanceof RegisterUserInfoActivity)
					&& !((Object) this instanceof RegisterResultActivity)
					&& !((Object) this instanceof WelcomeActivity)
					&& !(this instanceof HomeActivity)
					) {

			// NEW_TASK with CLEAR_TASK empties the task so HomeActivity starts as its root, then
			// this instance finishes. HomeActivity is exempt from the check so it does not
			// redirect to itself. The casts to Object let each instanceof compile whether or not
			// the named class is in this class's hierarchy.
			Intent intent = new Intent(BaseFragmentActivity.this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}
}
