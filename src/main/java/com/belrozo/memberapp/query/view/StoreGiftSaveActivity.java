/*
 * Lets a user edit a store gift's barcode, name, points and inventory and save them through
 * GiftService. initView fills the form from the detail held by the shared QueryModel, attaches a
 * leading-zero stripper to the points and inventory fields, and prepares a hidden result dialog. A
 * scan result arriving in onActivityResult fills the barcode field. onButtonSubmitClick checks all
 * four fields with isValid and then saves on a BaseAsyncTask, and the success dialog's cancel
 * button leads back to StoreGiftQueryActivity. That exit and the home button both clear the
 * QueryModel detail, so the next screen does not start with the old selection.
 */
package com.belrozo.memberapp.query.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.gift.beans.RetrieveStoreGiftDetailResult;
import com.belrozo.memberapp.gift.service.GiftService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.belrozo.memberapp.query.model.QueryModel;
import com.google.inject.Inject;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.query_act_store_gift_save)
public class StoreGiftSaveActivity extends BaseActivity implements ZxingBarcodeButton.ZxingBarcodeButtonListener {

	@Inject
	private QueryModel queryModel;
	@Inject
	private GiftService giftService;

	/**
	 * Result dialog created once in initView and reused; it stays hidden until a save succeeds,
	 * and its cancel button is the way back to the query screen.
	 */
	private CustomDialog messageDialog;

	@InjectView(R.id.BaseInputViewSecCodeScan)
	private BaseInputView inputViewCodeScan;
	@InjectView(R.id.BaseInputViewGiftName)
	private BaseInputView textViewGiftName;
	@InjectView(R.id.BaseInputViewGiftPoint)
	private BaseInputView textViewGiftPoint;
	@InjectView(R.id.BaseInputViewGiftInventory)
	private BaseInputView textViewGiftInventory;
	@InjectView(R.id.ZxingBarcodeButton)
	private ZxingBarcodeButton zxingBarcodeButton;

	@InjectResource(R.string.upload_store_gift_more_than_14_code)
	private String moreThan14Code;
	@InjectResource(R.string.upload_store_gift_unvaild_code)
	private String unVaildCode;
	@InjectResource(R.string.upload_store_gift_unvaild_name)
	private String unVaildName;
	@InjectResource(R.string.upload_store_gift_error_name)
	private String errorName;
	@InjectResource(R.string.upload_store_gift_unvaild_point)
	private String unVaildPoint;
	@InjectResource(R.string.upload_store_gift_point_error)
	private String errorPoint;
	@InjectResource(R.string.upload_store_gift_unvaild_inventory)
	private String unVaildInventory;
	@InjectResource(R.string.upload_store_gift_error_inventory)
	private String errorInventory;
	
	@InjectResource(R.string.save_store_gift_succeed)
	private String uploadSucceed;
	
	@InjectResource(R.string.upload_store_finsh)
	private String finsh;
	
	/**
	 * Detail copied from QueryModel in initView; besides filling the form, it supplies the store
	 * gift number that tells saveStoreGift which gift to update.
	 */
	private RetrieveStoreGiftDetailResult retrieveStoreGiftDetailResult;
	
