/*
 * Entry screen for the 300-point casual exchange. The scan button opens ScanCodeActivity with
 * scan_code 0. Pressing Enter in the phone field always shows the not-eligible tips dialog (type
 * 2). That dialog's button opens Integral300CasualExchangePasswordActivity, while the
 * already-joined type (1) only dismisses the dialog. The dialog texts are fixed strings chosen by
 * type.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.utils.ActivityNavigator;

public class Integral300CasualExchangeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Dialog type codes used both to pick the message and to pick the button action; they must be
     * compile-time constants to serve as switch case labels.
     */
    private final int alreadyJoinedDialogType = 1;
    private final int notEligibleDialogType = 2;
    private EditText memberPhoneInput;
    private AlertDialogFragment tipsDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral300_casual_exchange;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.hint_300_integral_exchange);
        findRootViewById(R.id.btn_scan_code).setOnClickListener(this);
        memberPhoneInput = findRootViewById(R.id.et_member_phone);
        // Enter is caught through a key listener on the phone field rather than through a submit
        // button.
        memberPhoneInput.setOnKeyListener(enterKeyListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_scan_code:
                Bundle bundle = new Bundle();
                bundle.putInt("scan_code", 0);
                ActivityNavigator.startActivityWithBundle(context, ScanCodeActivity.class, bundle, "");
                break;
        }
    }

    View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Matching only ACTION_UP makes one Enter press fire once, although both the down and
            // up events reach this listener; returning true consumes the key.
            if (event.getAction() == KeyEvent.ACTION_UP
                    && keyCode == KeyEvent.KEYCODE_ENTER) {
                showTipsDialog(2);
                return true;
            }
            return false;
        }
    };

    public void showTipsDialog(final int dialogType) {
        // Any type other than 1 or 2 leaves the message empty.
        String msg = "";
        switch (dialogType) {
            case alreadyJoinedDialogType:
                msg = "尊敬的homan,您已于10:00在**店参加过***,请勿重复参加!";
                break;
            case notEligibleDialogType:
                msg = "尊敬的homan,您当前账户暂不满足****条件,无法兑换!";
                break;
        }

        // Returns before touching fragments once the activity is going away, even though the
        // message was already picked.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        // An open dialog is dismissed first, so repeated Enter presses never stack dialogs.
        if (tipsDialog != null) {
            tipsDialog.dismissAllowingStateLoss();
            tipsDialog = null;
        }

        tipsDialog = new AlertDialogFragment();
        tipsDialog.setText(msg).setPositiveButtonListener(getString(R.string.got_it), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (dialogType) {
                            // For type 2 this listener opens the password screen without
                            // dismissing the dialog itself.
                            case notEligibleDialogType:
                                startActivity(new Intent(context, Integral300CasualExchangePasswordActivity.class));
                                break;

                            case alreadyJoinedDialogType:
                                tipsDialog.dismissAllowingStateLoss();
                                tipsDialog = null;
                                break;
                        }

                    }
                }).show(getSupportFragmentManager(), tipsDialog.getTag());

    }
}
