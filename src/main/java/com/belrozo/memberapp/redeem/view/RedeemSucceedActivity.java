/*
 * Shows the result of a redeem and lets the member redeem more by typing or scanning a barcode on
 * the same screen. A code goes through handOnBarcode: a background task validates it, and if a
 * security code is needed the barcode is stored on the model and the scan screen takes over.
 * Otherwise a serial number is fetched and the gift redeemed in two chained tasks, after which the
 * list fragment and summary texts are rebuilt from the model. isHangding blocks new codes during
 * validation and is cleared in the validation task's onFinally. The screen also leads back to gift
 * selection or to home.
 */
package com.belrozo.memberapp.redeem.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.beans.QuerySerialNumberResult;
import com.belrozo.memberapp.common.enums.SerialType;
import com.belrozo.memberapp.common.model.AppModel;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.belrozo.memberapp.redeem.beans.RedeemGiftResult;
import com.belrozo.memberapp.redeem.beans.ValidateBarcodeResult;
import com.belrozo.memberapp.redeem.model.RedeemModel;
import com.belrozo.memberapp.redeem.service.RedeemService;
import com.belrozo.memberapp.redeem.view.fragments.RedeemListFragmentRedeemSucceed;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The barcode button's listener callback is handOnBarcode.
 */
@ContentView(R.layout.redeem_fgm_succeed)
public class RedeemSucceedActivity extends BaseFragmentActivity implements ZxingBarcodeButton.ZxingBarcodeButtonListener {

