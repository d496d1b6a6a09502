/*
 * Shows the order numbers from the gift-redemption result already held in the shared AccountModel,
 * and clears that model when the user leaves. The model must hold the result before this activity
 * starts, because nothing is fetched here. Leaving through the complete button or the action-bar
 * home item resets the model, so a later flow starts empty.
 */
package com.belrozo.memberapp.account.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.ClerkAccountOrder;
import com.belrozo.memberapp.account.beans.RedeemClerkGiftResult;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.app.BaseActivity;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.account_act_order_generated)
public class OrderGeneratedActivity extends BaseActivity {

	@InjectView(R.id.buttonComplete)
	private Button buttonComplete;

	@InjectResource(R.string.order_no_with_colon)
	private String orderNoLable;

	@InjectView(R.id.textViewOrderNo)
	private TextView textViewOrderNo;

	@InjectView(R.id.textViewOrderTip)
	private TextView textViewOrderTip;

	@Inject
	private AccountModel accountModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置透明背景
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
	}

	private void initView() {
		// If the model holds no result, or its order list is null or empty, the order text view
		// keeps whatever text the layout gives it.
		RedeemClerkGiftResult redeemClerkGiftResult = accountModel.getRedeemClerkGiftResult();
		if (redeemClerkGiftResult != null) {
			List<ClerkAccountOrder> clerkAccountOrderList = redeemClerkGiftResult.getClerkAccountOrderList();
			String orderNo = "";
			if (clerkAccountOrderList != null && clerkAccountOrderList.size() > 0) {
				// The tip is made visible only when more than one order was generated; with a
				// single order it keeps its layout visibility.
				if (clerkAccountOrderList.size() > 1) {
					textViewOrderTip.setVisibility(View.VISIBLE);
				}
				// Each number is appended with two '|' marks, which the replace below turns into
				// line breaks. With orders A1 and B2 the text becomes label+A1, two newlines,
				// label+B2, two newlines.
				for (ClerkAccountOrder clerkAccountOrder : clerkAccountOrderList) {
					// 每个订单号换行显示
					orderNo += orderNoLable + clerkAccountOrder.getOrderNo() + "||";
				}
				textViewOrderNo.setText(orderNo.replace("|", "\n"));
			}
		}
	}

	/**
	 * Navigates up to the parent activity and plays the push animations for that transition before
	 * resetting the model.
	 */
	public void onButtonCompletedClick(View view) {
		NavUtils.navigateUpFromSameTask(this);
		overridePendingTransition(R.anim.start_push_in, R.anim.start_push_out);
		// 重置数据
		accountModel.reset();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.my_shopping_cart;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handle presses on the action bar items
		int itemId = item.getItemId();

		switch (itemId) {
		// Here the model is reset before navigating up, and the event is still passed to the
		// superclass afterwards.
		case android.R.id.home:
			// 重置数据
			accountModel.reset();
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
