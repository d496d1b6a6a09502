/*
 * Asks for the member's trade password before an order redemption. The next-step button checks the
 * format locally, then a BaseAsyncTask validates the password with the service against the phone
 * held in the shared order model. On success the result goes into that model, the field is cleared
 * and the scan screen replaces this one. The forgot-password button clears the field and opens
 * password retrieval on top.
 */
package com.belrozo.memberapp.redeemwo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.member.view.RetrieveTradePasswordActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.redeemwo.beans.ValidateTradePasswordWithOrderResult;
import com.belrozo.memberapp.redeemwo.model.OrderRedeemModel;
import com.belrozo.memberapp.redeemwo.service.OrderRedeemService;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 订单兑换: the member's trade password opens the gift scan.
 */
@ContentView(R.layout.redeemwo_act_order_redeem_input_trade_password)
public class OrderRedeemInputTradePasswordActivity extends BaseActivity {

	@InjectView(R.id.inputViewRedeemTradePassword)
	private BaseInputView tradePasswordInput;

	@Inject
	private OrderRedeemService orderRedeemService;

	/**
	 * Shared order state: it supplies the phone and keeps the validation result.
	 */
	@Inject
	private OrderRedeemModel orderRedeemModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
	}

	public void onRedeemForgetPasswordButtonclick(View v) {
		tradePasswordInput.setText("");
		startActivity(new Intent(this, RetrieveTradePasswordActivity.class));
	}

	public void onRedeemTradePasswordNextStepButtonClick(View v) {
		// Nothing is sent unless the local format check passes.
		if (ValidationUtils.isTradePassword(this, tradePasswordInput.getText())) {
			new BaseAsyncTask<ValidateTradePasswordWithOrderResult>(this) {
				@Override
				protected ValidateTradePasswordWithOrderResult doRequest() {
					return orderRedeemService.validateTradePasswordWithOrder(orderRedeemModel.getPhone(),
							tradePasswordInput.getText());
				}

				@Override
				protected void handleResult(ValidateTradePasswordWithOrderResult result) {
					orderRedeemModel.setValidateTradePasswordWithOrderResult(result);
					// The field is cleared and this screen is finished, so Back from the scan
					// screen does not return here.
					tradePasswordInput.setText("");
					startActivity(new Intent(context, OrderRedeemBarCodeScanActivity.class));
					finish();
				}
			}.execute();
		}
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_redeem;
	}
}
