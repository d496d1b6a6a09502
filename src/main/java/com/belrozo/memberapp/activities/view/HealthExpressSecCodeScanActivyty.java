/*
 * Takes a two-dimension security code, typed or scanned, and redeems a gift with it by chaining
 * two requests. The first request fetches a redeem serial number; its handleResult then starts a
 * second task that sends the phone number and barcode saved by earlier screens, that serial
 * number, this code and the activity code. When redemption succeeds, the result goes into the
 * model, the success screen opens and this screen finishes. The isHangding flag blocks new
 * submissions across both tasks. It is cleared when the serial response code is not "00", or in
 * the redemption task's onFinally.
 */
package com.belrozo.memberapp.activities.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.beans.RedeemGiftByActivityHealthCarResult;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.activities.service.ActivitiesService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.QuerySerialNumberResult;
import com.belrozo.memberapp.common.enums.SerialType;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activities_act_big_health_express_security_code_scan)
public class HealthExpressSecCodeScanActivyty extends BaseActivity implements
		ZxingBarcodeButton.ZxingBarcodeButtonListener {

	@InjectView(R.id.redeemBaseInputViewSecCodeScan)
	private BaseInputView inputViewCodeScan;

	@InjectView(R.id.redeemZxingBarcodeButton)
	private ZxingBarcodeButton zxingBarcodeButton;

	@Inject
	private ActivitiesService activitiesService;

	@Inject
	private ActivitiesModel activitiesModel;

	@Inject
	private CommonService commonService;

	/**
	 * Covers the whole two-request chain, not only one task, so it stays set between the serial
	 * lookup and the redemption.
	 */
	private boolean isHangding = false;

	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		zxingBarcodeButton.relativeToEditText(inputViewCodeScan.getEditText());
		// Two-dimension mode here, unlike the one-dimensional barcode mode of the previous scan
		// screen.
		zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_TWO_DIMENSION_CODE);
	}

	@Override
	protected int getActionBarTitleResId() {
		return "B".equals(activitiesModel.getActiviesCode()) ? R.string.activities_big_health_express
				: R.string.activities_small_health_express;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// As on the barcode screen, only the text after the first '?' is kept; a string with
			// no '?' is kept whole, because indexOf gives -1.
			String barcodeScanRawData = data.getStringExtra("codeResult");
			// keep only the part after '?' of a scanned URL
			inputViewCodeScan.getEditText().setText(
					barcodeScanRawData.substring(barcodeScanRawData
							.indexOf("?") + 1));
			handOnBarcode();
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void handOnBarcode() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		// While the chain is running, further calls only toggle the keyboard.
		if (!isHangding) {
			isHangding = true;
			// Captured once, so the redemption request uses the code that was present when the
			// chain began.
			code = inputViewCodeScan.getText();
			BaseAsyncTask<QuerySerialNumberResult> asyncTaskSerialNumber = new BaseAsyncTask<QuerySerialNumberResult>(
					this) {

				@Override
				protected QuerySerialNumberResult doRequest() {
					// The REDEEM type number is turned into a String by joining it to an empty
					// string.
					return commonService.querySerialNumber(SerialType.REDEEM
							.getType() + "");
				}

				@Override
				protected void handleResult(
						final QuerySerialNumberResult querySerialNumberResult) {
					// The redemption task is created only once the serial lookup has produced a
					// result, so it always has a serial number to send.
					BaseAsyncTask<RedeemGiftByActivityHealthCarResult> asyncTaskRedeemGift = new BaseAsyncTask<RedeemGiftByActivityHealthCarResult>(
							HealthExpressSecCodeScanActivyty.this) {

						@Override
						protected RedeemGiftByActivityHealthCarResult doRequest() {
							return activitiesService
									.redeemGiftWithActivityHealthCar(
											activitiesModel.getPhone(),
											querySerialNumberResult
													.getSerialNumber(),
											activitiesModel.getBarCode(), code,
											activitiesModel.getActiviesCode());
						}

						@Override
						protected void onSuccess(
								RedeemGiftByActivityHealthCarResult t)
								throws Exception {
							// Clears the input before the base success handling runs.
							inputViewCodeScan.setText("");
							super.onSuccess(t);
						}

						@Override
						protected void handleResult(
								RedeemGiftByActivityHealthCarResult redeemGiftByActivityHealthCarResult) {
							// Stored for the success screen to read from the model.
							activitiesModel
									.setRedeemGiftByActivityHealthCarResult(redeemGiftByActivityHealthCarResult);
							startActivity(new Intent(
									HealthExpressSecCodeScanActivyty.this
											.getApplicationContext(),
									HealthExpressSucceedActivity.class));
							HealthExpressSecCodeScanActivyty.this.finish();
						}

						@Override
						protected void onFinally() throws RuntimeException {
							// Here the base onFinally runs before the flag is cleared, the reverse
							// of the barcode screen's order.
							super.onFinally();
							isHangding = false;
						}
					};
					asyncTaskRedeemGift.execute();
				}

				@Override
				protected void onSuccess(
						QuerySerialNumberResult serialNumberResult)
						throws Exception {
					// Both branches pass the result to the base class. A code other than "00" also
					// clears the flag first, because the redemption task, whose onFinally would
					// clear it, may never start.
					if ("00".equals(serialNumberResult.getCode())) {
						super.onSuccess(serialNumberResult);
					} else {
						isHangding = false;
						super.onSuccess(serialNumberResult);
					}
				}
			};
			asyncTaskSerialNumber.execute();
		}
	}
}
