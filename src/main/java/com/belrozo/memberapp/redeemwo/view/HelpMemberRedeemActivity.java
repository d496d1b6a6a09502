/*
 * Entry screen for redeeming points on a member's behalf, with two menu rows. Store redemption
 * opens RedeemInputPhoneActivity, and order redemption opens OrderRedeemInputPhoneActivity.
 * onCreate hides the order row unless SecurityModel grants APP_REDEEM_GIFT.
 */
package com.belrozo.memberapp.redeemwo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.view.MenuRow;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.redeem.view.RedeemInputPhoneActivity;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 积分兑换主页面*/
@ContentView(R.layout.redeem_act_help_member_redeem)
public class HelpMemberRedeemActivity extends BaseActivity {

	@InjectView(R.id.storeRedeem)
	private MenuRow storeRedeem;

	@InjectView(R.id.orderRedeem)
	private MenuRow orderRedeem;

	@Inject
	private SecurityModel securityModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
	}

	/**
	 * 门店兑换
	 * 
	 * @param v
	 */
	public void storeRedeemOnClick(View v) {
		startActivity(new Intent(this, RedeemInputPhoneActivity.class));
	}

	/**
	 * 订货兑换
	 * 
	 * @param v
	 */
	public void orderRedeemOnClick(View v) {
		startActivity(new Intent(this, OrderRedeemInputPhoneActivity.class));
	}

	/**
	 * 视图初始化
	 */
	private void initView() {
		// The permission is checked once, at creation. The store row is shown regardless, and a
		// permission granted later is not reflected until the screen is created again.
		if (!securityModel.hasPermission("APP_REDEEM_GIFT")) {
			// GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
			orderRedeem.setVisibility(View.GONE);

		}

	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.redeem_for_member;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

}
