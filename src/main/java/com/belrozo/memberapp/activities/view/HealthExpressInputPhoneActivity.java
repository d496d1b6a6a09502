/*
 * Collects a phone number, checks its format locally, then asks the server to retrieve member
 * information for it. When the request succeeds, the number is stored in the shared
 * ActivitiesModel and the trade-password screen opens, and that screen reads the number back from
 * the model.
 */
package com.belrozo.memberapp.activities.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.activities.service.ActivitiesService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.activities_act_big_health_express_input_phone)
public class HealthExpressInputPhoneActivity extends BaseActivity {
	
	@InjectResource(R.string.confirm_with_space)
	private String confirm;
	
	@InjectResource(R.string.register)
	private String register;
	
	@InjectResource(R.string.resetTradePassword_yes)
	private String yes;
	
	@Inject
	private ActivitiesService activitiesService;
	
	@Inject
	private ActivitiesModel activitiesModel;
	
	@InjectView(R.id.phone_number_input)
	private BaseInputView phoneNumberInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
	}
	
	/**
	 * Click handler for the next-step button. An invalid number starts no request, and
	 * ValidationUtils gets this activity as its context.
	 */
	public void nextStepBtnOnClickListener(View view){
		if (ValidationUtils.isPhoneNumber(this, phoneNumberInput.getText())) {
			BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(
					this) {

				@Override
				protected CommonResult doRequest() {
					// Reads the input text here and again in handleResult, so the stored phone is
					// whatever the field holds when the result arrives.
					return activitiesService
							.retrieveMemInfoWithActivityHealthCar(phoneNumberInput
									.getText());
				}

				@Override
				protected void handleResult(CommonResult commonResult) {
					// Stored for the trade-password step, whose request and the final redemption
					// both read getPhone from the model.
					activitiesModel.setPhone(phoneNumberInput.getText());
					startActivity(new Intent(HealthExpressInputPhoneActivity.this, HealthExpressInputTradePasswodActivity.class));
				}
			};
			task.execute();
		}
	}
	
	@Override
	protected int getActionBarTitleResId() {
		// Only "B" gives the big-activity title; any other activity code, null included, gives the
		// small one.
		return "B".equals(activitiesModel.getActiviesCode()) ? R.string.activities_big_health_express
				: R.string.activities_small_health_express;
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
}
