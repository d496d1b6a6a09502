/*
 * Adds gifts to an order redemption by barcode, using the member data that OrderRedeemModel holds
 * from the trade password validation. initData shows the member's name, phone and available
 * points, and initListener ties the ZXing scan button to the code input field. A scan result
 * arrives in onActivityResult, is placed in that field and handed to handOnBarcode, which is also
 * the button's listener callback. handOnBarcode validates the code remotely inside a
 * BaseAsyncTask. When the points suffice, it appends a Gift to the model's scanned list and opens
 * OrderRedeemSucceedActivity.
 */
package com.belrozo.memberapp.redeemwo.view;

import android.content.Context;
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
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.belrozo.memberapp.redeem.beans.Gift;
import com.belrozo.memberapp.redeemwo.beans.ValidateBarcodeWithOrderResult;
import com.belrozo.memberapp.redeemwo.beans.ValidateTradePasswordWithOrderResult;
import com.belrozo.memberapp.redeemwo.model.OrderRedeemModel;
import com.belrozo.memberapp.redeemwo.service.OrderRedeemService;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 条码扫描页面
 */
@ContentView(R.layout.redeem_act_order_redeem_barcode_scan)
public class OrderRedeemBarCodeScanActivity extends BaseActivity implements
		ZxingBarcodeButton.ZxingBarcodeButtonListener {

	@InjectView(R.id.ZxingBarcodeButton)
	private ZxingBarcodeButton zxingBarcodeButton;

	@InjectView(R.id.BaseInputViewSecCodeScan)
	private BaseInputView inputViewCodeScan; // 积分商城条形码

	@InjectView(R.id.textViewRedeemBalance)
	private TextView textViewRedeemBalance; // 兑换人可用积分余额

	@InjectView(R.id.textViewSelectGifts)
	private TextView textViewSelectGifts; // 选择礼品

	@InjectView(R.id.textViewRedeemName)
	private TextView textViewRedeemName; // 兑换人姓名

	@InjectView(R.id.textViewRedeemPhone)
	private TextView textViewRedeemPhone; // 兑换人手机号码

	@Inject
	private OrderRedeemModel orderRedeemModel;

	@Inject
	private OrderRedeemService orderRedeemService;

	private ValidateTradePasswordWithOrderResult validateTradePasswordWithOrderResult;

	/**
	 * Blocks a second validation while one is pending; handOnBarcode sets it and the task's
	 * onFinally clears it.
	 */
	private boolean isHangding = false;

	/**
	 * Kept in a field because the input is cleared before the task runs, and handleResult still
	 * needs the code to build the Gift.
	 */
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initData();
		initListener();

	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		validateTradePasswordWithOrderResult = orderRedeemModel
				.getValidateTradePasswordWithOrderResult();
		if (validateTradePasswordWithOrderResult != null) {
			textViewRedeemName.setText(validateTradePasswordWithOrderResult
					.getMemberName());
			textViewRedeemPhone.setText(validateTradePasswordWithOrderResult
					.getPhoneNumber());

			// Builds one styled line: the balance label, then the available points formatted by
			// MathUtils in red, then the points suffix; the + "" turns the number into the String
			// that getFormateNumber takes.
			textViewRedeemBalance.setText(HtmlUtil
					.setResourcesContext(getApplicationContext())
					.add(R.string.member_blance, 0)
					.add(MathUtils
							.getFormateNumber(validateTradePasswordWithOrderResult
									.getAvailablePoints() + ""), R.color.red)
					.add(R.string.points, 0).getSpanned());

		}

	}

	/**
	 * zxingButton监听
	 */
	private void initListener() {
		zxingBarcodeButton.relativeToEditText(inputViewCodeScan.getEditText());
		zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_BARCODE);

	}

	/**
	 * 选择礼品点击事件
	 * 
	 * @param view
	 */
	public void onRedeemBarCodeScanSelectGiftsTextViewClick(View view) {
		Intent intent = new Intent(getApplicationContext(),
				OrderRedeemSelectGiftsActivity.class);
		startActivity(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any returned Intent is treated as a scan result; requestCode and resultCode are not
		// checked.
		if (data != null) {

			String barcode = data.getStringExtra("codeResult"); // 解析返回扫描条码结果
			// Keeps only the text after the first '?', so "x?123" becomes "123"; with no '?'
			// indexOf gives -1, substring(0) keeps the whole string.
			inputViewCodeScan.getEditText().setText(
					barcode.substring(barcode.indexOf("?") + 1));

			handOnBarcode();

		}

	}

	@Override
	public void handOnBarcode() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		// The keyboard toggle above still runs, but while a request is pending a repeated scan or
		// button press is dropped, not queued.
		if (isHangding) {
			return;
		}

		isHangding = true;

		// The field is read and then cleared before the request starts, so the next code can be
		// entered while this one is being checked.
		code = inputViewCodeScan.getText();
		inputViewCodeScan.setText("");

		BaseAsyncTask<ValidateBarcodeWithOrderResult> task = new BaseAsyncTask<ValidateBarcodeWithOrderResult>(
				this) {

			@Override
			protected ValidateBarcodeWithOrderResult doRequest() {

				return orderRedeemService.validateBarcodeWithOrder(code);
			}

			@Override
			protected void handleResult(ValidateBarcodeWithOrderResult result) {
				// Compares the model's available points with this gift's cost. With 500 available
				// and a 300-point gift, 500 - 300 = 200 >= 0 and the gift is added; with 100
				// available the difference is negative and only a warning shows.
				if (orderRedeemModel.getAvailablePoints()
						- result.getPoints() >= 0) {
					List<Gift> giftList = orderRedeemModel.getScanGiftsList();
					// A null list means no gift has been scanned yet, so a new list is started;
					// otherwise the gift is appended after the existing ones.
					if (giftList == null) {
						giftList = new ArrayList<Gift>();
					}

					Gift gift = new Gift();
					gift.setGiftBarCode(code);
					gift.setGiftName(result.getProductName());
					// Gift stores its points as a String, so the numeric cost is converted here.
					gift.setPoints(result.getPoints() + "");

					giftList.add(gift);
					orderRedeemModel.setScanGiftsList(giftList);
					Intent intent = new Intent(getApplicationContext(),
							OrderRedeemSucceedActivity.class);
					startActivity(intent);
				} else {
					toastWarnMessage(getResources().getString(
							R.string.points_not_enough));
				}

				
			}
			
			@Override
			protected void onFinally() throws RuntimeException {
				// Clearing the flag here lets handOnBarcode accept the next code once this task
				// has ended.
				isHangding = false;
				super.onFinally();
			}

		};

		task.execute();

	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.order_redeem;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

}
