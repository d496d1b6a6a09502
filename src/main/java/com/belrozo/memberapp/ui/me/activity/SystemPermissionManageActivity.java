/*
 * Shows whether the app holds camera, storage, microphone and fine-location permissions, labelling
 * each row as allowed or denied. onResume recomputes every label, so changes made in the system
 * settings appear when the user returns. Tapping any of the four rows opens the app's settings
 * page.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.AppStateUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class SystemPermissionManageActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These fields are assigned by SystemPermissionManageActivity_ViewBinding, so they must not be
     * private.
     */
    @BindView(R.id.tv_status_carema)
    protected TextView tv_status_carema;
    @BindView(R.id.tv_status_album)
    protected TextView tv_status_album;
    @BindView(R.id.tv_status_microphone)
    protected TextView tv_status_microphone;
    @BindView(R.id.tv_status_loc)
    protected TextView tv_status_loc;


    @Override
    public int getLayoutId() {
        return R.layout.activity_system_permission_manage;
    }



    @Override
    public void initView() {

        titleNameText.setText(R.string.system_permission_manage);

        findRootViewById(R.id.ll_carema).setOnClickListener(this);
        findRootViewById(R.id.ll_album).setOnClickListener(this);
        findRootViewById(R.id.ll_microphone).setOnClickListener(this);
        findRootViewById(R.id.ll_loc).setOnClickListener(this);
    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_carema:
            case R.id.ll_album:
            case R.id.ll_microphone:
            case R.id.ll_loc:
                // All four rows open the same app settings screen; the status labels update only
                // on the next onResume.
                AppStateUtils.openAppSettings();
                break;
        }

    }


    private void refreshPermissionStatus() {
        tv_status_carema.setText(EasyPermissions.hasPermissions(  context,Manifest.permission.CAMERA) ? "已允许" : "已拒绝");
        // The album row counts as allowed only if both read and write external storage are
        // granted; the location row checks fine location only.
        tv_status_album.setText(EasyPermissions.hasPermissions(  context,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE) ? "已允许" : "已拒绝");
        tv_status_microphone.setText(EasyPermissions.hasPermissions(  context,Manifest.permission.RECORD_AUDIO) ? "已允许" : "已拒绝");
        tv_status_loc.setText(!EasyPermissions.hasPermissions(  context,Manifest.permission.ACCESS_FINE_LOCATION) ? "已拒绝" : "已允许");

    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshPermissionStatus();
    }


}
