/*
 * Edits the receiver name, phone and address held in ActivitiesModel. onCreate fills the three
 * fields from the model's ValidateTradePasswordWithActivityResult when one exists. The save button
 * validates the input, writes it back into that object (or a new one), stores it in the model and
 * closes the screen.
 */
package com.belrozo.memberapp.activities.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityResult;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.google.inject.Inject;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.activities_act_consignee_info)
public class ConsigneeInfoActivity extends BaseActivity {

	@InjectResource(R.string.please_input_member_address)
	private String addressUnvalid;

	@InjectView(R.id.buttonSave)
	private Button buttonSave;
	@InjectView(R.id.inputViewName)
	private BaseInputView inputViewName;
	@InjectView(R.id.inputViewPhone)
	private BaseInputView inputVievPhone;
	@InjectView(R.id.editTextAddress)
	private EditText editTextAddress;

	@Inject
	private ActivitiesModel activitiesModel;

	/**
	 * Holds the object read in initData, or null when the model had none, in which case
	 * saveConsigneeMessage creates it.
	 */
	private ValidateTradePasswordWithActivityResult validateTradePasswordWithActivityResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActionBarBackground(BLUE_ACTION_BAR);
		// 收货人信息
		initData();

	}

	// 点击保存收货人信息
	public void onButtonSaveClick(View view) {
		// Name and phone are checked by ValidationUtils, which is given this activity. If either
		// check fails, nothing further happens here and the screen stays open.
		if (ValidationUtils.isChinaName(this, inputViewName.getText()) && ValidationUtils.isPhoneNumber(this, inputVievPhone.getText())) {
			// An empty or whitespace-only address shows the warning and does not save.
			if (!StringUtils.hasText(editTextAddress.getText())) {
				toastWarnMessage(addressUnvalid);
			} else {
				// The model is updated before finish so the values are stored by the time the
				// screen closes.
				saveConsigneeMessage();
				this.finish();
			}
		}
	}

	private void initData() {
		validateTradePasswordWithActivityResult = activitiesModel.getValidateTradePasswordWithActivityResult();
		// With no stored result, all three fields keep their layout values.
		if (validateTradePasswordWithActivityResult != null) {
			inputViewName.setText(validateTradePasswordWithActivityResult.getRecieverName());  
			inputVievPhone.setText(validateTradePasswordWithActivityResult.getRecieverPhoneNumber());
			editTextAddress.setText(validateTradePasswordWithActivityResult.getRecieverAddress());
		}
	}

	// 保存收货人信息
	private void saveConsigneeMessage() {
		// Creating the object here lets a first save work when the model held nothing.
		if (validateTradePasswordWithActivityResult == null) {
			validateTradePasswordWithActivityResult = new ValidateTradePasswordWithActivityResult();
		}
		validateTradePasswordWithActivityResult.setRecieverName(inputViewName.getText());
		validateTradePasswordWithActivityResult.setRecieverPhoneNumber(inputVievPhone.getText());
		// The address EditText returns an Editable, so it is converted to a String before storing.
		validateTradePasswordWithActivityResult.setRecieverAddress(editTextAddress.getText().toString());
		activitiesModel.setValidateTradePasswordWithActivityResult(validateTradePasswordWithActivityResult);
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.activities_order_redeem;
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
