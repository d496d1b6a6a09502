/*
 * Supplies shared behaviour for the app's RoboGuice/ActionBarSherlock activities. It builds a
 * custom action bar from one layout, coloured by a mode constant, and adds slide transitions to
 * every start and finish. It also makes Umeng analytics calls on resume and pause. A guard in
 * onCreate sends users without a profile to HomeActivity. Subclasses supply the title resource
 * through getActionBarTitleResId and call setActionBarBackground, which also stores the title view
 * that setActionBarTitleText later writes to.
 */
package com.belrozo.memberapp.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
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
import com.belrozo.memberapp.security.view.WelcomeGuideActivity;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockActivity;
import com.google.inject.Inject;
import com.umeng.analytics.MobclickAgent;

import org.springframework.util.StringUtils;

import roboguice.inject.InjectResource;

/**
 * Base activity with the custom action bar, transitions and login check.
 */
public abstract class BaseActivity extends RoboSherlockActivity {
	/**
	 * These are the values setActionBarBackground accepts. Any other int still installs the custom
	 * view but skips the background, text colour and home-icon changes.
	 */
	public static final int BLUE_ACTION_BAR = 0;
	public static final int GREY_ACTION_BAR = 1;
	public static final int HOME_BLUE_ACTION_BAR = 2;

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
	 * Assigned only inside setActionBarBackground, and replaced on each call by the title view of
	 * the newly inflated bar.
	 */
	private TextView titleTextView;

	/**
	 * Must name a string resource, because setActionBarBackground passes it to getString, which
	 * throws for an unknown id.
	 */
	protected abstract int getActionBarTitleResId();

	/**
	 * mode 0:blue bar, 1:grey bar, 2:blue bar without home icon
	 * 
	 * @param mode
	 *            0-blue 1-grey 2-home blue
	 */
	public void setActionBarBackground(int mode) {

		ActionBar sherlockActionBar = getSupportActionBar();
		if (sherlockActionBar != null) {

			// inflate self custom action bar
			LayoutInflater layoutInflater = LayoutInflater.from(BaseActivity.this);
			View actionbar = layoutInflater.inflate(R.layout.common_lyt_base_action_bar, null);

			// set action bar title
			titleTextView = (TextView) actionbar.findViewById(R.id.baseActionBarTitle);
			// hasText is false for an empty or whitespace-only string, so a blank title resource
			// leaves the layout's default text in place.
			if (StringUtils.hasText(getResources().getString(getActionBarTitleResId()))) {
				titleTextView.setText(getActionBarTitleResId());
			}

			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
					Gravity.CENTER);

			sherlockActionBar.setDisplayHomeAsUpEnabled(false);
			sherlockActionBar.setDisplayUseLogoEnabled(true);
			sherlockActionBar.setHomeButtonEnabled(true);
			sherlockActionBar.setDisplayShowTitleEnabled(false);
			// Sets only the DISPLAY_SHOW_CUSTOM bit, keeping the other display flags set by the
			// calls above.
			sherlockActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);

			if (mode == BLUE_ACTION_BAR) {
				sherlockActionBar.setBackgroundDrawable(buttonNavbarBlue);
				titleTextView.setTextColor(actionBarBlueTextColor);
				// Blue mode keeps the home area visible and shows the light back arrow as its
				// logo. Grey and home-blue modes hide the home area instead.
				sherlockActionBar.setLogo(iconBackLight);
			} else if (GREY_ACTION_BAR == mode) {
				sherlockActionBar.setBackgroundDrawable(buttonNavbarGrey);
				titleTextView.setTextColor(actionBarGreyTextColor);
				sherlockActionBar.setDisplayShowHomeEnabled(false);
			} else if (HOME_BLUE_ACTION_BAR == mode) {
				sherlockActionBar.setBackgroundDrawable(buttonNavbarBlue);
				titleTextView.setTextColor(actionBarBlueTextColor);
				sherlockActionBar.setDisplayShowHomeEnabled(false);
			}
			sherlockActionBar.setCustomView(actionbar, params);
			sherlockActionBar.setDisplayShowCustomEnabled(true);

		}

	}

	/**
	 * Requires setActionBarBackground to have run first, because titleTextView is null until then.
	 */
	public void setActionBarTitleText(String title) {
		titleTextView.setText(title);
	}

	public void setDisplayActionBarUpIcon(boolean isShow) {

		ActionBar sherlockActionBar = getSupportActionBar();

		if (sherlockActionBar != null) {
			sherlockActionBar.setDisplayShowHomeEnabled(isShow);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one untitled item, with the navbar drawable as its icon, that is always shown in
		// the bar.
		com.actionbarsherlock.view.MenuItem menuItemSetting = menu.add("");
		menuItemSetting.setIcon(R.drawable.button_navbar_blue).setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	public void toastWarnMessage(String message) {
		Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes this activity and plays the reverse slide. Returning true consumes the
		// key, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void startActivity(Intent intent) {

		super.startActivity(intent);
		// overridePendingTransition must follow the start call to replace the system animation for
		// it. The redirect in onCreate also goes through this override.
		overridePendingTransition(R.anim.start_push_in, R.anim.start_push_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {

		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.start_push_in, R.anim.start_push_out);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		boolean retVal = super.onMenuItemSelected(featureId, item);
		// Plays the closing slide after every menu selection, whatever the subclass did with the
		// item.
		overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
		return retVal;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, so the analytics agent sees each period the
		// screen is visible.
		MobclickAgent.onResume(BaseActivity.this);
		Log.i(getClass().getSimpleName(), "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(BaseActivity.this);
		Log.i(getClass().getSimpleName(), "onPause");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// RoboGuice injects securityModel during the base onCreate, so the profile check can only
		// run after super.onCreate.
		super.onCreate(savedInstanceState);

		// without a user profile, only the login/registration screens may open
		if (securityModel.getUserProfile() == null
				&& !(this instanceof NavigationActivity) && !(this instanceof NormalLoginActivity)
				&& !(this instanceof ForgetPasswordActivity) 
				&& !(this instanceof StoreChangeActivity) 
				&& !(this instanceof NetworkCheckActivity)
				&& !(this instanceof RegisterPhoneNumberActivity)
				&& !(this instanceof RegisterUserInfoActivity)
				&& !(this instanceof RegisterResultActivity)
				&& !(this instanceof WelcomeGuideActivity)
				&& !(this instanceof WelcomeActivity)
				&& !((Object) this instanceof HomeActivity)
				) {

			// Example: opening a detail screen with no profile builds this intent. NEW_TASK with
			// CLEAR_TASK removes every activity in the task so HomeActivity becomes its only one,
			// and finish drops this instance. HomeActivity is exempt in the condition above;
			// otherwise it would redirect to itself endlessly. Casting this to Object lets that
			// instanceof compile even when HomeActivity is outside this class's hierarchy.
			Intent intent = new Intent(BaseActivity.this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}

	}

}
