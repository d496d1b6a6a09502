/*
 * Looks up a product by barcode and shows its details in read-only fields. The barcode is either
 * typed into the input or returned by the scanner through onActivityResult. Both paths end in
 * handOnBarcode, which takes the input text, clears it and passes it to loadData. loadData blanks
 * every field first, then fills them from the service result when the async task succeeds.
 */
package com.belrozo.memberapp.query.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.DisplayFieldForProduct;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.belrozo.memberapp.product.beans.QueryProductInfoResult;
import com.belrozo.memberapp.product.service.ProductService;
import com.google.inject.Inject;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 商品查询
 * 
 * 
 */
@ContentView(R.layout.member_act_product_query)
public class ProductQueryActivity extends BaseActivity implements
		ZxingBarcodeButton.ZxingBarcodeButtonListener {

	@InjectView(R.id.BaseInputViewSecCodeScan)
	private BaseInputView codeScan;

	@InjectView(R.id.ZxingBarcodeButton)
	private ZxingBarcodeButton barcodeButton;

	@InjectView(R.id.productName)
	private DisplayFieldForProduct productName;

	@InjectView(R.id.internationalCode)
	private DisplayFieldForProduct internationalCode;

	@InjectView(R.id.status)
	private DisplayFieldForProduct status;

	@InjectView(R.id.placeOfOorigin)
	private DisplayFieldForProduct placeOfOorigin;

	@InjectView(R.id.benefits)
	private DisplayFieldForProduct benefits;

	@InjectView(R.id.use)
	private DisplayFieldForProduct use;

	@InjectView(R.id.adaptToTheCrowd)
	private DisplayFieldForProduct adaptToTheCrowd;

	@InjectResource(R.string.scan_tip)
	private String scanTip;
	
	@Inject
	private ProductService productService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		// Binds the scan button to the input's edit text and limits it to barcode scanning.
		barcodeButton.relativeToEditText(codeScan.getEditText());
		barcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_BARCODE);
	}

	private void loadData(String barCode) {
		emptyTextView();
		final String barCode_ = barCode;
		new BaseAsyncTask<QueryProductInfoResult>(this){

			@Override
			public QueryProductInfoResult doRequest() {
				return productService.
						queryProductInfo(barCode_);
			}
			
			@Override
            protected void handleResult(QueryProductInfoResult result) {
				if("true".equals(result.getIsPoints())){
					
				}
				productName.setValueText(result.getProductName());
				internationalCode.setValueText(result.getSeriesNumber());
				// The field named status shows the result's redeem point value.
				status.setValueText(result.getRedeemPoint());
				placeOfOorigin.setValueText(result.getProducingArea());
				benefits.setValueText(result.getProductEfficacy());
				use.setValueText(result.getTakeWay());
				adaptToTheCrowd.setValueText(result.getIntendedPopulation());
            }

		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a returned result with data is handled. The text after the first '?' is kept, so
		// 'x?123' gives '123'; a code with no '?' is kept whole, because indexOf returns -1 and
		// substring(0) is the entire string.
		if(data != null){
			String codeResult = data.getStringExtra("codeResult");		
			codeScan.getEditText().setText(codeResult.substring(codeResult.indexOf("?")+1));
			handOnBarcode();
		}
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.product_query;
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

	@Override
	public void handOnBarcode() {
		// The input is read and cleared before the lookup, so the next scan or entry starts empty;
		// blank input only shows the scan tip.
		String barCode = codeScan.getText();
		codeScan.getEditText().setText("");
		if (StringUtils.hasText(barCode)) {
			loadData(barCode);
		}else{
			toastWarnMessage(scanTip);
		}
	}
	
	/**
	 * Runs before each lookup so an earlier product's details never stay on screen while the new
	 * one loads.
	 */
	private void emptyTextView(){
		productName.setValueText("");
		internationalCode.setValueText("");
		status.setValueText("");
		placeOfOorigin.setValueText("");
		benefits.setValueText("");
		use.setValueText("");
		adaptToTheCrowd.setValueText("");
	}

}
