/*
 * Shows the signed-in member's name, phone and store, then asks the server for a "sysq" QR-code
 * activity and draws the first returned activity URL as a QR image. initView must run before
 * initData, because initData writes into the views that initView looks up. The save button starts
 * disabled and is enabled only once a QR bitmap is on screen. Saving renders a combined image on a
 * worker thread and then reports back on the UI thread. Any request failure opens a dialog that
 * cannot be cancelled, and confirming it closes the activity.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.scan.encode.QrCodeEncoder;
import app.typed.ApiResult;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.QRCodeAct;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.utils.ImageLoader;

public class TrialApplicationCodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView clerkNameView = null;
    private TextView storeNameView = null;
    private ImageView codeImage = null;
    private AlertDialogFragment dialogFragment = null;

    /**
     * 启动跳转
     *
     * @param mContext 界面上下文
     * @param account  用户信息
     */
    public static void actionIntent(Context mContext, Account account) {
        // The account is passed under the "KEYACCOUNT" extra key.
        Intent intent = new Intent(mContext, TrialApplicationCodeActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trial_application_code;
    }

    /**
     * Sends the member id with type "sysq" and reads the response data as a QRCodeAct. Only the
     * first entry's act URL is used. If the data is null, the list is null or empty, or the URL is
     * empty, the image is hidden and the save button stays disabled.
     */
    private void queryQRCodeAct() {
        ApiRequests.createQRCode(account.getMemberId(), "sysq", new ProgressSubscriber(new ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                ApiResult result = (ApiResult) response;
                if (result.getData() != null
                        && ((QRCodeAct) result.getData()).getSysq() != null
                        && ((QRCodeAct) result.getData()).getSysq().size() > 0) {
                    String content = ((QRCodeAct) result.getData()).getSysq().get(0).getActUrl();
                    if (!TextUtils.isEmpty(content)) {
                        codeImage.setVisibility(View.VISIBLE);
                        // Save is enabled only here, after a bitmap has been set, so the
                        // BitmapDrawable cast in onClick has an image to read.
                        codeImage.setImageBitmap(QrCodeEncoder.encode(content));
                        findRootViewById(R.id.btn_save_photo).setEnabled(true);
                    } else {
                        codeImage.setVisibility(View.GONE);
                    }
                } else {
                    codeImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(BaseResponse ex) {
                // Failures go to showErrorDialog, whose confirm button finishes this activity.
                showErrorDialog(ex.getMessage());
            }
        }, context),"queryQRCodeAct");
    }

    @Override
    public void initData() {
        // Produces text in the form "name(phone)".
        clerkNameView.setText(account.getMemberName() + "(" + account.getMobilePhone() + ")");
        // The store label comes from Account.getOrgName, built from both the account and
        // storeInfo.
        storeNameView.setText(Account.getOrgName(account, storeInfo));
        queryQRCodeAct();
    }

    @Override
    public void initView() {
        titleNameText.setText("试用申领码");
        findRootViewById(R.id.btn_save_photo).setOnClickListener(this);
        // The button stays disabled until queryQRCodeAct has drawn a QR code.
        findRootViewById(R.id.btn_save_photo).setEnabled(false);
        clerkNameView = (TextView) findRootViewById(R.id.tv_trial_application_clerk_name);
        storeNameView = (TextView) findRootViewById(R.id.tv_trial_application_store_name);
        codeImage = (ImageView) findRootViewById(R.id.iv_code);

        findRootViewById(R.id.btn_save_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save_photo) {
            showLoadingDialog();
            loadingDialog.setMessage("正在保存");
            // Building the image runs off the main thread. The loading dialog and the toast are
            // handled through runOnUiThread once it finishes.
            new Thread() {
                @Override
                public void run() {
                    // Reads the QR bitmap currently shown in codeImage.
                    ImageLoader.createTrialApplicationImage(context, ((BitmapDrawable) codeImage.getDrawable()).getBitmap(),
                            Account.getRoleString(account), account, storeInfo, true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showCustomToast("保存成功");
                        }
                    });
                }
            }.start();

        }
    }

    private void showErrorDialog(String msg) {
        // Does nothing if fragment state can't be changed or the activity is finishing or
        // destroyed, so no transaction is committed on a dead screen.
        if (!isCanUpdateStateEnable() || isFinishing() || destroyed) {
            return;
        }
        // A single dialog instance is created lazily and reused; later errors only replace its
        // text and listener.
        if(dialogFragment ==null){
            dialogFragment = new AlertDialogFragment();
        }
        // The dialog cannot be dismissed by the user, so the only way out is confirm, which
        // dismisses it and finishes the activity.
        dialogFragment.setCancelableByUser(false);
        dialogFragment.setText(msg);
        dialogFragment.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismissAllowingStateLoss();
                finish();
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Committing with state loss allowed avoids an exception if the activity state has already
        // been saved.
        fragmentTransaction.add(dialogFragment, dialogFragment.getTag()).commitAllowingStateLoss();
    }
}
