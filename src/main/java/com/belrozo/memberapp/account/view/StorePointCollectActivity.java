/*
 * Shows the store point collection screen, whose button asks the server to set the store
 * redemption status to StoreStatus.INACTIVE and then moves on to StorePointCollectDetailActivity.
 * The activity finishes itself after starting the detail screen, so going back does not return
 * here.
 */
package com.belrozo.memberapp.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.enums.StoreStatus;
import com.google.inject.Inject;

import roboguice.inject.ContentView;

@ContentView(R.layout.account_act_storepoint_collect)
public class StorePointCollectActivity extends BaseActivity {
	@Inject
	private AccountService accountService;
	/**
	 * Holds this activity for use inside the anonymous task, where this would mean the task.
	 */
	private StorePointCollectActivity me = this;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
	}
	
	/**
	 * btn点击事件，通知后台更新redemption的状态，并且跳转到积分领取详情页面
	 * @param view
	 */
	public void gotoStorePointCollectDetail(View view){
		BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(this) {
			@Override
			public CommonResult doRequest() {
				return accountService.updateStoreRedemptionStatus(StoreStatus.INACTIVE.getStatus());
			}
			@Override
			protected void handleResult(CommonResult result) {
				Intent intent = new Intent(me,StorePointCollectDetailActivity.class);
				me.startActivity(intent);
				me.finish();
			}
		};
		task.execute();
	}
	
	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_point_collect;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
