/*
 * Runs a redeem after a security code is typed or scanned as a two-dimension code. The code is
 * first validated against the phone number and barcode held in the shared RedeemModel, then a
 * redeem serial number is fetched, and then the gift is redeemed with that serial. Each step
 * starts the next from its handleResult, so the three requests run strictly in order. The
 * isHangding flag blocks a second run while the chain is in flight; it is cleared on a non-"00"
 * code, on an exception, or when the final request finishes. A completed redeem stores its result
 * in RedeemModel and replaces this screen with the success screen.
 */
package com.belrozo.memberapp.redeem.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.QuerySerialNumberResult;
import com.belrozo.memberapp.common.enums.SerialType;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.belrozo.memberapp.redeem.beans.RedeemGiftResult;
import com.belrozo.memberapp.redeem.model.RedeemModel;
import com.belrozo.memberapp.redeem.service.RedeemService;
import com.belrozo.memberapp.security.beans.ValidateSecurityCodeResult;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.redeem_act_security_code_scan)
public class RedeemSecCodeScanActivyty extends BaseActivity implements ZxingBarcodeButton.ZxingBarcodeButtonListener{
	
	@InjectView(R.id.redeemBaseInputViewSecCodeScan)
	private BaseInputView inputViewCodeScan;
	
	@InjectView(R.id.redeemZxingBarcodeButton)
	private ZxingBarcodeButton zxingBarcodeButton;

	 @Inject
	    private CommonService commonService;

	 @Inject
	 private RedeemService redeemService;
	 @Inject
	 private RedeemModel redeemModel;
	 /**
	  * Holds the code captured when handling starts, because the input field is cleared at once
	  * and the later requests read this value instead.
	  */
	 private String code;
	
	 /**
	  * Guard against overlapping runs; it is set at the start of handOnBarcode and cleared only in
	  * the failure, exception and finally paths below.
	  */
	 private boolean isHangding = false;
	 
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);
        zxingBarcodeButton.relativeToEditText(inputViewCodeScan.getEditText());
        zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_TWO_DIMENSION_CODE);
    }
    
    private boolean isHandInput = true;

    
	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_redeem;
	}
	
	@InjectResource(R.string.redeem_hand_input_code_in_5_second_warn)
	private String fiveSecondWarn;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned Intent is handled; when data is null, nothing is filled in and no redeem
        // starts.
        if(data!=null)
        {
           String s = data.getStringExtra("codeResult");
           // Keeps only the text after the first "?", e.g. "x?ABC123" gives "ABC123"; with no "?",
           // indexOf returns -1, so substring(0) keeps the whole string.
           inputViewCodeScan.getEditText().setText(s.substring(s.indexOf("?")+1));
           // Marks the code as scanned rather than typed, then runs the same handling as a manual
           // entry.
           isHandInput = false;
           handOnBarcode();
        }
    }

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// Closes the screen with a custom exit animation instead of navigating up; the event
			// still reaches the superclass afterwards.
			finish();
			super.overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
			break;
		default:

			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void handOnBarcode()
	{
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    // The keyboard is toggled before the guard, so this also happens when a run is already in
	    // progress and the call returns early.
	    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);  
	    
	    // ignore further scans while a redeem is still in progress
	    if (isHangding == false) {
            isHangding = true;
        } else {
            return;
        }
        // Clearing the field lets the next entry start empty, while the code field keeps the value
        // for all three requests.
        code = inputViewCodeScan.getText();
        inputViewCodeScan.setText("");

        BaseAsyncTask<ValidateSecurityCodeResult> validateSecurityCodeTask =
                new BaseAsyncTask<ValidateSecurityCodeResult>(this)
                {

	            @Override
	            protected ValidateSecurityCodeResult doRequest()
	            {
	                return redeemService.validateSecurityCode(redeemModel.getPhoneNumber() , code,redeemModel.getBarcode());
	            }
	
	            @Override
	            protected void handleResult(ValidateSecurityCodeResult result)
	            {
	                BaseAsyncTask<QuerySerialNumberResult> asyncTaskSerialNumber = 
                            new BaseAsyncTask<QuerySerialNumberResult>(RedeemSecCodeScanActivyty.this)
                            {
    
                            @Override
                            protected QuerySerialNumberResult doRequest()
                            {
                                // The serial type number is turned into a String by concatenating
                                // it with "".
                                return commonService.querySerialNumber(SerialType.REDEEM.getType() + "");
                            }
        
                            @Override
                            protected void handleResult(final QuerySerialNumberResult querySerialNumberResult)
                            {
                                BaseAsyncTask<RedeemGiftResult> asyncTaskRedeemGift = 
                                        new BaseAsyncTask<RedeemGiftResult>(RedeemSecCodeScanActivyty.this)
                                        {
                                        
                                        @Override
                                        protected RedeemGiftResult doRequest()
                                        {
                                            // Builds an array with one string holding the barcode
                                            // and code joined by a comma, e.g. barcode "B1" and
                                            // code "C2" give ["B1,C2"].
                                            String giftList = "[\"" + redeemModel.getBarcode() + "," + code + "\"]";
                                            return redeemService.redeemGift(redeemModel.getPhoneNumber() ,querySerialNumberResult.getSerialNumber(),giftList );
                                        }
                    
                                        @Override
                                        protected void handleResult(RedeemGiftResult redeemGiftResult)
                                        {
                                            redeemModel.setRedeemGiftResult(redeemGiftResult);
                                            startActivity(new Intent(getApplicationContext(),RedeemSucceedActivity.class));
                                            // Finishing here keeps Back on the success screen from
                                            // returning to this scan screen.
                                            RedeemSecCodeScanActivyty.this.finish();
                                        }
                                       
                                        @Override
                                        protected void onFinally() throws RuntimeException
                                        {
                                            super.onFinally();
                                            // Releases the guard when the redeem request finishes,
                                            // since the two earlier steps release it only when
                                            // they fail.
                                            isHangding = false;
                                        }

                                        };
                                asyncTaskRedeemGift.execute();
                            }
                            
                            @Override
                            protected void onSuccess(QuerySerialNumberResult serialNumberResult)
                                    throws Exception
                            {
                                // A null result or a code other than "00" clears the guard; both
                                // branches still pass the result to the superclass.
                                if (serialNumberResult != null && "00".equals(serialNumberResult.getCode()))
                                {
                                    super.onSuccess(serialNumberResult);
                                }
                                else
                                {
                                    isHangding = false;
                                    super.onSuccess(serialNumberResult);
                                }
                            }
                            
                            protected void onException(Exception exception) throws RuntimeException
                            {
                                // On an exception while fetching the serial number, the guard is
                                // cleared so a new code can be handled.
                                isHangding = false;
                                super.onException(exception);
                            }
        
                        };
                asyncTaskSerialNumber.execute();
	            }
	            
	            
	            @Override 
				protected void onSuccess( ValidateSecurityCodeResult validateSecurityCodeResult) throws Exception 
				{ 
				  // Same rule for the validation step: only a "00" code keeps the guard set while
				  // the next request is started.
				  if("00".equals(validateSecurityCodeResult.getCode())) 
				  { 
				        super.onSuccess( validateSecurityCodeResult); 
				  } 
				  else 
				  { 
				        isHangding = false;
				        super.onSuccess( validateSecurityCodeResult); 
				  } 
				}
	            
	            protected void onException(Exception exception) throws RuntimeException
                {
                    // On an exception during validation, the guard is cleared so the user can
                    // enter or scan again.
                    isHangding = false;
                    super.onException(exception);
	            }
	        
	        };
	        validateSecurityCodeTask.execute();
	}
	
	
	 
}