	/**
	 * Last barcode text read by handOnBarcode; starts empty.
	 */
	private String code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
	}

	private void initView() {

		

		textViewGiftPoint.getEditText().addTextChangedListener(textWatcher);
		textViewGiftInventory.getEditText().addTextChangedListener(textWatcher);
		zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_BARCODE);

		// The detail may be null, in which case the form fields are left as the layout defines
		// them.
		retrieveStoreGiftDetailResult = queryModel.getRetrieveStoreGiftDetailResult();

		if (retrieveStoreGiftDetailResult != null) {
			inputViewCodeScan.setText(retrieveStoreGiftDetailResult.getBarCode());
			textViewGiftName.setText(retrieveStoreGiftDetailResult.getGiftName());
			textViewGiftPoint.setText("" + retrieveStoreGiftDetailResult.getPoints());
			textViewGiftInventory.setText(retrieveStoreGiftDetailResult.getInventory());
		}
		
		// Calling show() and then cancel() at once leaves the dialog built but hidden;
		// handleResult shows it again after a successful save.
		messageDialog = new CustomDialog(StoreGiftSaveActivity.this, R.style.MyDialog);
		messageDialog.show();
		messageDialog.cancel();
		messageDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				messageDialog.dismiss();
				// Clearing the shared detail keeps a later visit to this screen from filling the
				// form with the gift just saved.
				queryModel.setRetrieveStoreGiftDetailResult(null);
				Intent intent = new Intent(getApplicationContext(), StoreGiftQueryActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing query screen in
				// the task, so pressing back there does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
				finish();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		if (data != null) {
			String codeResult = data.getStringExtra("codeResult");
			// Keeps only the text after the first '?'. With no '?', indexOf gives -1, so the start
			// index is 0 and the whole string is kept; for example "p?6901234" becomes "6901234".
			inputViewCodeScan.getEditText().setText(codeResult.substring(codeResult.indexOf("?") + 1));
			// Runs the same handling as a manual barcode entry.
			handOnBarcode();
		}
	}

	@Override
	public void handOnBarcode() {

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard, then stores the barcode field's text in code and writes that
		// same text back to the field.
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		code = inputViewCodeScan.getText();
		inputViewCodeScan.setText(code);
	}

	// Strips leading zeros from numeric inputs
	private final TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Deleting from the Editable fires the watcher again, so each pass removes one leading
			// zero: typing "007" leaves "7", and a lone "0" leaves the field empty.
			if (s.length() > 0) {
				if (s.charAt(0) == '0') {
					s.delete(0, 1);
				}
			}
		}

	};

	public void onButtonSubmitClick(View view) {

		// Nothing is sent unless isValid passes; on failure isValid has already shown a warning.
		if (this.isValid()) {
			BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(this) {

				@Override
				protected CommonResult doRequest() {
					// Reads the field texts at request time and pairs them with the store gift
					// number of the detail loaded in initView.
					return giftService.saveStoreGift(retrieveStoreGiftDetailResult.getStoreGiftNo(),inputViewCodeScan.getText(), textViewGiftName.getText(), textViewGiftPoint.getText(), textViewGiftInventory.getText());
				}

				@Override
				protected void handleResult(CommonResult result) {

					// Reuses the hidden dialog as a success notice with the finish label on cancel
					// and the confirm button hidden, so the cancel listener set in initView is the
					// only exit it offers.
					messageDialog.show();
					messageDialog.setMessage(uploadSucceed);
					messageDialog.setCancelText(finsh, 0);
					messageDialog.setConfirmVisabel(false);
				}

			};

			task.execute();

		}
	}

	private boolean isValid() {

		// Checks run in order and stop at the first failure, which shows its own warning toast;
		// true is returned only when every check passes.
		boolean isValid = false;

		if (!StringUtils.hasText(inputViewCodeScan.getText())) {
			this.toastWarnMessage(unVaildCode);
		} else if (inputViewCodeScan.getText().length() > 14) {
			this.toastWarnMessage(moreThan14Code);
		} else if (!StringUtils.hasText(textViewGiftName.getText())) {
			this.toastWarnMessage(unVaildName);
		} else if (ValidationUtils.getStringRealLength(textViewGiftName.getText()) > 14) {
			this.toastWarnMessage(errorName);
		} else if (!StringUtils.hasText(textViewGiftPoint.getText())) {
			this.toastWarnMessage(unVaildPoint);
		} else if (Double.parseDouble(textViewGiftPoint.getText()) <= 0) {
			this.toastWarnMessage(errorPoint);
		} else if (!StringUtils.hasText(textViewGiftInventory.getText())) {
			this.toastWarnMessage(unVaildInventory);
		} else if (Double.parseDouble(textViewGiftInventory.getText()) <= 0) {
			this.toastWarnMessage(errorInventory);
		} else {
			isValid = true;
		}
		return isValid;
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.query_store_gift_info;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:

			// Clears the shared detail before going up, as the dialog's exit does.
			queryModel.setRetrieveStoreGiftDetailResult(null);
			NavUtils.navigateUpFromSameTask(this);
			break;
		}

		// Every item, home included, is still passed to the superclass.
		return super.onMenuItemSelected(featureId, item);
	}
}
