/*
 * Entry step of store redemption: the user types a 6-character code or an 11-digit phone number,
 * or scans a two-dimension code. Each path runs a background validation and overrides onSuccess to
 * branch on the result code. Code "00" moves on: the scan and 6-character paths go to the barcode
 * scan screen, and the phone path goes to the trade password screen. Codes "03" or "130" open a
 * dialog that loads the member's info and opens the profile completion screen. Any other code goes
 * to the base onSuccess. The shared RedeemModel is reset each time the screen starts.
 */
package com.belrozo.memberapp.redeem.view;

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
import android.widget.LinearLayout;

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
import com.belrozo.memberapp.redeem.model.RedeemModel;
import com.belrozo.memberapp.redeem.service.RedeemService;
import com.belrozo.memberapp.redeem.view.component.RedeemTipDialog;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.redeem_act_redeem_input_phone)
public class RedeemInputPhoneActivity extends BaseActivity implements
		ZxingBarcodeButton.ZxingBarcodeButtonListener {

	@InjectView(R.id.buttonRedeemNextStep)
	private Button buttonRedeemNextStep;

	@InjectView(R.id.inputViewRedeemPhone)
	private EditText inputViewRedeemPhone;

	@InjectView(R.id.redeemZxingBarcodeButton)
	private ZxingBarcodeButton zxingBarcodeButton;

	@InjectView(R.id.buttonDelete)
	private ImageButton deleteBtn;

	@Inject
	private RedeemService redeemService;

	@Inject
	private RedeemModel redeemModel;

	@Inject
	private MemberModel memberModel;

	@Inject
	private ESBService eSBService;

	@Inject
	private SecurityModel securityModel;

	@Inject
	private MemberService memberService;

	/**
	 * Holds the text from the last scan result. It is cleared at every activity result, so a stale
	 * scan is never sent again.
	 */
	private String code = "";

	@InjectView(R.id.newYearTipLinearLayout)
	private LinearLayout newYearTipLinearLayout;

	/**
	 * Guards only the scan path. The typed-code and phone paths do not check or set it.
	 */
	private boolean isHangding = false;

	private RedeemTipDialog messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarBackground(BLUE_ACTION_BAR);

		// Ties the scan button to the phone field and limits it to two-dimension codes.
		zxingBarcodeButton.relativeToEditText(inputViewRedeemPhone);
		zxingBarcodeButton
				.setScanMode(ZxingBarcodeButton.SCAN_MODE_TWO_DIMENSION_CODE);

		inputViewRedeemPhone.addTextChangedListener(textWatcher);
		newYearTipLinearLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		code = "";
		// A scan request starts only when result data came back. Otherwise code stays empty and
		// nothing is sent.
		if (data != null) {
			code = data
					.getStringExtra("codeResult");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			// A scan that arrives while an earlier scan validation is still pending is dropped.
			if (!isHangding)
				scanToLogin();
		}
	}

	@Override
	public void handOnBarcode() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		// A barcode hand-off runs the same length-based dispatch as typed input.
		onRedeemTradePasswordNextStepButtonClick();
	};

	public void tipBtnOnClick(View view) {
		if (messageDialog == null)
			messageDialog = new RedeemTipDialog(this, R.style.UDialog);
		messageDialog.show();
	}

	public void onRedeemTradePasswordNextStepButtonClick() {
		// After validation, the input is routed by length: 6 characters go to the code check and
		// 11 go to the phone check. Input of any other length that passes validation sends
		// nothing.
		if (ValidationUtils.isWeiXin6CodeOrPhone(this, inputViewRedeemPhone.getText().toString())) {
			if (6 == inputViewRedeemPhone.getText().toString().length()) {
				weiXin6CodeToLogin();
			} else if (11 == inputViewRedeemPhone.getText().toString().length()) {
				phoneToLogin();
			}
		}
	}

	private void scanToLogin() {
		if (!isHangding) {
			// The flag is set before execute and cleared in onFinally. Together with the check in
			// onActivityResult, this allows only one scan request at a time.
			isHangding = true;
			BaseAsyncTask<ESBCommonResult> asyncTask1 = new BaseAsyncTask<ESBCommonResult>(
					this) {
				@Override
				protected ESBCommonResult doRequest() {
					// Sends the scanned code together with fixed channel strings and the store
					// number from the logged-in user's profile.
					return eSBService.validateQrCodeContentAndInfo(
							"access_token", code, "W01-18", securityModel
									.getUserProfile().getStoreNo(), "TCBJ");
				}

				@Override
				protected void handleResult(ESBCommonResult eSBCommonResult) {
					redeemModel.setEsbValidateTradePasswordResult(eSBCommonResult);
					inputViewRedeemPhone.setText("");
					Intent intent = new Intent(context,
							RedeemBarCodeScanActivity.class);
					startActivity(intent);
				};

				@Override
				protected void onSuccess(ESBCommonResult result) throws Exception {
					// "00" stores the result and opens the barcode scan screen. "03" offers
					// profile completion. Any other code is left to the base class.
					if ("00".equals(result.getCode())) {
						Log.i("", "资料已完善");
						redeemModel.setEsbValidateTradePasswordResult(result);
						inputViewRedeemPhone.setText("");
						Intent intent = new Intent(context,
								RedeemBarCodeScanActivity.class);
						startActivity(intent);
					} else if ("03".equals(result.getCode())) {
						Log.i("", "资料未完善");
						// For the scan and code paths, the phone number for profile completion
						// comes from the "phoneNumber" entry of the returned object, cast to
						// String.
						toCompleteMemberInfo(result.getMessage(),
								(String) result.getReturnObject().get("phoneNumber"));
					} else {
						super.onSuccess(result);
					}
				}

				@Override
				protected void onFinally() throws RuntimeException {
					isHangding = false;
					super.onFinally();
				}
			};
			asyncTask1.execute();
		}
	}

	private void weiXin6CodeToLogin() {
		// Unlike the scan path, this request has no in-progress guard, so repeated taps can start
		// several requests.
		BaseAsyncTask<ESBCommonResult> asyncTask1 = new BaseAsyncTask<ESBCommonResult>(
				this) {
			@Override
			protected ESBCommonResult doRequest() {
				// The 6-character code is sent exactly as typed.
				return eSBService.validateAuthCodeAndInfo("access_token",
						inputViewRedeemPhone.getText().toString(), "W01-18",
						securityModel.getUserProfile().getStoreNo(), "TCBJ");
			}

			@Override
			protected void handleResult(ESBCommonResult eSBCommonResult) {
				redeemModel.setEsbValidateTradePasswordResult(eSBCommonResult);
				inputViewRedeemPhone.setText("");
				Intent intent = new Intent(context,
						RedeemBarCodeScanActivity.class);
				startActivity(intent);
			};
			@Override
			protected void onSuccess(ESBCommonResult result) throws Exception {
				if ("00".equals(result.getCode())) {
					Log.i("", "资料已完善");
					redeemModel.setEsbValidateTradePasswordResult(result);
					inputViewRedeemPhone.setText("");
					Intent intent = new Intent(context,
							RedeemBarCodeScanActivity.class);
					startActivity(intent);
				} else if ("03".equals(result.getCode())) {
					Log.i("", "资料未完善");
					toCompleteMemberInfo(result.getMessage(),
							(String) result.getReturnObject().get("phoneNumber"));
				} else {
					super.onSuccess(result);
				}
			}
		};
		asyncTask1.execute();
	}

	private void phoneToLogin() {
		// A second, phone-only check runs here, and no request is made if it fails.
		boolean isPhoneNumber = ValidationUtils.isPhoneNumber(getApplicationContext(),
				inputViewRedeemPhone.getText().toString());
		if (isPhoneNumber) {
			BaseAsyncTask<ValidateMemberPhoneNumberResult> asyncTask1 = new BaseAsyncTask<ValidateMemberPhoneNumberResult>(
					this) {
				@Override
				protected ValidateMemberPhoneNumberResult doRequest() {
					return redeemService
							.validateMemberPhoneNumber(inputViewRedeemPhone
									.getText().toString());
				}

				@Override
				protected void handleResult(
						ValidateMemberPhoneNumberResult validateMemberPhoneNumberResult) {
					redeemModel.setPhone(inputViewRedeemPhone.getText().toString());
					inputViewRedeemPhone.setText("");
					Intent intent = new Intent(context,
							RedeemInputTradePasswordActivity.class);
					startActivity(intent);
				};
				
				@Override
				protected void onSuccess(
						ValidateMemberPhoneNumberResult validateMemberPhoneNumberResult)
						throws Exception {
					// The phone path treats "130", not "03", as an incomplete profile. It passes
					// the typed number instead of a number returned by the server.
					if ("00".equals(validateMemberPhoneNumberResult.getCode())) {
						Log.i("", "资料已完善");
						// The number is saved to the model before the field is cleared, because
						// clearing the field erases it.
						redeemModel.setPhone(inputViewRedeemPhone.getText()
								.toString());
						inputViewRedeemPhone.setText("");
						Intent intent = new Intent(context,
								RedeemInputTradePasswordActivity.class);
						startActivity(intent);
					} else if ("130"
							.equals(validateMemberPhoneNumberResult.getCode())) {
						Log.i("", "资料未完善");
						toCompleteMemberInfo(validateMemberPhoneNumberResult
								.getMessage(), inputViewRedeemPhone.getText().toString());
					} else {
						super.onSuccess(validateMemberPhoneNumberResult);
					}
				}
			};
			asyncTask1.execute();
		}
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_redeem;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home goes up to the parent screen rather than just finishing.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The model is reset on every start, including a return from later steps, so data from an
		// earlier redemption does not carry into a new one.
		redeemModel.resetAll();
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The delete button shows only while the field holds text.
			if (s.length() < 1) {
				deleteBtn.setVisibility(View.GONE);
			} else {
				deleteBtn.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	public void onImageButtonClick(View view) {
		// Clearing the field also hides the delete button through the text watcher.
		inputViewRedeemPhone.setText("");
	}

	/**
	 * Offers to complete the member profile. The confirm button loads the member's details by the
	 * member's phone number and then opens the profile screen.
	 */
	private void toCompleteMemberInfo(String message, final String phone) {
		// The dialog has only a confirm button. Its title and button label are fixed strings.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("提示");
		builder.setPositiveButton("去完善",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						// The member lookup starts from the dialog's confirm button. The dialog is
						// dismissed in handleResult, after the profile screen has been started.
						BaseAsyncTask<RetrieveMemInfoResult> asyncTask2 = new BaseAsyncTask<RetrieveMemInfoResult>(
								RedeemInputPhoneActivity.this) {
							@Override
							protected RetrieveMemInfoResult doRequest() {
								return memberService
										.retrieveMemInfo(phone);
							}

							@Override
							protected void handleResult(
									RetrieveMemInfoResult retrieveMemInfoResult) {
								// The member info is stored on MemberModel before the profile
								// completion screen is started.
								memberModel
										.setRetrieveMemInfoResult(retrieveMemInfoResult);
								inputViewRedeemPhone.setText("");
								Intent intent = new Intent(
										RedeemInputPhoneActivity.this,
										CompleteCustomerProfileActivity.class);
								startActivity(intent);
								dialog.dismiss();
							}
						};
						asyncTask2.execute();
					}
				});
		builder.create().show();
	}
}
