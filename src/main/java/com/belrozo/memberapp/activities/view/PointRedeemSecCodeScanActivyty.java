/*
 * Redeems a gift by a security code that the user types or scans as a two-dimension code.
 * Submitting chains two background tasks: fetch a redeem serial number, then call
 * redeemGiftWithActivity with the model's phone and barcode, the serial number and the captured
 * code. On a successful reply, the result is stored in ActivitiesModel, PointRedeemSucceedActivity
 * is opened and this activity finishes. The isHangding flag keeps a second submission from
 * starting while one is in progress.
 */
package com.belrozo.memberapp.activities.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.beans.RedeemGiftWithActivityResult;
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

/**
 * 扫描兑换 - 二维码扫描
 * 
 */
@ContentView(R.layout.activities_act_point_redeem_security_code_scan)
public class PointRedeemSecCodeScanActivyty extends BaseActivity implements ZxingBarcodeButton.ZxingBarcodeButtonListener {

	/**
	 * Set when a submission starts. Cleared when the serial lookup returns null or a code other
	 * than "00", or in the redeem task's onFinally.
	 */
	private boolean isHangding = false;

	@Inject
	private ActivitiesModel activitiesModel;

	@Inject
	private ActivitiesService activitiesService;

	@Inject
	private CommonService commonService;
	
	/**
	 * The input text is captured at submission time, so later edits to the field do not change the
	 * request.
	 */
	private String code;

	/* 输入框 */
	@InjectView(R.id.redeemBaseInputViewSecCodeScan)
	private BaseInputView inputViewCodeScan;

	/* 扫码按钮 */
	@InjectView(R.id.redeemZxingBarcodeButton)
	private ZxingBarcodeButton zxingBarcodeButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		zxingBarcodeButton.relativeToEditText(inputViewCodeScan.getEditText());
		zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_TWO_DIMENSION_CODE);
	}

	protected int getActionBarTitleResId() {
		return R.string.activities_point_redeem;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A scan keeps only the text after the first "?"; with no "?", indexOf returns -1 and the
		// whole string is kept, so "x?abc" becomes "abc". The scan then submits at once.
		if (data != null) {
			String s = data.getStringExtra("codeResult");
			inputViewCodeScan.getEditText().setText(s.substring(s.indexOf("?") + 1));
			handOnBarcode();
		}
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home: {
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void handOnBarcode() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// This toggles the soft keyboard's visibility on every call, including a call made while a
		// submission is already running.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		if (!isHangding) {
			isHangding = true;
			// The code is read only when no other submission is in progress.
			code = inputViewCodeScan.getText();
			BaseAsyncTask<QuerySerialNumberResult> asyncTaskSerialNumber = new BaseAsyncTask<QuerySerialNumberResult>(
					PointRedeemSecCodeScanActivyty.this) {

				@Override
				protected QuerySerialNumberResult doRequest() {
					return commonService.querySerialNumber(SerialType.REDEEM.getType() + "");
				}

				@Override
				protected void handleResult(final QuerySerialNumberResult querySerialNumberResult) {
					BaseAsyncTask<RedeemGiftWithActivityResult> asyncTaskRedeemGift = new BaseAsyncTask<RedeemGiftWithActivityResult>(
							PointRedeemSecCodeScanActivyty.this) {

						@Override
						protected RedeemGiftWithActivityResult doRequest() {
							return activitiesService.redeemGiftWithActivity(activitiesModel.getPhone(),
									querySerialNumberResult.getSerialNumber(), activitiesModel.getBarCode(),code);
						}

						// The input field is cleared once the redeem call succeeds, before the
						// base success handling runs.
						protected void onSuccess(RedeemGiftWithActivityResult t) throws Exception {
							inputViewCodeScan.setText("");
							super.onSuccess(t);
						}

						@Override
						protected void handleResult(RedeemGiftWithActivityResult redeemGiftWithActivityResult) {
							// The redeem reply is stored in the model before the success screen is
							// opened.
							activitiesModel.setRedeemGiftWithActivityResult(redeemGiftWithActivityResult);
							startActivity(new Intent(getApplicationContext(), PointRedeemSucceedActivity.class));
							finish();
						}

						// Clearing the flag here allows another code to be submitted after the
						// redeem task ends.
						protected void onFinally() throws RuntimeException {
							super.onFinally();
							isHangding = false;
						};
					};
					asyncTaskRedeemGift.execute();
				}

				@Override
				protected void onSuccess(QuerySerialNumberResult serialNumberResult) throws Exception {
					// A lookup with code "00" goes on to the base handling; otherwise the flag is
					// cleared first so the user can retry, and the base handling still receives
					// the result.
					if (serialNumberResult != null && "00".equals(serialNumberResult.getCode())) {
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
