/*
 * Shows the order's redeemed gifts and the running points total from the shared order model. The
 * list fragment is created once in onCreate. onResume refreshes both the list and the total, so
 * coming back from another screen shows the model's current state.
 */
package com.belrozo.memberapp.redeemwo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.redeemwo.model.OrderRedeemModel;
import com.belrozo.memberapp.redeemwo.view.fragments.RedeemListFragmentRedeemSucceed;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The gifts scanned so far with their points: scan more, or go on to the order.
 */
@ContentView(R.layout.redeemwo_act_order_redeem_succeed)
public class OrderRedeemSucceedActivity extends BaseFragmentActivity {

	@InjectView(R.id.redeem_points_text)
	private TextView redeemPointsText;

	@Inject
	private OrderRedeemModel orderRedeemModel;

	private RedeemListFragmentRedeemSucceed fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		fragment = new RedeemListFragmentRedeemSucceed();
		getSupportFragmentManager().beginTransaction().replace(R.id.listViewFragmentRedeemSucceed, fragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		fragment.setRedeemGifts(orderRedeemModel.getRedeemGiftsList());
		// The total is the redeem points plus those of the selected gifts, e.g. 300 and 120 show
		// 420.
		redeemPointsText.setText(String.valueOf(orderRedeemModel.getRedeemPoints() + orderRedeemModel.getSelectedGiftsNeedPoints()));
	}

	public void continueScanBtnOnClickListener(View view) {
		// Finishing drops back to the previous screen in the task.
		finish();
	}

	public void nextStepBtnOnClickListener(View view) {
		// This screen stays below the detail screen, so Back returns here and onResume refreshes
		// it.
		startActivity(new Intent(this, OrderRedeemDetailActivity.class));
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_redeem;
	}
}
