/*
 * First registration step: checks a phone number with the server and hands the account data on to
 * the user-info step. The next-step button validates the typed number, stores it in the
 * phoneNumber field and runs RetrieveUserInfoAsyncTask, which calls
 * SecurityService.retrieveUserInfo. On code "00" the reply, stamped with the number, is put into
 * SecurityModel as the register bean before RegisterUserInfoActivity starts, so that screen relies
 * on this order. Code "120" offers a store change instead, and any other code is shown as a toast.
 */
package com.belrozo.memberapp.security.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.ResultUtil;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.beans.RetrieveUserInfoResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.service.SecurityService;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.security_act_register_phone_number)
public class RegisterPhoneNumberActivity extends BaseActivity {

	@InjectView(R.id.phone_number_input)
	private BaseInputView phoneNumberInput;
	@InjectView(R.id.next_step_btn)
	private Button nextStepBtn;
	@InjectResource(R.string.change)
	private String change;

	@InjectResource(R.string.confirm)
	private String confirm;

	private CustomDialog messageDialog;

	@Inject
	private SecurityModel securityModel;

	@Inject
	private SecurityService securityService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
	}
	

	public void nextStepBtnOnClickListener(View v) {
		phoneNumber = phoneNumberInput.getText();
		// Nothing is sent when ValidationUtils rejects the number.
		if (ValidationUtils.isPhoneNumber(RegisterPhoneNumberActivity.this, phoneNumber)) {
			if (retrieveUserInfoAsyncTask == null) {
				retrieveUserInfoAsyncTask = new RetrieveUserInfoAsyncTask(this);
			}
			retrieveUserInfoAsyncTask.execute();
		}

	}
	
	@Override
    protected int getActionBarTitleResId() {
    	return R.string.user_register;
    }
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// The up arrow returns to this activity's parent; the event is still passed to the
			// superclass afterwards, for home and for every other item.
			NavUtils.navigateUpFromSameTask(this);
			break;

		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	private RetrieveUserInfoAsyncTask retrieveUserInfoAsyncTask;
	private String phoneNumber;
	class RetrieveUserInfoAsyncTask extends BaseAsyncTask<RetrieveUserInfoResult> {//校验手机号

		protected RetrieveUserInfoAsyncTask(Context context) {
			super(context);
		}

		@Override
		protected RetrieveUserInfoResult doRequest() {
			RetrieveUserInfoResult result = securityService.retrieveUserInfo(phoneNumber);
			return result;
		}

		@Override
		protected void handleResult(RetrieveUserInfoResult result) {
			// The result is stamped with the number typed here and stored in SecurityModel before
			// the next screen starts, because the intent to RegisterUserInfoActivity carries no
			// extras.
			result.setPhoneNumber(phoneNumber);
			securityModel.setRegisterBean(result);
			Intent intent = new Intent(context,RegisterUserInfoActivity.class );
			startActivity(intent);
		}

		@Override
		protected boolean validateResult(CommonResult result) {
			boolean valid = false;
			if (ResultUtil.checkResultForDefaultError(result, context)) {
				// As on the login screen, only "00" returns true; "120" shows the store change
				// dialog and any other code shows a toast.
				if (result.getCode().equalsIgnoreCase("00")) {
					valid = true;
				} else if (result.getCode().equalsIgnoreCase("120")) {
					if (messageDialog == null) {
						messageDialog = new CustomDialog(context,
								R.style.MyDialog);
					}
					messageDialog.show();
					messageDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							messageDialog.dismiss();
							securityModel.setChangeStorePhoneNumber(phoneNumber);
							Intent intentToStoreChangeView = new Intent(RegisterPhoneNumberActivity.this, StoreChangeActivity.class);
		    				startActivity(intentToStoreChangeView);
		    				// Unlike the login screen's handler, this one also finishes the
		    				// registration screen after opening store change.
		    				finish();
						}
					});
					messageDialog.setCancelVisabel(true);
					messageDialog.setCancelText(change, 0);
					messageDialog.setConfirmVisabel(true);
					messageDialog.setConfirmText(confirm, 0);
					messageDialog.setMessage(result.getMessage());
					
				} else {
					Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
			return valid;
		}

	}

}
