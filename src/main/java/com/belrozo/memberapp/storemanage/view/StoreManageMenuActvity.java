/*
 * Builds the store-management menu: when it is created, it hides each entry whose permission code
 * SecurityModel reports as missing, and each remaining entry opens its screen when clicked. Each
 * click method takes the clicked View and starts its target activity with an empty Intent, so the
 * target screens collect their own inputs. Permissions are checked once, in initView, during
 * onCreate.
 */
package com.belrozo.memberapp.storemanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.neproduct.view.QueryNEProductManagementActivity;
import com.belrozo.memberapp.neproduct.view.SubmitNEProductManagementActivity;
import com.belrozo.memberapp.saleperformance.view.ChainQuerySalePerformanceActivity;
import com.belrozo.memberapp.saleperformance.view.SendUpPerformanceActivity;
import com.belrozo.memberapp.saleperformance.view.StoreQuerySalePerformanceActivity;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.sign.view.SignSummaryActivity;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.store_manage_act_menu)
public class StoreManageMenuActvity extends BaseActivity{

	@InjectView(R.id.querySignRecordRelativeLayout)
	private RelativeLayout querySignRecordRelativeLayout;
	@InjectView(R.id.sendUpPerformceRelativeLayout)
	private RelativeLayout sendUpPerformceRelativeLayout;
	@InjectView(R.id.queryPerformceRelativeLayout)
	private RelativeLayout queryPerformceRelativeLayout;
	@InjectView(R.id.queryChainPerformceRelativeLayout)
	private RelativeLayout queryChainPerformceRelativeLayout;
	@InjectView(R.id.submitNeProductRelativeLayout)
	private RelativeLayout submitNeProductRelativeLayout;
	@InjectView(R.id.queryNeProductRelativeLayout)
	private RelativeLayout queryNeProductRelativeLayout;
	/**
	 * Injected and read only in initView to decide which rows stay visible.
	 */
	@Inject
	private SecurityModel securityModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
	}
	
	

	/**
	 * 初始化界面
	 */
	private void initView() {

		// The six checks are independent. GONE removes a row from the layout so the remaining rows
		// close up, and visible rows are left as they are. Permissions are not checked again while
		// the activity lives.
		if (!securityModel
				.hasPermission("APP_CLERKSIGNINRECORD")){
			querySignRecordRelativeLayout.setVisibility(View.GONE);
		}
		if (!securityModel
				.hasPermission("APP_SUBMITPERFORMANCE")){
			sendUpPerformceRelativeLayout.setVisibility(View.GONE);
		}
		if (!securityModel
				.hasPermission("APP_VIEWPERFORMANCE")){
			queryPerformceRelativeLayout.setVisibility(View.GONE);
		}
		if (!securityModel
				.hasPermission("APP_VIEWCLERKPERFORMANCE")){
			queryChainPerformceRelativeLayout.setVisibility(View.GONE);
		}
		if (!securityModel
				.hasPermission("APP_SUBMITNEARPRODUCT")){
			submitNeProductRelativeLayout.setVisibility(View.GONE);
		}
		if (!securityModel
				.hasPermission("APP_VIEWNEARPRODUCT")){
			queryNeProductRelativeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 助手签到总览
	 * @param view
	 */
	public void assistantSignRecordClick(View view){
		// Starts the sign-in summary screen with no extras; that screen picks its month and
		// filters itself.
		startActivity(new Intent(this,SignSummaryActivity.class));
	}
	/**
	 * 上报业绩
	 * @param view
	 */
	public void sendUpPerformceClick(View view){
		// Like the other menu handlers, this passes no data to the started screen.
		startActivity(new Intent(this,SendUpPerformanceActivity.class));
	}
	/**
	 * 查询销售业绩
	 * @param view
	 */
	public void queryPerformceClick(View view){
		startActivity(new Intent(this,StoreQuerySalePerformanceActivity.class));
	}
	/**
	 * 查询连锁业绩
	 * @param view
	 */
	public void queryChainPerformceClick(View view){
		startActivity(new Intent(this,ChainQuerySalePerformanceActivity.class));
	}
	/**
	 * 申报NE产品
	 * @param view
	 */
	public void submitNeProductClick(View view){
		startActivity(new Intent(this,SubmitNEProductManagementActivity.class));
	}
	/**
	 * 查询NE产品申报情况
	 * @param view
	 */
	public void queryNeProductClick(View view){
		startActivity(new Intent(this,QueryNEProductManagementActivity.class));
	}
	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_manage;
	}
	/**
	 * Home navigates up to the parent screen through NavUtils, and the result of the superclass
	 * call is still returned for every item.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
		    NavUtils.navigateUpFromSameTask(this);
			break;

		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
