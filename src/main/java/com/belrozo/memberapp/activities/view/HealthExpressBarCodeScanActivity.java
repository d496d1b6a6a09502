/*
 * Shows the member's name, phone number and available points from the trade-password result held
 * in the shared ActivitiesModel, then takes a barcode, typed or scanned, and checks it on the
 * server against the model's activity code. The isHangding flag allows one check at a time:
 * handOnBarcode sets it before starting the task, and the task's onFinally override clears it.
 * When the check succeeds, the code goes into the model and the security-code scan screen opens.
 * Every onStart resets the model's gifts, and the title depends on the activity code.
 */
package com.belrozo.memberapp.activities.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.beans.ValidateBarcodeWithActivityHealthCarResult;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityHealthCarResult;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.activities.service.ActivitiesService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Acts as the ZxingBarcodeButtonListener, so handOnBarcode is the listener's callback;
 * onActivityResult also calls it after a camera scan.
 */
@ContentView(R.layout.activities_act_big_health_express_barcode_scan)
public class HealthExpressBarCodeScanActivity extends BaseActivity implements
		ZxingBarcodeButton.ZxingBarcodeButtonListener {

	@InjectView(R.id.BaseInputViewSecCodeScan)
	private BaseInputView inputViewCodeScan;

	@InjectView(R.id.ZxingBarcodeButton)
	private ZxingBarcodeButton zxingBarcodeButton;

	@InjectView(R.id.textViewRedeemName)
	private TextView textViewRedeemName;

	@InjectView(R.id.textViewRedeemPhone)
	private TextView textViewRedeemPhone;

	@InjectView(R.id.textViewRedeemBalance)
	private TextView textViewRedeemBalance;

	/**
	 * Read from the model once, in initView; if it is null, the three member labels keep their
	 * layout defaults.
	 */
	private ValidateTradePasswordWithActivityHealthCarResult validateTradePasswordWithActivityHealthCarResult;

	@Inject
	private ActivitiesService activitiesService;

	@Inject
	private ActivitiesModel activitiesModel;

	/**
	 * Set while a validation task is pending, so repeated submissions are ignored until the task
	 * ends.
	 */
	private boolean isHangding = false;

	/**
	 * The code is captured when the request is submitted, so both doRequest and handleResult use
	 * the same value even if the field is edited later.
	 */
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
	}

	private void initView() {
		validateTradePasswordWithActivityHealthCarResult = activitiesModel
				.getValidateTradePasswordWithActivityHealthCarResult();
		if (null != validateTradePasswordWithActivityHealthCarResult) {
			textViewRedeemName
					.setText(validateTradePasswordWithActivityHealthCarResult
							.getMemberName());
			textViewRedeemPhone
					.setText(validateTradePasswordWithActivityHealthCarResult
							.getPhoneNumber());
			// Builds one styled line: the balance label, then the points formatted by MathUtils in
			// red, then the points unit; the points are joined to an empty string first to make
			// them a String.
			textViewRedeemBalance.setText(HtmlUtil.setResourcesContext(
					getApplicationContext())
					.add(R.string.member_blance, 0)
					.add(MathUtils.getFormateNumber(""
							+ validateTradePasswordWithActivityHealthCarResult
									.getAvailablePoints()), R.color.red)
					.add(R.string.points, 0).getSpanned());
		}
		// Binds the scan button to the input's EditText and uses one-dimensional barcode mode,
		// unlike the security-code screen, which scans two-dimension codes.
		zxingBarcodeButton.relativeToEditText(inputViewCodeScan.getEditText());
		zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_BARCODE);
	}

	@Override
	protected void onStart() {
		// Runs before super.onStart on every start, including when the user comes back from the
		// next screen.
		activitiesModel.resetGifts();
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Any result that carries data is handled, whatever the resultCode. If there is no
			// '?', indexOf gives -1 and +1 gives 0, so the whole string is kept; "a/b?AB12"
			// becomes "AB12".
			String barcodeScanRawData = data.getStringExtra("codeResult");
			// keep only the part after '?' of a scanned URL
			inputViewCodeScan.getEditText().setText(
					barcodeScanRawData.substring(barcodeScanRawData
							.indexOf("?") + 1));
			// A scanned code is submitted at once, without a separate confirm step.
			handOnBarcode();
		}
	}

	@Override
	public void handOnBarcode() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		// The keyboard toggle above runs on every call; only the request itself is skipped while
		// one is pending.
		if (!isHangding) {
			isHangding = true;
			code = inputViewCodeScan.getText();
			BaseAsyncTask<ValidateBarcodeWithActivityHealthCarResult> task = new BaseAsyncTask<ValidateBarcodeWithActivityHealthCarResult>(
					this) {

				@Override
				protected ValidateBarcodeWithActivityHealthCarResult doRequest() {
					return activitiesService
							.validateBarcodeWithActivityHealthCar(code,
									activitiesModel.getActiviesCode());
				}

				@Override
				protected void onSuccess(
						ValidateBarcodeWithActivityHealthCarResult t)
						throws Exception {
					// Clears the input before the base success handling, so the field is empty by
					// the time the next screen opens.
					inputViewCodeScan.setText("");
					super.onSuccess(t);
				}

				@Override
				protected void handleResult(
						ValidateBarcodeWithActivityHealthCarResult result) {
					// Stores the barcode for the security-code screen, which sends it with the
					// redemption request.
					activitiesModel.setBarCode(code);
					startActivity(new Intent(HealthExpressBarCodeScanActivity.this, HealthExpressSecCodeScanActivyty.class));
				}

				protected void onFinally() throws RuntimeException {
					// Clearing the flag in this final hook lets a new scan be submitted after
					// either success or failure.
					isHangding = false;
					super.onFinally();
				};
			};
			task.execute();
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Goes up to the parent activity, then still passes the item on to the superclass.
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected int getActionBarTitleResId() {
		// Only "B" selects the big-activity title; any other value, null included, selects the
		// small one, and putting the literal first avoids a NullPointerException.
		return "B".equals(activitiesModel.getActiviesCode()) ? R.string.activities_big_health_express
				: R.string.activities_small_health_express;
	}
}
