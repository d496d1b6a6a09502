/*
 * Takes a security code, typed or scanned, and accrues points for the member whose phone number is
 * in PointsModel. handOnBarcode chains two background calls: it first fetches a serial number of
 * the points type, and its handleResult then sends accruePoints with that serial number. The
 * isHangding flag ignores further submissions until the chain ends. If the server answers code
 * 120, the screen switches to barcode mode and the next submission sends the input as the barcode.
 * A success stores the result, flags the home view for refresh and opens the success screen.
 */
package com.belrozo.memberapp.points.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.QuerySerialNumberResult;
import com.belrozo.memberapp.common.enums.SerialType;
import com.belrozo.memberapp.common.model.AppModel;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.points.beans.AccruePointsResult;
import com.belrozo.memberapp.points.model.PointsModel;
import com.belrozo.memberapp.points.service.PointsService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 录入防伪码页面
 * 
 */
@ContentView(R.layout.points_act_security_code_scan)
public class PointsSecurityCodeScanActivity extends BaseActivity implements
		ZxingBarcodeButton.ZxingBarcodeButtonListener {

	@Inject
	private PointsModel pointsModel;

	@Inject
	private PointsService pointsService;
	
	@Inject
	private CommonService commonService;

	@InjectView(R.id.textViewPhone)
	private TextView textViewPhone;

	@InjectView(R.id.textViewName)
	private TextView textViewName;

	@InjectView(R.id.ZxingBarcodeButton)
	private ZxingBarcodeButton zxingBarcodeButton;

	@InjectView(R.id.BaseInputViewSecCodeScan)
	private BaseInputView inputViewCodeScan;

	@InjectView(R.id.textViewWarningMessage)
	private TextView textViewWarningMessage;
	
	/**
	 * Keeps the last security code sent; in barcode mode it is resent with the barcode.
	 */
	private String secCode = "";
	/**
	 * Empty in security-code mode; holds the input in barcode mode.
	 */
	private String barcode = "";
	
	@Inject
	private AppModel appModel;
	
	/**
	 * Snapshot of the input taken when a submission starts, so clearing or editing the field later
	 * does not change what is sent.
	 */
	private String code;
	
	/**
	 * True from the start of a submission until the chain ends; calls to handOnBarcode while it is
	 * true do nothing.
	 */
	private boolean isHangding = false;
	/**
	 * Set after code 120 and cleared after code 00; chooses whether the input goes out as security
	 * code or as barcode.
	 */
	private boolean isSecCodeFail = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActionBarBackground(BLUE_ACTION_BAR);
		zxingBarcodeButton.relativeToEditText(inputViewCodeScan.getEditText());
		// Starts in two-dimension-code mode for security codes; code 120 switches it to barcode
		// mode.
		zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_TWO_DIMENSION_CODE);

		this.initData();
	}

	private void initData() {
		textViewPhone.setText(pointsModel.getPhoneNumber());
		textViewName.setText(pointsModel.getMemberName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Only the text after the first '?' is kept, e.g. "abc?123456" gives "123456"; with no
			// '?', indexOf returns -1 and the whole string is kept. Submission then starts without
			// a button press.
			String s = data.getStringExtra("codeResult");
			inputViewCodeScan.getEditText()
					.setText(s.substring(s.indexOf("?") + 1));
			handOnBarcode();
		}
	}

	@Override
	public void handOnBarcode() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		if (!isHangding) {
			isHangding = true;
			code = inputViewCodeScan.getText();
			BaseAsyncTask<QuerySerialNumberResult> asyncTaskSerialNumber = new BaseAsyncTask<QuerySerialNumberResult>(
					this) {
				@Override
				protected QuerySerialNumberResult doRequest() {
					return commonService.querySerialNumber(
							SerialType.POINTS.getType() + "");//流水类型：积分记录
				}

				@Override
				protected void handleResult(
						final QuerySerialNumberResult serialNumberResult) {
					BaseAsyncTask<AccruePointsResult> asyncTaskAccruePoints = new BaseAsyncTask<AccruePointsResult>(
							PointsSecurityCodeScanActivity.this) {
						@Override
						protected AccruePointsResult doRequest() {
							
							// Example: "S1" is sent as secCode with an empty barcode and fails
							// with 120; the next input "B9" then goes out as barcode "B9"
							// alongside secCode "S1".
							if (isSecCodeFail) {
								barcode = code;
							} else {
								secCode = code;
								barcode = "";
							}
							
							return pointsService.accruePoints(
									pointsModel.getPhoneNumber(),
									secCode, 
									serialNumberResult.getSerialNumber(),
									String.valueOf(1),
									barcode);
						}

						@Override
						protected void handleResult(
								AccruePointsResult accruePointsResult) {
							pointsModel.setAccruePointsResult(accruePointsResult);
							
							appModel.setRefreshHomeView(true);
							
							Intent intent = new Intent(
									getApplicationContext(),
									PointsAccrueSucceedActivity.class);
							startActivity(intent);
						}

						@Override
						protected void onSuccess(
								AccruePointsResult accruePointsResult)
								throws Exception {
							
							// The input is cleared before the code is inspected, whatever the
							// outcome.
							inputViewCodeScan.setText("");
							
							if (accruePointsResult == null) {
								toastWarnMessage("连接超时！");
							} else if ("00".equals(accruePointsResult
									.getCode())) {//返回成功码
								
								// After success the hint, scan mode and warning are reset so the
								// next member starts in security-code mode.
								handleResult(accruePointsResult);
								
								inputViewCodeScan
										.setHint(R.string.please_input_or_scan_securitycode);
								zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_TWO_DIMENSION_CODE);
								textViewWarningMessage.setVisibility(View.GONE);
								isSecCodeFail = false;
							} else if ("120".equals(accruePointsResult
									.getCode())) {//防伪码验证失败，改为录入条形码
								textViewWarningMessage
										.setVisibility(View.VISIBLE);
								inputViewCodeScan
										.setHint(R.string.please_input_or_scan_barcode);
								zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_BARCODE);
								isSecCodeFail = true;
							} else {//其他错误码
								toastWarnMessage(accruePointsResult.getMessage());
							}
						}

						// Clears the flag and the input when the accrue call ends, which reopens
						// handOnBarcode for the next submission.
						@Override
						protected void onFinally() throws RuntimeException {
							super.onFinally();
							isHangding = false;
							inputViewCodeScan.getEditText().setText("");
						}
					};
					asyncTaskAccruePoints.execute();
				}

				@Override
				protected void onSuccess(QuerySerialNumberResult data)
						throws Exception {
					// Code 00 is passed on without clearing the flag, because the accrue task
					// started from handleResult clears it in onFinally; a null result or any other
					// code clears it here so the user can retry.
					if (data == null) {
						isHangding = false;
						toastWarnMessage("连接超时！");
					} else if ("00".equals(data.getCode())) {
						super.onSuccess(data);
					} else {
						isHangding = false;
						super.onSuccess(data);
					}
				}

				@Override
				protected void onException(Exception e)
						throws RuntimeException {
					// Without this reset, a failed serial-number request would leave every later
					// submission ignored.
					isHangding = false;
					super.onException(e);
				}
			};
			asyncTaskSerialNumber.execute();
		}
		
		
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.accrue_points_for_member;
	}

	/**
	 * The home item navigates up to this screen's declared parent; the event is still passed to
	 * super afterwards.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(PointsSecurityCodeScanActivity.this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
