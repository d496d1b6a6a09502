/*
 * Starts an order redemption by identifying the member in one of three ways: a scanned
 * two-dimension code, a 6-character code typed into the field, or an 11-digit phone number. Each
 * way runs a background request. On code "00" the outcome goes into the shared OrderRedeemModel,
 * the field is cleared and the next screen opens: the barcode-scan activity for the two code
 * paths, and the trade-password activity for the phone path. Code "03" on the code paths and "130"
 * on the phone path open a prompt that can lead to the profile-completion screen. The model is
 * reset in every onStart.
 */
package com.belrozo.memberapp.redeemwo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.ESBCommonResult;
import com.belrozo.memberapp.common.service.ESBService;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.member.beans.RetrieveMemInfoResult;
import com.belrozo.memberapp.member.model.MemberModel;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.member.view.CompleteCustomerProfileActivity;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.belrozo.memberapp.redeem.beans.ValidateMemberPhoneNumberResult;
import com.belrozo.memberapp.redeem.service.RedeemService;
import com.belrozo.memberapp.redeem.view.component.RedeemTipDialog;
import com.belrozo.memberapp.redeemwo.model.OrderRedeemModel;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.redeem_act_redeem_input_phone)
public class OrderRedeemInputPhoneActivity extends BaseActivity implements ZxingBarcodeButton.ZxingBarcodeButtonListener{
	
	@InjectView(R.id.inputViewRedeemPhone)
	private EditText inputViewRedeemPhone;
	
	@InjectView(R.id.redeemZxingBarcodeButton)
	private ZxingBarcodeButton zxingBarcodeButton;
	
	@InjectView(R.id.buttonRedeemNextStep)
	private Button buttonRedeemNextStep;
	
	@Inject
	private OrderRedeemModel orderRedeemModel;
	
	@InjectView(R.id.buttonDelete)
	private ImageButton deleteBtn;
	
	@Inject
	private RedeemService redeemService;
	@Inject
	private ESBService eSBService;
	@Inject
	private SecurityModel securityModel;
		

	@Inject
	private MemberService memberService;
	
	@Inject 
	private MemberModel memberModel;
	
	private RedeemTipDialog messageDialog;
	
