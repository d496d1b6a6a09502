/*
 * Gift barcode scan step of a point redemption. It shows the member name, phone and point balance
 * from the trade password result stored in ActivitiesModel by the previous step. A barcode, typed
 * or returned by the scanner, is validated by the service. On success it is saved in the model and
 * PointRedeemSecCodeScanActivyty is opened. A separate button opens gift selection, and the
 * model's gift selection is cleared each time this screen starts.
 */
package com.belrozo.memberapp.activities.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.beans.ValidateBarcodeWithActivityResult;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityResult;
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
 * 类描述：礼品扫码
 */
@ContentView(R.layout.activities_act_point_redeem_barcode_scan)
public class PointRedeemBarCodeScanActivity extends BaseActivity implements ZxingBarcodeButton.ZxingBarcodeButtonListener {

    @InjectView(R.id.textViewRedeemName)
    private TextView textViewRedeemName;

    @InjectView(R.id.textViewRedeemPhone)
    private TextView textViewRedeemPhone;

    @InjectView(R.id.textViewRedeemBalance)
    private TextView textViewRedeemBalance;

    @InjectView(R.id.BaseInputViewSecCodeScan)
    private BaseInputView inputViewCodeScan;

    @InjectView(R.id.ZxingBarcodeButton)
    private ZxingBarcodeButton zxingBarcodeButton;

    @Inject
    private ActivitiesService activitiesService;

    /**
     * Cached from the model in initView and used only to fill the member fields.
     */
    private ValidateTradePasswordWithActivityResult validateTradePasswordWithActivityResult;

    @Inject
    private ActivitiesModel activitiesModel;

    private String code;

    /**
     * Set while a validation request is running, so repeated scans or taps start no second
     * request; the task's onFinally clears it.
     */
    private boolean isHangding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarBackground(BLUE_ACTION_BAR);

        initView();
    }

    private void initView() {
        validateTradePasswordWithActivityResult = activitiesModel.getValidateTradePasswordWithActivityResult();

        // Without a stored result, the name, phone and balance views keep their layout text.
        if (validateTradePasswordWithActivityResult != null) {
            textViewRedeemName.setText(validateTradePasswordWithActivityResult.getMemberName());
            textViewRedeemPhone.setText(validateTradePasswordWithActivityResult.getPhoneNumber());
            // The balance line is the member_blance label, the formatted available points in red
            // and the points label; 0 is passed as the color of both labels.
            textViewRedeemBalance.setText(HtmlUtil.setResourcesContext(getApplicationContext())
                            .add(R.string.member_blance, 0)
                            .add(MathUtils.getFormateNumber(validateTradePasswordWithActivityResult.getAvailablePoints() + ""), R.color.red)
                            .add(R.string.points, 0)
                            .getSpanned()
            );
        }

        // Ties the scan button to the input's edit text and limits it to barcodes.
        zxingBarcodeButton.relativeToEditText(inputViewCodeScan.getEditText());
        zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_BARCODE);
    }

    @Override
    protected void onStart() {
        // Runs on every start, including when the user comes back from later steps, so any earlier
        // gift selection in the model is cleared before the screen is shown again.
        activitiesModel.resetGifts();
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the scanner text. If it has no '?', indexOf gives -1, the substring starts at 0
        // and the whole text is kept.
        if (data != null) {
            String resultString = data.getStringExtra("codeResult");
            // keep only the part after the first '?'
            inputViewCodeScan.getEditText().setText(resultString.substring(resultString.indexOf("?") + 1));
            handOnBarcode();
        }
    }

    @Override
    public void handOnBarcode() {
        // The soft keyboard is toggled on every call, before the busy check.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        if (!isHangding) {
            isHangding = true;
            // Captured into a field because onSuccess empties the input before handleResult reads
            // the code.
            code = inputViewCodeScan.getText();
            BaseAsyncTask<ValidateBarcodeWithActivityResult> task = new BaseAsyncTask<ValidateBarcodeWithActivityResult>(this) {

                @Override
                protected ValidateBarcodeWithActivityResult doRequest() {
                    // Only the barcode is sent; no activity code is included.
                    return activitiesService.validateBarcodeWithActivity(code);
                }

                @Override
                protected void onSuccess(ValidateBarcodeWithActivityResult t) throws Exception {
                    inputViewCodeScan.setText("");
                    super.onSuccess(t);
                }

                @Override
                protected void handleResult(ValidateBarcodeWithActivityResult result) {
                    // Stores the barcode for the next screen, then opens it; this screen stays on
                    // the back stack.
                    activitiesModel.setBarCode(code);
                    startActivity(new Intent(PointRedeemBarCodeScanActivity.this, PointRedeemSecCodeScanActivyty.class));
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    isHangding = false;
                    super.onFinally();
                }
            };
            task.execute();

        }
    }

    /**
     * Opens gift selection without any barcode.
     */
    public void orderRedeemBtnOnClick(View view) {
        startActivity(new Intent(PointRedeemBarCodeScanActivity.this, PointRedeemSelectGiftsActivity.class));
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
        return R.string.activities_point_redeem;
    }
}
