/*
 * Menu screen that opens one of four query screens: member, product, order or store gift. Each
 * click handler starts its screen on top of this one, and the action bar Home item navigates up to
 * the parent.
 */
package com.belrozo.memberapp.query.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;

import roboguice.inject.ContentView;

@ContentView(R.layout.member_act_help_member_query)
public class HelpMemberQueryActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
	}

	/**
	 * Each handler takes a View, the signature an XML onClick attribute requires, and none of them
	 * reads it.
	 */
	public void queryMemberClick(View v){
		startActivity(new Intent(this, MemberQueryActivity.class));
	}
	public void queryProductClick(View v){
		startActivity(new Intent(this, ProductQueryActivity.class));
	}
	public void queryOrderClick(View v){
		startActivity(new Intent(this, OrderQueryActivity.class));
	}
	public void queryGiftClick(View v){
		startActivity(new Intent(this, StoreGiftQueryActivity.class));
	}
	@Override
	protected int getActionBarTitleResId() {
		return R.string.help_member_query;
	}
	
	/**
	 * Home navigates up to the parent; every item is still passed to the superclass.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {

		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);

			break;

		default:

			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}
}
