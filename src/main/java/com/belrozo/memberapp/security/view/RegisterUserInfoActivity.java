/*
 * Collects the remaining registration details for a user whose partial record comes from
 * SecurityModel, submits them, and routes by the account status the server returns. onCreate picks
 * a mode from the stored role code: assistants edit the store number and role, which triggers a
 * store lookup and a server role check, while supervisors and managers see locked, prefilled
 * fields. The fields storeNumber, phoneNumber and roleType are shared by the listeners and async
 * tasks, and the role check reads their values at request time. The user fetches a verification
 * code first, and an active account is then logged in with the entered phone number and password
 * before the home screen opens.
 */
package com.belrozo.memberapp.security.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.CustomAreaDialog;
import com.belrozo.memberapp.account.component.CustomAreaDialog.DialogItemClickListener;
import com.belrozo.memberapp.account.component.CustomSpinnerAdapter;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.enums.AccountStatus;
import com.belrozo.memberapp.common.enums.RoleType;
import com.belrozo.memberapp.common.utils.ResultUtil;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.beans.RegisterUserResult;
import com.belrozo.memberapp.security.beans.RetrieveStoreInfoResult;
import com.belrozo.memberapp.security.beans.RetrieveUserInfoResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.service.SecurityService;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.security_act_register_userinfo)
public class RegisterUserInfoActivity extends BaseActivity {

	@InjectResource(R.string.verify_code_send) private String codeSendMessage;
	@InjectResource(R.string.fail_to_connect_server) private String failMessage;
	@InjectResource(R.string.exit) private String exit;
	@InjectResource(R.string.welcome_for_1st_register) private String welcomeFor1stRegister;
	@InjectResource(R.string.fill_in_for_1st_register) private String fillInFor1stRegister;
	@InjectResource(R.string.please_input_correct_verify_code) private String unvalidVerifyCode;
	@InjectResource(R.string.please_input_store_number) private String unvalidStoreNumber;
	
	@InjectView(R.id.get_verifycode_btn) private Button getVerifyCodeButton;
	@InjectView(R.id.spinnerRoleType) private Button spinnerRoleType;
	@InjectView(R.id.info_title) private TextView infoTitle;
	@InjectView(R.id.next_step_btn) private Button nextStepButton;
	@InjectView(R.id.store_no) private BaseInputView storeNumberInput;
	@InjectView(R.id.store_name) private BaseInputView storeNameInput;
	@InjectView(R.id.full_name) private BaseInputView fullNameInput;
	@InjectView(R.id.new_password) private BaseInputView newPasswordInput;
	@InjectView(R.id.repeat_password) private BaseInputView repeatPasswordInput;
	@InjectView(R.id.phone_number) private BaseInputView phoneNumberInput;
	@InjectView(R.id.verifyCode) private BaseInputView verifyCodeInput;
	
	@Inject private SecurityService securityService;
	@Inject private SecurityModel secrutiyModel;
	
	private CustomDialog messageDialog;
	
	private CustomSpinnerAdapter<String> roleTypeAdapter;
	private CustomAreaDialog<String> roleTypeDialog;
	private RoleTypeDialogItemOnClickListener roleTypeDialogItemOnClickListener;
	
	/**
	 * 30,000 ms, used as the total run of the verification-code button countdown, which ticks
	 * every 1,000 ms.
	 */
	private static final int ONE_MINUTN_DURATION = 30 * 1000;
	
	/**
	 * Holds a role code such as RoleType.ASSISTANT.getRoleType(), not the description shown on the
	 * button; it is copied into registerInfo on submit and sent by the role check.
	 */
	private String roleType;
	private RetrieveUserInfoResult registerInfo;
	/**
	 * Mirrors the store number field and is what both store lookup and role check send; the text
	 * watcher, focus listener and failed role check all overwrite it.
	 */
	private String storeNumber;
	private String phoneNumber;
	private StoreNumberOnFocusChangeListener storeNumberOnFocusChangeListener;
	private StoreNumberTextWatcher textWatcher;
	private RepeatPasswordOnFocusChangeListener repeatPasswordOnFocusChangeListener;
	
	/**
	 * Each of the two task fields is set back to null right after execute, so every trigger builds
	 * a new task instead of reusing one that already ran.
	 */
	private RetrieveStoreInfoAsyncTask retrieveStoreInfoAsyncTask;
	private ValidateRoleTypeAsyncTask validateRoleTypeAsyncTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setActionBarBackground(BLUE_ACTION_BAR);
		
