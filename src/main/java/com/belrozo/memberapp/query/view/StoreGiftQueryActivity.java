/*
 * Looks up a store gift by a scanned or typed barcode, shows its details, and offers a link to an
 * edit screen for gifts in one particular status. handOnBarcode clears the input and the previous
 * gift through reset, fetches the gift asynchronously and fills the text views, then stores the
 * result in the shared QueryModel. onStoreGiftInfoChangeClick opens StoreGiftSaveActivity only
 * when the model holds a result, so the edit screen works from the gift last loaded here.
 */
package com.belrozo.memberapp.query.view;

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
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.gift.beans.RetrieveStoreGiftDetailResult;
import com.belrozo.memberapp.gift.service.GiftService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.belrozo.memberapp.query.model.QueryModel;
import com.google.inject.Inject;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 终端礼品查询页
 * 
 */
@ContentView(R.layout.query_act_store_gift_query)
public class StoreGiftQueryActivity extends BaseActivity implements ZxingBarcodeButton.ZxingBarcodeButtonListener {

	@InjectView(R.id.BaseInputViewSecCodeScan)
	private BaseInputView inputViewCodeScan;

	@InjectView(R.id.ZxingBarcodeButton)
	private ZxingBarcodeButton zxingBarcodeButton;
	
	@InjectView(R.id.StoreGiftInfoChangeTextView)
	private TextView StoreGiftInfoChangeTextView;

	@InjectView(R.id.store_gift_no)
	private TextView storeGiftNo;

	@InjectView(R.id.store_gift_name)
	private TextView storeGiftName;

	@InjectView(R.id.store_gift_code)
	private TextView storeGiftCode;

	@InjectView(R.id.store_gift_status)
	private TextView storeGiftStatus;

	@InjectView(R.id.store_gift_point)
	private TextView storeGiftPoint;

	@InjectView(R.id.store_gift_inventory)
	private TextView storeGiftInventory;

	@InjectView(R.id.store_gift_app_status)
	private TextView appStatus;

	@Inject
	private QueryModel queryModel;
	
	@Inject
	private GiftService giftService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
	}

	private void initView() {
		// Starts with no gift in the shared model, so the edit link does nothing until a lookup
		// succeeds.
		queryModel.setRetrieveStoreGiftDetailResult(null);
		zxingBarcodeButton.relativeToEditText(inputViewCodeScan.getEditText());
		zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_BARCODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			String codeResult = data.getStringExtra("codeResult");	
			
			// As in the product screen, only the text after the first '?' of the scanned value
			// goes into the input, or the whole value when it has no '?', before the lookup runs.
			inputViewCodeScan.getEditText().setText(codeResult.substring(codeResult.indexOf("?")+1));
			handOnBarcode();
		}
	}
	public void onStoreGiftInfoChangeClick(View v  ) {
		// Keeps the edit screen from opening before any gift has loaded, or after reset has
		// cleared the model.
		if (queryModel.getRetrieveStoreGiftDetailResult() != null) {
			startActivity(new Intent(this, StoreGiftSaveActivity.class));
		}
	}
	
	/**
	 * Clears the previous gift from both the model and the screen, so no stale data can reach the
	 * edit screen while a new lookup runs.
	 */
	private void reset() {
		queryModel.setRetrieveStoreGiftDetailResult(null);
		StoreGiftInfoChangeTextView.setVisibility(View.GONE);
		storeGiftNo.setText("");
		storeGiftName.setText("");
		storeGiftCode.setText("");
		storeGiftStatus.setText("");
		storeGiftPoint.setText("");
		storeGiftInventory.setText("");
		appStatus.setText("");
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.query_store_gift_info;
	}


	@Override
	public void handOnBarcode() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);        
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		// The code is read before the input is cleared, and reset runs before the task starts, so
		// the edit link stays hidden until the new result's status allows it.
		final String code=inputViewCodeScan.getText();
		inputViewCodeScan.setText("");
		reset();
		BaseAsyncTask<RetrieveStoreGiftDetailResult> task = new BaseAsyncTask<RetrieveStoreGiftDetailResult>(
				this) {
			@Override
			protected RetrieveStoreGiftDetailResult doRequest() {
				return giftService.retrieveStoreGiftDetail(code);
			}
			@Override
			protected void handleResult(RetrieveStoreGiftDetailResult result) {
				// Each field is written only when the result has text for it; otherwise it keeps
				// the blank that reset left.
				if (StringUtils.hasText(result.getStoreGiftNo())) {
					storeGiftNo.setText(result.getStoreGiftNo());
				}
				if (StringUtils.hasText(result.getGiftName())) {
					storeGiftName.setText(result.getGiftName());
				}
				if (StringUtils.hasText(result.getBarCode())) {
					storeGiftCode.setText(result.getBarCode());
				}
				if (StringUtils.hasText(result.getStatus())) {
					storeGiftStatus.setText(result.getStatus());
					// The edit link appears only when the status equals this exact literal; any
					// other status leaves it hidden.
					if("待审核".equals(result.getStatus())){
						StoreGiftInfoChangeTextView.setVisibility(View.VISIBLE);
					}
				}
				if (StringUtils.hasText(result.getPoints()+"")) {
					storeGiftPoint.setText(MathUtils.getFormateNumber(result.getPoints()+""));
				}
				if (StringUtils.hasText(result.getInventory())) {
					storeGiftInventory.setText(result.getInventory()+"");
				}
				if (StringUtils.hasText(result.getAppUpShelfStatus())) {
					appStatus.setText(result.getAppUpShelfStatus());
				}
				// Stored last, after the fields are filled, so the edit screen reads the same gift
				// that is displayed.
				queryModel.setRetrieveStoreGiftDetailResult(result);
			}
		};
		task.execute();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Navigates up to the parent screen and still lets the base class handle the item.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
