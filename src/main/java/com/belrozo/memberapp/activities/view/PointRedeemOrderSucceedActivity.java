/*
 * Confirms the selected gifts before the order is placed. It lists them in a fragment and shows
 * the points that would remain and the total cost, all computed from ActivitiesModel. From here
 * the user either goes back to choosing gifts or continues to PointRedeemOrderDetailActivity,
 * where the order is actually submitted.
 */
package com.belrozo.memberapp.activities.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityResult;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.activities.view.fragments.RedeemListFragmentRedeemSucceed;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.model.AppModel;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 参加活动订单兑换 - 兑换订单提交成功/继续选择礼品
 * 
 */
@ContentView(R.layout.activities_fgm_order_succeed)
public class PointRedeemOrderSucceedActivity extends BaseFragmentActivity {

	@Inject
	private ActivitiesModel activitiesModel;
	@Inject
	private AppModel appModel;

	/* 兑换成功，剩余%d积分 */
	@InjectView(R.id.textViewRedeemSucceed)
	private TextView textViewRedeemSucceed;
	/* 本次选择XX件商品，共需要花费XX积分 */
	@InjectView(R.id.textViewThisTime)
	private TextView textViewThisTime;
	/* 礼品列表fragment */
	private RedeemListFragmentRedeemSucceed fragment;
	/* 完成 */
	@InjectView(R.id.buttonComplete)
	private Button buttonComplete;

	private ValidateTradePasswordWithActivityResult validateTradePasswordWithActivityResult;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		// Marks the home view for refresh as soon as this screen is created.
		appModel.setRefreshHomeView(true);
		// 初始化listview数据
		fragment = new RedeemListFragmentRedeemSucceed();
		fragment.setRedeemGifts(activitiesModel.getRedeemGiftsList());
		getSupportFragmentManager().beginTransaction().replace(R.id.listViewFragmentRedeemSucceed, fragment).commit();
		initData();
	}

	private void initData() {
		// The model's result supplies the available points; without it, neither summary text is
		// filled.
		validateTradePasswordWithActivityResult = activitiesModel.getValidateTradePasswordWithActivityResult();
		// 更新积分信息
		if (validateTradePasswordWithActivityResult != null) {
			// The remaining points are computed locally as available minus selected: 5000
			// available and 1200 selected gives 3800, passed through MathUtils formatting. A
			// selection above the balance would show a negative number.
			textViewRedeemSucceed.setText(HtmlUtil
					.setResourcesContext(getApplicationContext())
					.add(R.string.order_redeem_succeed, R.color.content_text)
					.add("" + MathUtils.getFormateNumber((validateTradePasswordWithActivityResult.getAvailablePoints() - activitiesModel
							.getSelectedGiftsNeedPoints()) + ""), R.color.blue_number).getSpanned());

			textViewThisTime.setText(HtmlUtil
					.setResourcesContext(getApplicationContext())
					.add(R.string.this_time, R.color.content_text)
					.add(activitiesModel.getRedeemGiftsList().size() + "", R.color.blue_number)
					.add(R.string.gifts_need_poins, R.color.content_text)
					.add(MathUtils.getFormateNumber(activitiesModel.getSelectedGiftsNeedPoints() + ""), R.color.red_number).getSpanned());
		}

	}

	/**
	 * Opens the gift selection screen again without finishing this one.
	 */
	public void onRedeemSucceedContinueSelectGiftsTextViewClick(View view) {
		// 继续选择礼品
		Intent intent = new Intent(getApplicationContext(), PointRedeemSelectGiftsActivity.class);
		startActivity(intent);
	}

	/**
	 * Despite the "完成" label, this only moves on to the order detail screen; no order is placed
	 * here.
	 */
	@SuppressLint("InlinedApi")
	public void onRedeemSucceedCompleteButtonClick(View view) {
		// 确认提交
		startActivity(new Intent(this, PointRedeemOrderDetailActivity.class));
	}

	protected int getActionBarTitleResId() {
		return R.string.activities_order_redeem;
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home: {
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
