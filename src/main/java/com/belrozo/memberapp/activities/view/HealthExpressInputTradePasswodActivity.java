/*
 * Asks for the trade password of the phone number saved in the shared ActivitiesModel, checks its
 * format locally, then checks it on the server. When the check succeeds, the result is stored in
 * the model, the barcode scan screen opens, and this screen finishes so Back does not return to
 * it. The forgot-password button clears the field and opens the trade-password retrieval screen.
 */
package com.belrozo.memberapp.activities.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityHealthCarResult;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.activities.service.ActivitiesService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.member.view.RetrieveTradePasswordActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activities_act_big_health_express_input_trade_password)
public class HealthExpressInputTradePasswodActivity extends BaseActivity {

	@InjectView(R.id.inputViewRedeemTradePassword)
	private BaseInputView tradePasswordInput;

	@Inject
	private ActivitiesService activitiesService;

	@Inject
	private ActivitiesModel activitiesModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
	}

	/**
	 * Clears the typed password before leaving, so it is not still filled in when the user returns
	 * from retrieval.
	 */
	public void onRedeemForgetPasswordButtonclick(View view) {
		Intent intentToRetrieveTradePassword = new Intent(this,
				RetrieveTradePasswordActivity.class);
		tradePasswordInput.setText("");
		startActivity(intentToRetrieveTradePassword);
	}

	public void onRedeemTradePasswordNextStepButtonClick(View view) {
		// A password that fails the local format check starts no request.
		if (ValidationUtils
				.isTradePassword(this, tradePasswordInput.getText())) {
			BaseAsyncTask<ValidateTradePasswordWithActivityHealthCarResult> asyncTask = new BaseAsyncTask<ValidateTradePasswordWithActivityHealthCarResult>(
					this) {

				@Override
				protected ValidateTradePasswordWithActivityHealthCarResult doRequest() {

					// Pairs the phone number stored by the previous screen with the typed
					// password.
					return activitiesService
							.validateTradePasswordWithActivityHealthCar(
									activitiesModel.getPhone(),
									tradePasswordInput.getText());
				}

				@Override
				protected void handleResult(
						ValidateTradePasswordWithActivityHealthCarResult validateTradePasswordWithActivityHealthCarResult) {
					// Stored for the barcode scan screen, which reads the member name, phone
					// number and available points from it in initView.
					activitiesModel
							.setValidateTradePasswordWithActivityHealthCarResult(validateTradePasswordWithActivityHealthCarResult);
					Intent intent = new Intent(
							HealthExpressInputTradePasswodActivity.this,
							HealthExpressBarCodeScanActivity.class);
					startActivity(intent);
					// Finishing after starting the scan screen removes this step from the back
					// stack.
					HealthExpressInputTradePasswodActivity.this.finish();
				}
			};

			asyncTask.execute();
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Navigates up, then still passes the item on to the superclass handler.
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected int getActionBarTitleResId() {
		// Only "B" gives the big-activity title; any other value, null included, gives the small
		// one.
		return "B".equals(activitiesModel.getActiviesCode()) ? R.string.activities_big_health_express
				: R.string.activities_small_health_express;
	}
}
