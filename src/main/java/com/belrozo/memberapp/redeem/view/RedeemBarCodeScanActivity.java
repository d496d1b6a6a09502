/*
 * Screen where a gift barcode is typed or scanned for the member held in the shared RedeemModel.
 * handOnBarcode checks the code with the server. When a security code is needed, it stores the
 * barcode in the model and opens the security-code screen. Otherwise it chains background tasks:
 * fetch a redeem serial number, redeem the single gift, then store the result and open the success
 * screen before finishing. The isHangding flag makes handOnBarcode ignore calls until one of the
 * tasks clears it.
 */
package com.belrozo.memberapp.redeem.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.QuerySerialNumberResult;
import com.belrozo.memberapp.common.enums.SerialType;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.belrozo.memberapp.redeem.beans.RedeemGiftResult;
import com.belrozo.memberapp.redeem.beans.ValidateBarcodeResult;
import com.belrozo.memberapp.redeem.model.RedeemModel;
import com.belrozo.memberapp.redeem.service.RedeemService;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.redeem_act_barcode_scan)
public class RedeemBarCodeScanActivity extends BaseActivity implements
		ZxingBarcodeButton.ZxingBarcodeButtonListener {

	
	@InjectView(R.id.ZxingBarcodeButton)
	private ZxingBarcodeButton zxingBarcodeButton;

	@InjectView(R.id.buttonDelete)
	private ImageButton deleteBtn;

	@InjectView(R.id.BaseInputViewSecCodeScan)
	private EditText inputViewCodeScan;
	
	@InjectView(R.id.textViewRedeemName)
	private TextView textViewRedeemName;
	
	@InjectView(R.id.textViewRedeemPhone)
	private TextView textViewRedeemPhone;
	
	@InjectView(R.id.textViewRedeemBalance)
	private TextView textViewRedeemBalance;
	
	@InjectView(R.id.textViewSelectGifts)
	private TextView textViewSelectGifts;
	
	@Inject
	private RedeemService redeemService;
	
	@Inject
	private CommonService commonService;

	@Inject
	private RedeemModel redeemModel;
	
	/**
	 * Barcode captured when handling starts; the nested tasks read it after the input field has
	 * been cleared.
	 */
	private String code;
	/**
	 * Re-entry guard for handOnBarcode. It is cleared in the validation and redeem tasks'
	 * onFinally hooks, and by a serial-number reply whose code is not "00".
	 */
	private boolean isHangding=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		setActionBarBackground(BLUE_ACTION_BAR);
		initData();
		initListener();

		

	}

	private void initData() {
		// Filled once from the model, so the labels show whatever member data earlier screens
		// stored.
		textViewRedeemName.setText(redeemModel.getMemberName());
		textViewRedeemPhone.setText(redeemModel.getPhoneNumber());
		// Balance label, then the formatted points in the red colour, then the points suffix.
		textViewRedeemBalance.setText(HtmlUtil.setResourcesContext(getApplicationContext())
				.add(R.string.member_blance,0)
				.add(MathUtils.getFormateNumber(redeemModel.getAvailablePoints()),R.color.red)
				.add(R.string.points,0).getSpanned());
	}

	@Override
	protected void onResume() {
		redeemModel.getAvailablePoints();
		super.onResume();
	}

	private void initListener() {

		zxingBarcodeButton.relativeToEditText(inputViewCodeScan);
		zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_BARCODE);
		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onImageButtonClick();

			}
		});

		inputViewCodeScan.addTextChangedListener(textWatcher);

	}

	public void onRedeemBarCodeScanSelectGiftsTextViewClick(View view){
		
		// Opens the gift selection screen without asking for a result.
		Intent intent = new Intent(getApplicationContext(),
				RedeemSelectGiftsActivity.class);
		startActivity(intent);
		
	}
	
	

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		
		
		// Any returned intent is handled, whatever the request or result code. Only the text after
		// the first "?" is kept, so "x?123" gives "123"; with no "?", indexOf is -1 and the whole
		// string stays. The code is then processed straight away.
		if (data != null){
			String codeResult = data.getStringExtra("codeResult");
			inputViewCodeScan.setText(codeResult.substring(codeResult.indexOf("?")+1));
			handOnBarcode();
		}
		

	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The delete button shows only while the field has text.
			if (s.length() < 1) {
				deleteBtn.setVisibility(TextView.GONE);
			} else {
				deleteBtn.setVisibility(TextView.VISIBLE);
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

	@Override
	public void handOnBarcode() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard on every call, even when a request is already in progress.
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);;
		
		if (!isHangding){
			isHangding = true;
			// Read before the field is cleared, so the field is ready for the next scan while the
			// requests use this value.
			code = inputViewCodeScan.getText().toString();
			
			inputViewCodeScan.setText("");
			BaseAsyncTask<ValidateBarcodeResult> validateTask = new BaseAsyncTask<ValidateBarcodeResult>(this ){

				@Override
				protected ValidateBarcodeResult doRequest() {
					ValidateBarcodeResult validateBarcodeResult = redeemService.validateBarcode(redeemModel.getPhoneNumber(), code);
					return validateBarcodeResult;
				}

				@Override
				protected void handleResult(ValidateBarcodeResult validateBarcodeResult){
					

					
					if(validateBarcodeResult.isIsNeedSecurityCode()){
						// On this branch nothing is redeemed here; the barcode is left in the
						// shared model and the security-code screen takes over.
						redeemModel.setBarcode(code);
						Intent intent = new Intent(getApplicationContext(),
								RedeemSecCodeScanActivyty.class);
						startActivity(intent);
					}else {
						BaseAsyncTask<QuerySerialNumberResult> serialTask = new BaseAsyncTask<QuerySerialNumberResult>(RedeemBarCodeScanActivity.this){

							@Override
							protected QuerySerialNumberResult doRequest() {
								// Sends the REDEEM serial type number as text.
								return commonService.querySerialNumber(SerialType.REDEEM.getType()+"");
							}

							@Override
							protected void handleResult(final QuerySerialNumberResult querySerialNumberResult) {
								// Built inside the serial task's result handler, so the serial
								// number is known before the redeem request is made.
								BaseAsyncTask<RedeemGiftResult> redeemTask = new BaseAsyncTask<RedeemGiftResult>(RedeemBarCodeScanActivity.this){

									@Override
									protected RedeemGiftResult doRequest() {
										
										// A single gift in the same list format RedeemModel
										// builds: code 123 becomes ["123,"].
										return redeemService.redeemGift(redeemModel.getPhoneNumber(), querySerialNumberResult.getSerialNumber(), "[\""+code+",\"]");
									}

									@Override
									protected void handleResult(
											RedeemGiftResult redeemGiftResult) {
										// Storing the result updates the model's balance; finish
										// takes this screen off the back stack.
										redeemModel.setRedeemGiftResult(redeemGiftResult);
										Intent intent = new Intent(getApplicationContext(),
												RedeemSucceedActivity.class);
										startActivity(intent);
										
										finish();
									}


									@Override
									protected void onFinally()
											throws RuntimeException {
										
										super.onFinally();
										// Clears the guard in the redeem task's onFinally hook, so
										// the next barcode can be handled.
										isHangding = false;
									}

								
									
								};
								redeemTask.execute();
							}

							@Override
							protected void onSuccess(QuerySerialNumberResult t)
									throws Exception {
								
								// Both branches pass the reply on to the superclass; any code
								// other than "00" first clears the guard.
								if("00".equals(t.getCode())){
									super.onSuccess(t);
								}else {
									
									isHangding = false;
									
									super.onSuccess(t);
								}
									
									
								
							}
							
							
						
							
						
						
							
						};
						serialTask.execute();
						
						
					}
					
					
				}
			
				
			
				@Override
				protected void onFinally() throws RuntimeException {
					
					// Clearing here also covers the security-code branch, which starts no nested
					// task.
					isHangding = false;
					super.onFinally();
				}

			};
			validateTask.execute();
		}
		

		
	}

	protected void onImageButtonClick() {
		inputViewCodeScan.setText("");

	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_redeem;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {

		// Navigates up, then still passes the item on to the superclass.
		case android.R.id.home:
			// This ID represents the Home or Up button. Use NavUtils to
			// navigate up one level in the application structure.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	

}
