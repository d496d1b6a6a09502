/*
 * Shows an editable form for the delivery recipient of an order redemption, prefilled from the
 * ValidateTradePasswordWithOrderResult held in the shared OrderRedeemModel. onCreate loads that
 * object's receiver name, phone and address into the fields. The save button checks the name and
 * phone through ValidationUtils and requires a non-blank address. It then writes the three values
 * back onto the same object, stores it in the model and closes the screen. Nothing is sent to the
 * server here.
 */
package com.belrozo.memberapp.redeemwo.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.redeemwo.beans.ValidateTradePasswordWithOrderResult;
import com.belrozo.memberapp.redeemwo.model.OrderRedeemModel;
import com.google.inject.Inject;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

//收货人信息页面
@ContentView(R.layout.redeem_act_consignee_info)
public class ConsigneeInfoActivity extends BaseActivity {

	@InjectView(R.id.inputViewPhone)
	private BaseInputView inputVievPhone; // 手机号码

	@InjectView(R.id.inputViewName)
	private BaseInputView inputViewName; // 真实姓名

	@InjectView(R.id.editTextAddress)
	private EditText editTextAddress; // 收货地址

	@InjectView(R.id.buttonSave)
	private Button buttonSave; // 确定

	/**
	 * Shared with the other redemption screens; it carries the validated member result that this
	 * screen edits.
	 */
	@Inject
	private OrderRedeemModel orderRedeemModel;

	@InjectResource(R.string.please_input_member_address)
	private String addressUnvalid;

	/**
	 * The object initData read from the model; saveConsigneeMessage updates it in place and writes
	 * it back.
	 */
	private ValidateTradePasswordWithOrderResult validateTradePasswordWithOrderResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initData();
	}

	/**
	 * 保存
	 * 
	 * @param view
	 */
	public void onButtonSaveClick(View view) {
		// && skips the phone check whenever the name check fails, and nothing is saved unless both
		// pass.
		if (ValidationUtils.isChinaName(this, inputViewName.getText())
				&& ValidationUtils.isPhoneNumber(this,
						inputVievPhone.getText())) {
			// hasText treats an address made only of spaces as missing, so the warning shows and
			// the screen stays open.
			if (!StringUtils.hasText(editTextAddress.getText())) {
				toastWarnMessage(addressUnvalid);
			} else {
				// Saving comes before finish() so the model already holds the new recipient when
				// the previous screen resumes.
				saveConsigneeMessage();
				finish();
			}
		}
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		validateTradePasswordWithOrderResult = orderRedeemModel
				.getValidateTradePasswordWithOrderResult();
		// With no result in the model the fields stay blank instead of failing.
		if (validateTradePasswordWithOrderResult != null) {
			inputViewName.setText(validateTradePasswordWithOrderResult
					.getRecieverName());
			inputVievPhone.setText(validateTradePasswordWithOrderResult
					.getRecieverPhoneNumber());
			editTextAddress.setText(validateTradePasswordWithOrderResult
					.getRecieverAddress());
		}

	}

	/**
	 * 保存收货人信息
	 */
	private void saveConsigneeMessage() {
		validateTradePasswordWithOrderResult.setRecieverName(inputViewName
				.getText());
		validateTradePasswordWithOrderResult.setRecieverPhoneNumber(inputVievPhone
				.getText());
		validateTradePasswordWithOrderResult.setRecieverAddress(editTextAddress
				.getText().toString());

		// 保存到Model
		orderRedeemModel
				.setValidateTradePasswordWithOrderResult(validateTradePasswordWithOrderResult);

	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.order_redeem;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// Up navigation goes to this activity's declared parent in the same task rather than
		// simply popping the back stack.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

}
