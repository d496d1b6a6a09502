/*
 * Screen that shows the old phone number passed in the extra "phone_num_old", with a finish button
 * that opens a confirmation dialog whose button closes the screen.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;

public class ModifyPhoneNumActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_num;
    }

    private TextView phoneOldView;
    private Button getCodeButton,finishButton;
    private AlertDialogFragment finishDialog;

    @Override
    public void initView() {
        titleNameText.setText(R.string.modify_phone_num);
        phoneOldView = findRootViewById(R.id.tv_phone_num_old);
        // getExtras() is used without a null check, so this screen must be started with extras. A
        // missing key only shows an empty number.
        String phoneNumOld = getIntent().getExtras().getString("phone_num_old");
        if (phoneNumOld == null) {
            phoneNumOld = "";
        }
        phoneOldView.setText(phoneNumOld);
        getCodeButton = findRootViewById(R.id.btn_get_verify_code);
        finishButton = findRootViewById(R.id.btn_finish);
        // Both buttons go to onClick, which acts only on the finish button's id.
        getCodeButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_finish){
            showFinishDialog();
        }
    }

    /**
     * Dismisses any earlier dialog first so only one is shown at a time. The dialog's button
     * dismisses it and then finishes the activity.
     */
    private void showFinishDialog() {
        if(finishDialog != null) {
            finishDialog.dismissAllowingStateLoss();
            finishDialog = null;
        }
        finishDialog = new AlertDialogFragment();
        finishDialog.setIcon(R.drawable.dialog_ok_icon)
                .setText(getString(R.string.alert_modify_phone_finish))
                .setPositiveButtonListener(getString(R.string.got_it), new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        finishDialog.dismissAllowingStateLoss();
                        finishDialog = null;
                        finish();
                    }
                }).show(getSupportFragmentManager(), finishDialog.getTag());
    }
}