		// A null bean means there is no registration in progress, and the else branch at the
		// bottom sends the user to the login screen.
		registerInfo = secrutiyModel.getRegisterBean(this);
		
		// Store name and phone number are shown as read-only-looking fields in both modes.
		setBaseInputViewBgColorTransparent(storeNameInput);
		setBaseInputViewBgColorTransparent(phoneNumberInput);

		if (repeatPasswordOnFocusChangeListener == null) {
			repeatPasswordOnFocusChangeListener = new RepeatPasswordOnFocusChangeListener();
		}
		
		repeatPasswordInput.getEditText().setOnFocusChangeListener(repeatPasswordOnFocusChangeListener);
		
		if (registerInfo != null) {
			storeNumberInput.setText(registerInfo.getStoreNo());
			storeNameInput.setText(registerInfo.getStoreName());
			fullNameInput.setText(registerInfo.getFullName());
			phoneNumberInput.setText(registerInfo.getPhoneNumber());
			
			phoneNumber = registerInfo.getPhoneNumber();
			storeNumber = registerInfo.getStoreNo();
			
			// Sets roleType from the stored code; if the code matches none of the three roles,
			// roleType stays null and neither branch below runs, leaving the form with its layout
			// defaults.
			setSpinnerRoleTypeValueByRoleType(registerInfo.getRoleType());
			
			// Assistant mode: the store number is editable and drives a lookup, and the role can
			// be changed through the dialog.
			if (RoleType.ASSISTANT.getRoleType().equalsIgnoreCase(roleType)) {
				infoTitle.setText(fillInFor1stRegister);
				
				// Shows a search action on the keyboard for the store number field.
				storeNumberInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
				
				setSpinnerRoleTypeValueByRoleType(RoleType.ASSISTANT.getRoleType());
				
				if (storeNumberOnFocusChangeListener == null) {
					storeNumberOnFocusChangeListener = new StoreNumberOnFocusChangeListener();
				}
				
				if (textWatcher == null) {
					textWatcher = new StoreNumberTextWatcher();
				}
				
				storeNumberInput.getEditText().setOnFocusChangeListener(storeNumberOnFocusChangeListener);
				storeNumberInput.getEditText().addTextChangedListener(textWatcher);
				
				// Dialog entries are role descriptions in the order supervisor, manager,
				// assistant; RoleTypeDialogItemOnClickListener maps a chosen description back to
				// its code.
				List<String> roleTypes = new ArrayList<String>();
				roleTypes.add(RoleType.SUPERVISOR.getDesc());
				roleTypes.add(RoleType.MANAGER.getDesc());
				roleTypes.add(RoleType.ASSISTANT.getDesc());
				roleTypeAdapter = new CustomSpinnerAdapter<String>(this, roleTypes, String.class);
				roleTypeDialog = new CustomAreaDialog<String>(this, roleTypeAdapter, spinnerRoleType, String.class);
		
				if (roleTypeDialogItemOnClickListener == null) {
					roleTypeDialogItemOnClickListener = new RoleTypeDialogItemOnClickListener();
				}
				
				roleTypeDialog.setCallback(roleTypeDialogItemOnClickListener);
				
				spinnerRoleType.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						spinnerRoleTypeClick(v);
					}
				});
				
				storeNumberInput.setEditable(true);
				fullNameInput.setEditable(true);
			} else if (RoleType.SUPERVISOR.getRoleType().equalsIgnoreCase(roleType) || RoleType.MANAGER.getRoleType().equalsIgnoreCase(roleType)) {
				infoTitle.setText(welcomeFor1stRegister);
				storeNumberInput.setEditable(false);
				fullNameInput.setEditable(false);
				storeNumberInput.setImageVisibility(View.GONE);
				setSpinnerRoleTypeValueByRoleType(roleType);
				spinnerRoleType.setClickable(false);
				setBaseInputViewBgColorTransparent(storeNumberInput);
				setBaseInputViewBgColorTransparent(fullNameInput);
			}
		} else {
			Intent intent = new Intent(RegisterUserInfoActivity.this, NormalLoginActivity.class);
			// Clearing the task keeps Back from returning to this form without a registration
			// bean.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * roleTypeDialog is only created in the assistant branch of onCreate, which is also the only
	 * place this click handler is attached.
	 */
	public void spinnerRoleTypeClick(View view) {
		roleTypeDialog.show();
		// Passes the button's tag to the dialog after it is shown.
		roleTypeDialog.setTempId(spinnerRoleType.getTag());
	}
	
	private void setBaseInputViewBgColorTransparent(BaseInputView baseInputView) {
		baseInputView.setBackgroundColor(Color.TRANSPARENT);
		baseInputView.getLabel().setBackgroundColor(Color.TRANSPARENT);
		baseInputView.getEditText().setBackgroundColor(Color.TRANSPARENT);
	}
	
	public void getVerifyCodeButtonOnClick(View view) {
		// This local shadows the phoneNumber field; the field keeps the value taken from the
		// registration bean.
		final String phoneNumber = phoneNumberInput.getText();

		if (ValidationUtils.isPhoneNumber(RegisterUserInfoActivity.this, phoneNumber)) {
			final View getVerifyCodeBtn = view;
			
			BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(this) {

				@Override
				protected CommonResult doRequest() {
					return securityService.retrieveVerifyCode(phoneNumber);
				}

				@Override
				protected void handleResult(CommonResult result) {
					// The enabled check keeps a second result from starting another countdown
					// while one is running.
					if (getVerifyCodeBtn.isEnabled()) {
						getVerifyCodeBtn.setEnabled(false);
						new ButtonLabelCountDownTimer(getVerifyCodeButton, ONE_MINUTN_DURATION, 1000).start();
					}
					
					if (messageDialog == null) {
						messageDialog = new CustomDialog(context, R.style.MyDialog);					
					}
					
					messageDialog.show();
					
					// A null result shows the connection failure text; any non-null result shows
					// the code-sent text, without looking at its code.
					if (result != null) {
						messageDialog.setMessage(codeSendMessage);
					} else {
						messageDialog.setMessage(failMessage);
					}
					
					messageDialog.setCancelVisabel(false);
					messageDialog.setConfirmVisabel(true);
				}
			};
			
			task.execute();
		}
	}

	public void nextStepButtonOnClick(View view) {
		// Checks run in a fixed order and stop at the first failure: store number and name
		// present, full name valid, verification code present, password valid, then both passwords
		// equal.
		String storeNo = storeNumberInput.getText();
		String storeName = storeNameInput.getText();
		String fullName = fullNameInput.getText();
		String verifyCode = verifyCodeInput.getText();
		String newPassword = newPasswordInput.getText();
		String repeatPassword = repeatPasswordInput.getText();
		
		if (StringUtils.hasText(storeNo) && StringUtils.hasText(storeName)) {
			if (ValidationUtils.isChinaName(RegisterUserInfoActivity.this, fullName)) {
				if (!StringUtils.hasText(verifyCode)) {
					Toast.makeText(RegisterUserInfoActivity.this, unvalidVerifyCode, Toast.LENGTH_LONG).show();
				} else {
					if (ValidationUtils.isPassword(RegisterUserInfoActivity.this, newPassword)) {
						// On mismatch both password fields are cleared and focus returns to the
						// first, matching the repeat field's focus listener.
						if (!ValidationUtils.comparePasswords(RegisterUserInfoActivity.this, newPassword, repeatPassword)) {
							newPasswordInput.setText("");
							repeatPasswordInput.setText("");
							newPasswordInput.getEditText().requestFocus();
						} else {
							// The phone number is not copied here; the bean already carries it
							// from SecurityModel.
							registerInfo.setStoreNo(storeNo);
							registerInfo.setStoreName(storeName);
							registerInfo.setFullName(fullName);
							registerInfo.setVerifyCode(verifyCode);
							registerInfo.setPassword(newPassword);
							registerInfo.setRoleType(roleType);
							
							BaseAsyncTask<RegisterUserResult> registerUserTask = new BaseAsyncTask<RegisterUserResult>(RegisterUserInfoActivity.this) {

								@Override
								protected RegisterUserResult doRequest() {
									return securityService.registerUser(registerInfo);
								}

								@Override
								protected void handleResult(
										RegisterUserResult result) {
									// CHECK_PENDING opens the result screen, ACTIVE logs in and
									// opens home, and any other status shows the server message
									// and then returns to login.
									String accountStatus = result.getAccountStatus();
									if (AccountStatus.CHECK_PENDING.getStatus().equalsIgnoreCase(accountStatus)) {
										Intent intent = new Intent(context, RegisterResultActivity.class);
										startActivity(intent);
										finish();
									} else if (AccountStatus.ACTIVE.getStatus().equalsIgnoreCase(accountStatus)) {
										BaseAsyncTask<CommonResult> loginTask = new BaseAsyncTask<CommonResult>(context) {

											@Override
											protected CommonResult doRequest() {
												// Logs in with the current input values, so the
												// phone field and new password must still hold what
												// was registered.
												return securityService.login(phoneNumberInput.getText(), newPasswordInput.getText());
											}

											@Override
											protected void handleResult(CommonResult result) {
												// Skips navigation if the activity is already
												// closing by the time the login result arrives.
												if (!isFinishing()) {
													Intent intent = new Intent(context, HomeActivity.class);
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
													startActivity(intent);
													finish();
												}
											}
											
										};
										
										loginTask.execute();
									} else if (!isFinishing()) {
										// A new local dialog is used here instead of the shared
										// messageDialog field so its confirm button can be given
										// the redirect to login.
										CustomDialog messageDialog = new CustomDialog(context, R.style.MyDialog);					
										messageDialog.show();
										messageDialog.setMessage(result.getMessage());
										messageDialog.setCancelVisabel(false);
										messageDialog.getConfirmButton().setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(context, NormalLoginActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
												startActivity(intent);
												finish();
											}
										});
									}
								}

								@Override
								protected boolean validateResult(CommonResult result) {
									// Returns true only when the default error check passes and
									// the response code is "00"; other codes show the server
									// message first.
									return validateCommonResult(result, context);
								}
								
							};
							
							registerUserTask.execute();
						}
					}
				}
			}
		} else {
			Toast.makeText(RegisterUserInfoActivity.this, unvalidStoreNumber, Toast.LENGTH_LONG).show();
		}
	}
	
	class RoleTypeDialogItemOnClickListener implements DialogItemClickListener {

		@Override
		public void onClickItem(String id, String name) {
			// A name matching none of the three descriptions leaves both the label and roleType
			// unchanged.
			if (name.equals(RoleType.SUPERVISOR.getDesc())) {
				spinnerRoleType.setText(RoleType.SUPERVISOR.getDesc());
				roleType = RoleType.SUPERVISOR.getRoleType();
			} else if (name.equals(RoleType.MANAGER.getDesc())) {
				spinnerRoleType.setText(RoleType.MANAGER.getDesc());
				roleType = RoleType.MANAGER.getRoleType();
			} else if (name.equals(RoleType.ASSISTANT.getDesc())) {
				spinnerRoleType.setText(RoleType.ASSISTANT.getDesc());
				roleType = RoleType.ASSISTANT.getRoleType();
			}
			
			// The role check runs only once a store number is known, for example after a lookup or
			// stored value.
			if (StringUtils.hasText(storeNumber) && StringUtils.hasText(roleType)) {
				executeValidateRoleTypeAsyncTask();
			}
		}
	}
	
	class StoreNumberOnFocusChangeListener implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Fires only when the field loses focus with text in it; the old store name is cleared
			// before the lookup refills it.
			if (!hasFocus && StringUtils.hasText(storeNumberInput.getText())) {
				storeNumber = storeNumberInput.getEditText().getText().toString();
				storeNameInput.setText("");
				
				if (retrieveStoreInfoAsyncTask == null) {
					retrieveStoreInfoAsyncTask = new RetrieveStoreInfoAsyncTask(v.getContext());
				}
				
				retrieveStoreInfoAsyncTask.execute();
				retrieveStoreInfoAsyncTask = null;
			}
		}
	}
	
	class StoreNumberTextWatcher implements TextWatcher {

		/**
		 * Intentionally empty; only onTextChanged is used.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// storeNumber follows every keystroke, and any change also clears the store name that
			// belonged to the previous number.
			storeNumber = s.toString();
			storeNameInput.setText("");
		}

		/**
		 * Intentionally empty.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
	
	class RepeatPasswordOnFocusChangeListener implements OnFocusChangeListener {

		@Override
		public void onFocusChange(final View v, final boolean hasFocus) {
			// The comparison runs 200 ms after the focus change, and only on focus loss with a
			// non-empty repeat password.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (!hasFocus) {
						String repeatPassword = repeatPasswordInput.getText();
						if (StringUtils.hasText(repeatPassword)) {
							// Both values are read again when the delayed task runs, not when
							// focus changed.
							if (!ValidationUtils.comparePasswords(RegisterUserInfoActivity.this, newPasswordInput.getText(), repeatPasswordInput.getText())) {
								newPasswordInput.setText("");
								repeatPasswordInput.setText("");
								newPasswordInput.getEditText().requestFocus();
							}
						}
					}
				}
			}, 200);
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
			// Navigates up for the home button and still passes the event to the base class.
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	private void setSpinnerRoleTypeValueByRoleType(String roleType) {
		// Matches the code case-sensitively, while onCreate compares roles ignoring case.
		if (roleType.equals(RoleType.SUPERVISOR.getRoleType())) {
			spinnerRoleType.setText(RoleType.SUPERVISOR.getDesc());
			this.roleType = RoleType.SUPERVISOR.getRoleType();
		} else if (roleType.equals(RoleType.MANAGER.getRoleType())) {
			spinnerRoleType.setText(RoleType.MANAGER.getDesc());
			this.roleType = RoleType.MANAGER.getRoleType();
		} else if (roleType.equals(RoleType.ASSISTANT.getRoleType())) {
			spinnerRoleType.setText(RoleType.ASSISTANT.getDesc());
			this.roleType = RoleType.ASSISTANT.getRoleType();
		}
	}
	
	/**
	 * Public entry for both the role dialog and a finished store lookup; each call runs a newly
	 * built task.
	 */
	public void executeValidateRoleTypeAsyncTask() {
		if (validateRoleTypeAsyncTask == null) {
			validateRoleTypeAsyncTask = new ValidateRoleTypeAsyncTask(this);
		}
		
		validateRoleTypeAsyncTask.execute();
		validateRoleTypeAsyncTask = null;
	}
	
	class ValidateRoleTypeAsyncTask extends BaseAsyncTask<CommonResult> {

		protected ValidateRoleTypeAsyncTask(Context context) {
			super(context);
		}

		public ValidateRoleTypeAsyncTask(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		@Override
		protected CommonResult doRequest() {
			// Sends the current store number, the phone number from the bean and the selected role
			// code.
			return securityService.validateRoleType(storeNumber, phoneNumber, roleType);
		}

		/**
		 * Success needs no action here; only a failed result changes the form.
		 */
		@Override
		protected void handleResult(CommonResult result) {
			
		}
		
		@Override
		protected boolean validateResult(CommonResult result) {
			// On failure the store number is reset to empty and both store fields are cleared; in
			// assistant mode clearing the input also fires the text watcher, which sets
			// storeNumber to empty again.
			if (!validateCommonResult(result, context)) {
				storeNumber = "";
				storeNumberInput.setText("");
				storeNameInput.setText("");
				return false;
			}
			
			return true;
		}
		
	}
	
	class RetrieveStoreInfoAsyncTask extends BaseAsyncTask<RetrieveStoreInfoResult> {

		protected RetrieveStoreInfoAsyncTask(Context context) {
			super(context);
		}

		public RetrieveStoreInfoAsyncTask(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		@Override
		protected RetrieveStoreInfoResult doRequest() {
			// Looks up the store by the number captured when the field lost focus.
			return securityService.retrieveStoreInfo(storeNumber);
		}

		@Override
		protected void handleResult(RetrieveStoreInfoResult result) {
			// Fills the store name, then rechecks the role against this store if a role is already
			// shown on the button.
			storeNameInput.setText(result.getStoreName());
			if (StringUtils.hasText(spinnerRoleType.getText().toString())) {
				executeValidateRoleTypeAsyncTask();
			}
		}
		
		@Override
		protected boolean validateResult(CommonResult result) {
			// Clearing the store number input on failure also clears storeNumber and the store
			// name through the text watcher.
			if (!validateCommonResult(result, context)) {
				storeNumberInput.setText("");
				return false;
			}
			
			return true;
		}
		
	}
	
	/**
	 * A failed default error check returns false with no dialog from this method; a passing check
	 * with any code other than "00" shows the server message in the shared dialog and returns
	 * false.
	 */
	private boolean validateCommonResult(CommonResult result, Context context) {
		boolean ret = false;
		if (ResultUtil.checkResultForDefaultError(result, context)) {
			if (!result.getCode().equalsIgnoreCase("00")) {
				if (messageDialog == null) {
					messageDialog = new CustomDialog(context, R.style.MyDialog);					
				}
				messageDialog.show();
				messageDialog.setCancelVisabel(false);
				messageDialog.setConfirmVisabel(true);
				messageDialog.setMessage(result.getMessage());
			} else {
				ret = true;
			}
		}
		return ret;
	}
	
}