    @Inject
    private RedeemModel redeemModel;
    @Inject
    private RedeemService redeemService;
    @Inject
    private CommonService commonService;
    private RedeemListFragmentRedeemSucceed fragment;
    @Inject
    private AppModel appModel;
    @InjectView(R.id.textViewRedeemSucceed)
    private TextView textViewRedeemSucceed;
    @InjectView(R.id.textViewThisTime)
    private TextView textViewThisTime;
    @InjectView(R.id.buttonComplete)
    private Button buttonComplete;// 结束兑换
    @InjectView(R.id.ZxingBarcodeButton)
    private ZxingBarcodeButton zxingBarcodeButton;
    @InjectView(R.id.BaseInputViewSecCodeAccSucceed)
    private BaseInputView inputViewCodeScan;
    /**
     * Code taken from the input field; the field is cleared at once, so background tasks read this
     * copy.
     */
    private String code;
    /**
     * True while a barcode is being validated; further calls to handOnBarcode are ignored.
     */
    private boolean isHangding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);
        // Sets the model flag that asks the home view to refresh.
        appModel.setRefreshHomeView(true);
        // Scan results from the button go into the input view's edit text.
        zxingBarcodeButton.relativeToEditText(inputViewCodeScan.getEditText());
        zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_BARCODE);
        fragment = new RedeemListFragmentRedeemSucceed();
        // The fragment is filled from the model's redeemed-gift list and placed into its
        // container.
        fragment.setRedeemGifts(redeemModel.getRedeemGiftsList());
        getSupportFragmentManager().beginTransaction().replace(R.id.listViewFragmentRedeemSucceed, fragment).commit();
        initData();
    }

    /**
     * Fills the two summary lines from the model: available points, then gift count and points
     * spent. It is called again after each further redeem.
     */
    private void initData() {
        textViewRedeemSucceed.setText(HtmlUtil.setResourcesContext(getApplicationContext())
                .add(R.string.redeem_succeed, R.color.content_text)
                .add(MathUtils.getFormateNumber(redeemModel.getAvailablePoints()), R.color.blue_number).getSpanned());

        textViewThisTime.setText(HtmlUtil.setResourcesContext(getApplicationContext())
                .add(R.string.this_time, R.color.content_text)
                .add(redeemModel.getRedeemGiftsList().size() + "", R.color.blue_number)
                .add(R.string.gifts_need_poins, R.color.content_text)
                .add(MathUtils.getFormateNumber(redeemModel.getRedeemPoints() + ""), R.color.red_number).getSpanned());

    }

    // 继续选择礼品
    public void onRedeemSucceedContinueSelectGiftsTextViewClick(View view) {
        // Gift state is reset before returning to selection, and this screen is finished.
        redeemModel.resetGifts();
        Intent intent = new Intent(getApplicationContext(), RedeemSelectGiftsActivity.class);
        startActivity(intent);
        finish();
    }

    // 结束兑换
    @SuppressLint("InlinedApi")
    public void onRedeemSucceedCompleteButtonClick(View view) {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // CLEAR_TOP removes activities above an existing home screen. The model is fully reset
        // after home starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        redeemModel.resetAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is treated as a scan result; the request and result codes are not
        // checked.
        if (data != null) {
            String scanResult = data.getStringExtra("codeResult");
            // Keeps the text after the first '?'. Example: "x?123" gives "123"; with no '?',
            // indexOf returns -1, so the whole string is kept.
            inputViewCodeScan.getEditText().setText(scanResult.substring(scanResult.indexOf("?") + 1));
            handOnBarcode();
        }
    }

    @Override
    public void handOnBarcode() {

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        if (!isHangding) {
            isHangding = true;
            // The code is copied before the field is cleared because doRequest runs later on
            // another thread.
            code = inputViewCodeScan.getText();
            inputViewCodeScan.setText("");
            BaseAsyncTask<ValidateBarcodeResult> validateBarcodeTask = new BaseAsyncTask<ValidateBarcodeResult>(this) {
                @Override
                protected ValidateBarcodeResult doRequest() {
                    return redeemService.validateBarcode(redeemModel.getPhoneNumber(), code);
                }

                @Override
                protected void handleResult(ValidateBarcodeResult validateBarcodeResult) {
                    // A code that needs a security code is stored on the model and this screen is
                    // replaced by the scan screen.
                    if (validateBarcodeResult.isIsNeedSecurityCode()) {
                        Log.i("需要防伪码", validateBarcodeResult.isIsNeedSecurityCode() + "");
                        redeemModel.setBarcode(code);
                        startActivity(new Intent(getApplicationContext(), RedeemSecCodeScanActivyty.class));
                        finish();
                    } else {
                        Log.i("不需要防伪码", validateBarcodeResult.isIsNeedSecurityCode() + "");
                        BaseAsyncTask<QuerySerialNumberResult> querySerialNumberTask = new BaseAsyncTask<QuerySerialNumberResult>(RedeemSucceedActivity.this) {

                            @Override
                            protected QuerySerialNumberResult doRequest() {
                                // A fresh serial number of the redeem type is fetched before each
                                // direct redeem.
                                return commonService.querySerialNumber(SerialType.REDEEM.getType() + "");
                            }

                            @Override
                            protected void handleResult(final QuerySerialNumberResult querySerialNumberResult) {
                                BaseAsyncTask<RedeemGiftResult> redeemGiftTask = new BaseAsyncTask<RedeemGiftResult>(RedeemSucceedActivity.this) {

                                    @Override
                                    protected RedeemGiftResult doRequest() {
                                        // Runs only after the serial query returns, since it uses
                                        // that serial number together with the validated code.
                                        return redeemService.redeemGift(redeemModel.getPhoneNumber(), querySerialNumberResult.getSerialNumber(), "[\"" + code + ",\"]");
                                    }

                                    @Override
                                    protected void handleResult(RedeemGiftResult redeemGiftResult) {
                                        // The result goes to the model first; the fragment and
                                        // summary texts then redraw from it.
                                        redeemModel.setRedeemGiftResult(redeemGiftResult);
                                        fragment.notifyDataSetChanged();
                                        initData();

                                    }
                                };
                                redeemGiftTask.execute();
                            }
                        };
                        querySerialNumberTask.execute();
                    }
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    // Releases the guard once validation ends; the nested serial and redeem tasks
                    // are not covered by it.
                    isHangding = false;
                }
            };
            validateBarcodeTask.execute();
        }
    }

    @Override
    protected int getActionBarTitleResId() {
        return R.string.store_redeem;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes to the parent activity; the call still falls through to super.
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                break;
        }

        return super.onMenuItemSelected(featureId, item);
    }
}
