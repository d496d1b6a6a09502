/*
 * Shows the organisation name and a QR code encoding UrlConfig.getCardUrl(), and lets the user
 * save that QR image to the gallery. The save button first checks both storage permissions. If
 * either is missing, it shows a tip and asks EasyPermissions, and the save then happens from
 * onPermissionsGranted instead. Saving reads the bitmap back from the ImageView on a worker
 * thread, then dismisses the loading dialog and shows the outcome on the UI thread.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.ImageLoader;

import app.scan.encode.QrCodeEncoder;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;

/**
 * 找回提货码界面
 */
public class RetrieveDeliveryCodeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_retrieve_delivery_code_chain_name) protected TextView tv_retrieve_delivery_code_chain_name;
    @BindView(R.id.tv_retrieve_delivery_code_store_name) protected TextView tv_retrieve_delivery_code_store_name;
    @BindView(R.id.iv_retrieve_delivery_code) protected ImageView iv_retrieve_delivery_code;
    @BindView(R.id.btn_retrieve_delivery_code_save_to_album) protected Button btn_retrieve_delivery_code_save_to_album;

    /**
     * Both read and write external storage permissions must be held before saving.
     */
    private final String[] SAVE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Identifies this screen's storage request, so the permission callbacks ignore other request
     * codes.
     */
    private int REQUEST_CODE = 10001;

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_delivery_code;
    }

    @Override
    public void initData() {
        tv_retrieve_delivery_code_chain_name.setText(Account.getOrgName(account, storeInfo));
        btn_retrieve_delivery_code_save_to_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EasyPermissions.hasPermissions(context, SAVE_PERMISSIONS)) {
                    // The tip shown here is removed in both permission callbacks.
                    showPermissionTips(1);
                    EasyPermissions.requestPermissions(RetrieveDeliveryCodeActivity.this, getString(R.string.need_permission_for_storage), REQUEST_CODE, SAVE_PERMISSIONS);
                    return;
                }

                saveQrCodeToAlbum();
            }
        });
        // saveQrCodeToAlbum casts this image's drawable to BitmapDrawable, so the view must keep
        // holding a bitmap.
        iv_retrieve_delivery_code.setImageBitmap(QrCodeEncoder.encode(UrlConfig.getCardUrl()));
    }

    @Override
    public void initView() {
        titleNameText.setText("找回提货码");
    }

    private void saveQrCodeToAlbum() {
        showLoadingDialog();
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = ((BitmapDrawable) iv_retrieve_delivery_code.getDrawable()).getBitmap();
                // The result is held in a final local so that the UI-thread runnable can read it.
                final boolean result = ImageLoader.saveBitmapToGallery(context, bitmap, "提货码.png");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (result) {
                            showCustomToast("保存成功");
                        } else {
                            showCustomToast("保存失败");
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CODE) {
            removePermissionTips();
            saveQrCodeToAlbum();
        }
    }

    /**
     * A denial only clears the tip and shows a short toast; nothing is saved.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CODE) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_storage);
        }
    }

    /**
     * Hands the system result to EasyPermissions, which dispatches it to onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