	/**
	 * Last scan result; onActivityResult sets it to "" when no intent comes back, and it becomes
	 * null when the intent lacks the "codeResult" extra.
	 */
	private String code = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		zxingBarcodeButton.relativeToEditText(inputViewRedeemPhone);
		// The scan button is linked to the phone field and set to read two-dimension codes.
		zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_TWO_DIMENSION_CODE);
		// textWatcher is a field initialiser declared further down, so it is already set when
		// onCreate runs.
		inputViewRedeemPhone.addTextChangedListener(textWatcher);
	}
	
	@Override
	protected void onStart() {
		// Runs each time the activity becomes visible again, including on return from the later
		// screens, so data from an abandoned attempt is dropped before anything new is entered.
		orderRedeemModel.resetAll();
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		code = "";
		if (data != null) {
			code = data.getStringExtra("codeResult");
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
					InputMethodManager.SHOW_IMPLICIT, 0);
			// Skips the scan request while another scan request is running; scanToLogin checks the
			// flag again itself.
			if (!isHangding) {
				// 扫描二维码登录
				scanToLogin();
			}
		} 
	}

	public void tipBtnOnClick(View view) {
		// The tip dialog is created on first use and the same instance is reused afterwards.
		if (messageDialog == null) {
			messageDialog = new RedeemTipDialog(this, R.style.UDialog);
		}
		messageDialog.show();
	}
	

	/**
	 * Only scanToLogin sets and clears this flag; the code-typed and phone paths do not use it.
	 */
	private boolean isHangding = false;
	
	/**
	 * 下一步按钮点击验证
	 */
	public void onRedeemTradePasswordNextStepButtonClick() {
		// After validation the length chooses the path, for example "123456" goes to
		// weiXin6CodeToLogin and an 11-digit number goes to phoneToLogin; any other length that
		// passes validation starts nothing.
		if (ValidationUtils.isWeiXin6CodeOrPhone(this, inputViewRedeemPhone.getText().toString())) {
			if (6 == inputViewRedeemPhone.getText().toString().length()) {
				weiXin6CodeToLogin();
			} else if (11 == inputViewRedeemPhone.getText().toString().length()) {
				phoneToLogin();
			}
		}
	}

	//扫描二维码登录
	private void scanToLogin() {
		if (!isHangding) {
			isHangding = true;
			BaseAsyncTask<ESBCommonResult> asyncTask = new BaseAsyncTask<ESBCommonResult>(this) {
				@Override
				protected ESBCommonResult doRequest() {
					// Sends the scanned code together with fixed channel strings and the logged-in
					// user's store number.
					return eSBService.validateQrCodeContentAndInfo("access_token", code, "W01-91",securityModel.getUserProfile().getStoreNo(), "TCBJ");
				}
				@Override
				protected void handleResult(ESBCommonResult eSBCommonResult) {
					orderRedeemModel.setEsbValidateTradePasswordResult(eSBCommonResult);
					inputViewRedeemPhone.setText("");
					Intent intent = new Intent(context, OrderRedeemBarCodeScanActivity.class);
					startActivity(intent);
				}
				@Override
				protected void onSuccess(ESBCommonResult eSBCommonResult) throws Exception {
					if ("00".equals(eSBCommonResult.getCode())) {
						// 00 资料已完善可以进入下一步
						Log.i("", "资料已完善");
						orderRedeemModel.setEsbValidateTradePasswordResult(eSBCommonResult);
						inputViewRedeemPhone.setText("");
						Intent intent = new Intent(OrderRedeemInputPhoneActivity.this, OrderRedeemBarCodeScanActivity.class);
						startActivity(intent);
					} else if ("03".equals(eSBCommonResult.getCode())) {
						Log.i("", "资料未完善");
						// 弹出提示框 提示用户去完善资料
						toCompleteMemberInfo(eSBCommonResult.getMessage(), (String) eSBCommonResult.getReturnObject().get("phoneNumber"));
					} else {
						super.onSuccess(eSBCommonResult);
					}
				}
				@Override
				protected void onFinally() throws RuntimeException {
					// Clears the scan guard from the task's onFinally hook so a later scan can
					// run.
					isHangding = false;
					super.onFinally();
				}
			};
			asyncTask.execute();
		}
	}
	
	//微信6位码表示的客户标识来登录
	private void weiXin6CodeToLogin() {
		// Follows the same "00"/"03" handling as scanToLogin, but sends the text typed into the
		// field as the code.
		BaseAsyncTask<ESBCommonResult> asyncTask = new BaseAsyncTask<ESBCommonResult>(this) {
			@Override
			protected ESBCommonResult doRequest() {
				return eSBService.validateAuthCodeAndInfo("access_token", inputViewRedeemPhone.getText().toString(), "W01-91", securityModel.getUserProfile().getStoreNo(), "TCBJ");
			}
			@Override
			protected void handleResult(ESBCommonResult eSBCommonResult) {
				orderRedeemModel.setEsbValidateTradePasswordResult(eSBCommonResult);
				inputViewRedeemPhone.setText("");
				Intent intent = new Intent(context,
						OrderRedeemBarCodeScanActivity.class);
				startActivity(intent);
			}
			@Override
			protected void onSuccess(ESBCommonResult eSBCommonResult) throws Exception {
				if ("00".equals(eSBCommonResult.getCode())) {
					// 00 资料已完善可以进入下一步
					Log.i("", "资料已完善");
					orderRedeemModel.setEsbValidateTradePasswordResult(eSBCommonResult);
					inputViewRedeemPhone.setText("");
					Intent intent = new Intent(
							OrderRedeemInputPhoneActivity.this,
							OrderRedeemBarCodeScanActivity.class);
					startActivity(intent);
				} else if ("03".equals(eSBCommonResult.getCode())) {
					Log.i("", "资料未完善");
					// 弹出提示框 提示用户去完善资料
					toCompleteMemberInfo(eSBCommonResult.getMessage(), (String) eSBCommonResult.getReturnObject().get("phoneNumber"));
				} else {
					super.onSuccess(eSBCommonResult);
				}
			}
		};
		asyncTask.execute();
	}
	
	//手机号码登录
	private void phoneToLogin() {
		// Checks the phone format again with the application context before any request is made.
		boolean isPhoneNumber = ValidationUtils.isPhoneNumber(getApplicationContext(), inputViewRedeemPhone.getText().toString());
		if (isPhoneNumber) {

			BaseAsyncTask<ValidateMemberPhoneNumberResult> asyncTask = new BaseAsyncTask<ValidateMemberPhoneNumberResult>(this) {

				@Override
				protected ValidateMemberPhoneNumberResult doRequest() {
					return redeemService.validateMemberPhoneNumber(inputViewRedeemPhone.getText().toString());
				}

				@Override
				protected void handleResult(ValidateMemberPhoneNumberResult validateMemberPhoneNumberResult) {
					orderRedeemModel.setPhone(inputViewRedeemPhone.getText().toString());
					inputViewRedeemPhone.setText("");
					Intent intent = new Intent(context, OrderRedeemInputTradePasswordActivity.class);
					startActivity(intent);
				}

				@Override
				protected void onSuccess(ValidateMemberPhoneNumberResult validateMemberPhoneNumberResult) throws Exception {
					if ("00".equals(validateMemberPhoneNumberResult.getCode())) {
						// 00 资料已完善可以进入下一步
						Log.i("", "资料已完善");
						orderRedeemModel.setPhone(inputViewRedeemPhone.getText().toString());
						inputViewRedeemPhone.setText("");
						Intent intent = new Intent(OrderRedeemInputPhoneActivity.this, OrderRedeemInputTradePasswordActivity.class);
						startActivity(intent);
					} else if ("130".equals(validateMemberPhoneNumberResult.getCode())) {
						Log.i("", "资料未完善");
						// 弹出提示框 提示用户去完善资料
						toCompleteMemberInfo(validateMemberPhoneNumberResult.getMessage(), inputViewRedeemPhone.getText().toString());
					} else {
						super.onSuccess(validateMemberPhoneNumberResult);
					}
				}
				
			};
			asyncTask.execute();
		}
	}
	
	@Override
	public void handOnBarcode() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
				InputMethodManager.SHOW_IMPLICIT, 0);
		onRedeemTradePasswordNextStepButtonClick();
	}
	
	@Override
	protected int getActionBarTitleResId() {
		return R.string.order_redeem;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	// 清除按钮
	public void onImageButtonClick(View view) {
		// Clearing the text fires textWatcher, which hides this delete button.
		inputViewRedeemPhone.setText("");
	}
	
	// 输入框内容变化时显示或隐藏清除按钮
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Shows the delete button only while the field holds at least one character.
			if (s.length() < 1) {
				deleteBtn.setVisibility(View.GONE);
			} else {
				deleteBtn.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	//资料未完善，弹出提示框
	private void toCompleteMemberInfo(String message, final String phone) {
		// The prompt shows the server's message; its positive button loads the member's info for
		// the phone into MemberModel, clears the field and opens CompleteCustomerProfileActivity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("提示");
		builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {				
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				BaseAsyncTask<RetrieveMemInfoResult> asyncTask = new BaseAsyncTask<RetrieveMemInfoResult>(OrderRedeemInputPhoneActivity.this) {
					@Override
					protected RetrieveMemInfoResult doRequest() {
						return memberService.retrieveMemInfo(phone);
					}
					@Override
					protected void handleResult(final RetrieveMemInfoResult retrieveMemInfoResult) {
						memberModel.setRetrieveMemInfoResult(retrieveMemInfoResult);
						inputViewRedeemPhone.setText("");
						Intent intent = new Intent(OrderRedeemInputPhoneActivity.this, CompleteCustomerProfileActivity.class);
						startActivity(intent);
						// The prompt is dismissed only after the member info has reached
						// handleResult, not when its button is pressed.
						dialog.dismiss();
					}
				};
				asyncTask.execute();
			}
		});
		builder.create().show();
	}
}
