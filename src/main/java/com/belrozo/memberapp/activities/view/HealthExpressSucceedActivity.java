/*
 * Final screen of a health express redemption, which also starts the next scan. It reads the
 * redemption result that an earlier step stored in the shared ActivitiesModel, shows the redeemed
 * gifts in a list fragment and writes two summary lines, one of which totals the gifts' points. A
 * barcode, typed or returned by the scanner through onActivityResult, goes to handOnBarcode. That
 * method validates the barcode with the model's activity code, saves it in the model and opens
 * HealthExpressSecCodeScanActivyty. The complete button returns to HomeActivity and clears the
 * model.
 */
package com.belrozo.memberapp.activities.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.beans.RedeemGift;
import com.belrozo.memberapp.activities.beans.RedeemGiftByActivityHealthCarResult;
import com.belrozo.memberapp.activities.beans.ValidateBarcodeWithActivityHealthCarResult;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.activities.service.ActivitiesService;
import com.belrozo.memberapp.activities.view.fragments.BigHealthExpressListFragmentSucceed;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.google.inject.Inject;

import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activities_act_big_health_express_succeed)
public class HealthExpressSucceedActivity extends BaseFragmentActivity implements ZxingBarcodeButton.ZxingBarcodeButtonListener {

    @InjectView(R.id.textViewRedeemSucceed)
    private TextView textViewRedeemSucceed;

    @InjectView(R.id.BaseInputViewSecCodeAccSucceed)
    private BaseInputView inputViewCodeScan;

    @InjectView(R.id.ZxingBarcodeButton)
    private ZxingBarcodeButton zxingBarcodeButton;

    @Inject
    ActivitiesService activitiesService;

    @Inject
    ActivitiesModel activitiesModel;

    /**
     * Set while a barcode validation is running, so repeated taps or scans start no second
     * request; the task's onFinally clears it again.
     */
    private boolean isHangding =false;

    /**
     * Created in initView and attached only when there are gifts to list.
     */
    private BigHealthExpressListFragmentSucceed fragment ;

    /**
     * Barcode captured when validation starts. doRequest and handleResult read this field, not the
     * input, because onSuccess empties the input before the base success handling runs.
     */
    private String code;

    @InjectView(R.id.textViewThisTime)
    private TextView textViewThisTime;

    @InjectView(R.id.buttonComplete)
    private Button buttonComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarBackground(BLUE_ACTION_BAR);

        initView();
    }

    private void initView(){
        // The result was put in the shared model by an earlier step; this screen only reads it.
        RedeemGiftByActivityHealthCarResult result = activitiesModel.getRedeemGiftByActivityHealthCarResult();

        // Ties the scan button to the input's edit text and limits it to barcodes.
        zxingBarcodeButton.relativeToEditText(inputViewCodeScan.getEditText());
        zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_BARCODE);

        fragment = new BigHealthExpressListFragmentSucceed();

        // With no result, or with a null or empty gift list, no fragment is attached and both text
        // views keep their layout text.
        if (result != null && result.getRedeemGiftWithActivityList() != null && result.getRedeemGiftWithActivityList().size() > 0){
            fragment.setRedeemGifts(result.getRedeemGiftWithActivityList());
            getSupportFragmentManager().beginTransaction().replace(R.id.listViewFragmentRedeemSucceed,fragment).commit();

            // First line: the succeed text followed by the available points, formatted and colored
            // blue.
            textViewRedeemSucceed.setText(HtmlUtil.setResourcesContext(this)
                            .add(R.string.activities_big_health_express_succeed, R.color.content_text)
                            .add(MathUtils.getFormateNumber(result.getAvailablePoints()), R.color.blue_number)
                            .getSpanned()
            );
            // Second line joins the this_time text, the gift count, the gifts_need_poins text and
            // the formatted total from getRedeemPoints, with the numbers colored.
            textViewThisTime.setText(HtmlUtil.setResourcesContext(this)
                            .add(R.string.this_time, R.color.content_text)
                            .add(result.getRedeemGiftWithActivityList().size()+"", R.color.blue_number)
                            .add(R.string.gifts_need_poins, R.color.content_text)
                            .add(MathUtils.getFormateNumber(getRedeemPoints(result.getRedeemGiftWithActivityList())+""), R.color.red_number)
                            .getSpanned()
            );
        }

    }

    /**
     * Sums each gift's exchange points as an int. A null or blank value counts as 0, so "30", ""
     * and "20" give 50. Non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    private int getRedeemPoints(List<RedeemGift> redeemGifts){
        int count = 0;
        for (RedeemGift gift : redeemGifts){
            count += Integer.parseInt(StringUtils.hasText(gift.getExchangePoints())?gift.getExchangePoints() : "0");
        }
        return count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null) {
            // If the scanned text has no '?', indexOf gives -1, so the substring starts at 0 and
            // the whole text is kept; "a?b?c" keeps "b?c".
            String resultString = data.getStringExtra("codeResult");
            // keep only the part after the first '?'
            inputViewCodeScan.getEditText().setText(resultString.substring(resultString.indexOf("?")+1));
            // Validation starts at once, so a scan needs no extra tap.
            handOnBarcode();
        }
    }
    @Override
    public void handOnBarcode() {
        // The soft keyboard is toggled on every call, before the busy check.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
        if(!isHangding){
            isHangding = true;

            code = inputViewCodeScan.getText();

            BaseAsyncTask<ValidateBarcodeWithActivityHealthCarResult> task = new BaseAsyncTask<ValidateBarcodeWithActivityHealthCarResult>(this){

                @Override
                protected ValidateBarcodeWithActivityHealthCarResult doRequest() {
                    // Sends the captured barcode together with the activity code held in the
                    // model.
                    return activitiesService.validateBarcodeWithActivityHealthCar(code,activitiesModel.getActiviesCode());
                }

                @Override
                protected void onSuccess(ValidateBarcodeWithActivityHealthCarResult t) throws Exception {
                    inputViewCodeScan.setText("");
                    super.onSuccess(t);
                }

                @Override
                protected void handleResult(ValidateBarcodeWithActivityHealthCarResult result) {
                    // Stores the barcode for the next screen, then opens it; this screen stays on
                    // the back stack.
                    activitiesModel.setBarCode(code);
                    startActivity(new Intent(HealthExpressSucceedActivity.this, HealthExpressSecCodeScanActivyty.class));
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    isHangding =false;
                    super.onFinally();
                }
            };
            task.execute();

        }
    }

    /**
     * Complete button handler. FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
     * HomeActivity in the task. resetAll then clears the shared model for the next redemption.
     */
    public void onRedeemSucceedCompleteButtonClick(View view){
        Intent intent = new Intent(HealthExpressSucceedActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        activitiesModel.resetAll();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes to the declared parent activity, and super still receives the item.
                NavUtils.navigateUpFromSameTask(this);
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected int getActionBarTitleResId() {
        // Activity code "B" picks the big health express title; any other code, null included,
        // picks the small one.
        return "B".equals(activitiesModel.getActiviesCode())?R.string.activities_big_health_express:R.string.activities_small_health_express;
    }
}
