/*
 * Lets the user edit the consignee name, phone and address of the redemption order held in the
 * shared QueryModel, and sends the change to the order service. onCreate fills the fields from
 * that detail and prepares a success dialog. The save button validates the input, copies it into
 * the same detail object and submits it in the background. When the reply is handled the dialog is
 * shown, and its button clears the stored detail and returns to the order query screen.
 */
package com.belrozo.memberapp.query.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.query.model.QueryModel;
import com.belrozo.memberapp.redeemwo.beans.QueryRedemptionDetailResult;
import com.belrozo.memberapp.redeemwo.service.OrderRedeemService;
import com.google.inject.Inject;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.query_act_order_consignee_info)
public class ConsigneeInfoActivity extends BaseActivity {
	
	@InjectView(R.id.inputViewName)
	private BaseInputView inputViewName;
	
	@InjectView(R.id.inputViewPhone)
	private BaseInputView inputViewPhone;
	
	@InjectView(R.id.editTextAddress)
	private EditText editTextAddress;
	
	@InjectResource(R.string.please_input_member_address)
	private String addressUnvalid;
	
	@Inject
	private OrderRedeemService orderRedeemService;
	
	@InjectResource(R.string.order_list_order_status_0)
	private String status0;
	
	@Inject
	private QueryModel queryModel;
	
	@InjectView(R.id.buttonSave)
	private Button buttonSave;
	
	@InjectResource(R.string.order_detail_update_order_succeed_title)
	private String succeedTitle;
	
	@InjectResource(R.string.order_detail_update_order_succeed_message)
	private String succeedMessage;
	
	@InjectResource(R.string.complete_with_space)
	private String complete;
	
	private CustomDialog updateSucceedDialog;
	
	@InjectView(R.id.order_no)
	private BaseInputView inputViewOrderNo;
	
	/**
	 * Same object as QueryModel's redemption detail, so the setters in saveConsigneeMessage change
	 * the shared copy too.
	 */
	private  QueryRedemptionDetailResult result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		
		initData();
	}
	
	public void onButtonSaveClick(View v){
		// The phone is checked only if the name passes, because && stops at the first false. The
		// address must then contain at least one non-whitespace character before saving.
		if(ValidationUtils.isChinaName(this, inputViewName.getText())&&ValidationUtils.isPhoneNumber(this, inputViewPhone.getText())){
			if(!StringUtils.hasText(editTextAddress.getText())){
				toastWarnMessage(addressUnvalid);
			}else{
				saveConsigneeMessage();
			}
			
		}
	}
	
	private void initData(){
		// With no stored detail the fields stay empty, and saveConsigneeMessage later returns
		// without sending anything.
		result = queryModel.getQueryRedeemptionDetailResult();
		if(result!=null){
			inputViewName.setText(result.getRecieverName());
			inputViewPhone.setText(result.getRecieverPhoneNumber());
			editTextAddress.setText(result.getRecieverAddress());
			inputViewOrderNo.setText(result.getSerialNumber());
		}
		
		// The dialog is shown and cancelled at once, so it is hidden after setup. Its confirm
		// button is hidden, leaving the cancel button, labelled with the complete text, as its
		// only action.
		updateSucceedDialog = new CustomDialog(ConsigneeInfoActivity.this, R.style.MyDialog);
		updateSucceedDialog.show();
		updateSucceedDialog.cancel();
		updateSucceedDialog.setTitle(succeedTitle);
		updateSucceedDialog.setMessage(succeedMessage);
		updateSucceedDialog.setCancelText(complete,0);
		updateSucceedDialog.setConfirmVisabel(false);
		updateSucceedDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateSucceedDialog.dismiss();
				Intent intent = new Intent(ConsigneeInfoActivity.this, OrderQueryActivity.class);
				// Clearing the stored detail first means later readers of QueryModel no longer see
				// this order. FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
				// order query screen.
				queryModel.setQueryRedeemptionDetailResult(null);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
				ConsigneeInfoActivity.this.finish();
			}
		});
	}
	
	private void saveConsigneeMessage(){
		
		if(result==null){
			return;
		}
		// The edited values are written into result first; doRequest then reads them back from it,
		// together with the order's serial number.
		result.setRecieverName(inputViewName.getText());
		result.setRecieverPhoneNumber(inputViewPhone.getText());
		result.setRecieverAddress(editTextAddress.getText().toString());
		
		BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(this) {

			@Override
			protected CommonResult doRequest() {
				return orderRedeemService.modifyRedemptionAddress(result.getSerialNumber(), result.getRecieverName(), result.getRecieverPhoneNumber(), result.getRecieverAddress());
			}

			@Override
			protected void handleResult(CommonResult result) {
				updateSucceedDialog.show();
			}
		};

		task.execute();
		
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.order_query;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		int itemId = item.getItemId();
		switch (itemId) {

		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);

			break;

		default:

			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}
}
