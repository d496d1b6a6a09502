/*
 * Verifies a gift coupon by its security code. The code is typed in or scanned, and a
 * CallbackEvent's content can replace the field's text. Submitting requires exactly 16 trimmed
 * characters, then sends the take-record id, coupon id and member phone from the intent, together
 * with the logged-in account's details, through ApiRequests.submitCouponUse under the tag
 * "createMemberUseCouponsRecord". onDestroy unsubscribes that tag. A data status of "1" opens the
 * success screen and posts a CouponUsedEvent; any other result shows the server message in a
 * single tips dialog. Scanning first checks the camera permission and requests it with
 * EasyPermissions if needed.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.model.CallbackEvent;
import com.belrozo.memberapp.model.CouponUsedEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.UsableCoupon;
import com.belrozo.memberapp.net.domian.UseCouponsRecordResult;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.utils.ActivityNavigator;

import app.typed.ApiResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 赠品核销
 */
public class GiftRegistrationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra keys read in initData; COUPONS_NAME, COUPONS_TYPE and COUPONS_EXPLAIN are also
     * reused as bundle keys for the success screen.
     */
    public static final String COUPONS_ID = "coupons_id";
    public static final String COUPONS_NAME = "coupons_name";
    public static final String COUPONS_TYPE = "coupons_type";
    public static final String COUPONS_EXPLAIN = "coupons_explain";
    public static final String TAKERECORD_ID = "takerecord_id";
    public static final String MEMBER_PHONE = "member_phone";

    private String takeRecordId;
    private String couponsId;
    private String couponsName;
    private String couponsType;
    private String memberPhone;
    @BindView(R.id.edt_input_security_code)
    protected EditText edt_security_code;
    private AlertDialogFragment tipsDialog;
    /**
     * Optional coupon object from the "key_usablecoupon_parameter" extra, forwarded to the success
     * screen only when non-null.
     */
    private UsableCoupon usableCoupon = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_registration;
    }



    @Override
    public void initData() {

        if (null != getIntent()) {
            takeRecordId = getIntent().getStringExtra(TAKERECORD_ID);
            couponsId = getIntent().getStringExtra(COUPONS_ID);
            couponsName = getIntent().getStringExtra(COUPONS_NAME);
            couponsType = getIntent().getStringExtra(COUPONS_TYPE);
            memberPhone = getIntent().getStringExtra(MEMBER_PHONE);
            usableCoupon = (UsableCoupon) getIntent().getSerializableExtra("key_usablecoupon_parameter");
        }
    }

    @Override
    public void initView() {
        titleNameText.setText("赠品登记");


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending submit request by the same tag passed to submitCouponUse, so its
        // callback does not run against a destroyed activity.
        SubscriptionRegistry.getInstance().unsubscribe("createMemberUseCouponsRecord");
    }

    /**
     * Delivered on the main thread because it writes straight into the EditText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CallbackEvent event) {
        edt_security_code.setText(event.content);
    }

    /**
     * 输入核销码页面跳转至扫一扫页面
     */
    @OnClick(R.id.tv_change_to_scan_code)
    protected void changeToScanCode() {
        // With the permission already granted, the scan screen opens at once; otherwise a tip is
        // shown and the system request is made with cameraPermissionRequestCode.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            // 已经拥有摄像头权限，打开扫码界面
            openScanCode();
        } else {
            // 没有权限，请求TAKE_CAMERA权限
            showPermissionTips(3);
            EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_camera),
                    cameraPermissionRequestCode, Manifest.permission.CAMERA);
        }
    }
    /**
     * 提交防伪码
     */
    @OnClick(R.id.btn_commit_security_code)
    protected void commitSecurityCode(){

        // The trimmed code must be exactly 16 characters, so "ABCD1234EFGH5678" followed by a
        // space passes as 16, while 15 characters only show the tips dialog and nothing is sent.
        if (TextUtils.isEmpty(edt_security_code.getText().toString().trim())
                || 16 != edt_security_code.getText().toString().trim().length()) {
            showTips(getResources().getString(R.string.tips_input_16_security_code));
            return;
        }
        submitUseCouponsRecord(takeRecordId, couponsId, edt_security_code.getText().toString().trim(),memberPhone);



    }
    /**
     * 打开扫一扫界面
     */
    private void openScanCode() {
        // The bundle is passed to ScanCodeActivity with scan_code 9 and CURRENT_PAGE_INPUT_CODE
        // false.
        Bundle bundle = new Bundle();
        bundle.putInt("scan_code", 9);
        bundle.putBoolean("CURRENT_PAGE_INPUT_CODE", false);
        ActivityNavigator.startActivityWithBundle(context, ScanCodeActivity.class, bundle, "");
    }


    //申请摄像头权限
    private int cameraPermissionRequestCode = 10001;

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The tip shown before the request is removed in both the granted and the denied branch.
        if(requestCode== cameraPermissionRequestCode){
            // 已经拥有摄像头权限，打开扫码界面
            removePermissionTips();
            openScanCode();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if(requestCode== cameraPermissionRequestCode){
            //权限不足
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The system result is forwarded to EasyPermissions, which calls back onPermissionsGranted
        // or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        //请求权限时的回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 显示提示对话框
     */
    private void showTips(String tips_message) {
        // A fragment transaction must not be committed once the activity is going away or cannot
        // change state, so the tip is silently skipped then.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        // Any dialog still showing is dismissed and replaced, so at most one tips dialog is
        // attached at a time.
        if (tipsDialog != null) {
            tipsDialog.dismissAllowingStateLoss();
            tipsDialog = null;
        }
        if (null == tipsDialog) {
            tipsDialog = new AlertDialogFragment(false);
        }
        // Not cancelable: only the positive button closes it, and that button also clears the
        // field.
        tipsDialog.setCancelable(false);
        tipsDialog.setTitleText("温馨提示")
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTypeface(Typeface.BOLD)
                .setText(tips_message)
                .setIconVisibility(View.GONE)
                .setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50);

        tipsDialog.setPositiveButtonListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again because the click can arrive after the activity has started
                // finishing.
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }

                tipsDialog.dismissAllowingStateLoss();
                tipsDialog = null;

            }
        });

        getSupportFragmentManager().beginTransaction().add(tipsDialog, tipsDialog.getTag()).commit();
    }

    /**
     * 赠品核销 - 提交防伪码
     */
    private void submitUseCouponsRecord(final String takeRecordId, final String couponsId, String securityCode, String memberPhone) {
        // The organisation name comes from Account.getOrgName using both the account and
        // storeInfo; the ids and phone passed in are the ones taken from the intent.
        ApiRequests.submitCouponUse(takeRecordId, couponsId, account.getMemberId(), account.getOrgId(),
                Account.getOrgName(account, storeInfo), account.getMobilePhone(), account.getMemberName(), securityCode, memberPhone,
                new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiResult<UseCouponsRecordResult> result = (ApiResult<UseCouponsRecordResult>) o;
                // Success requires the nested status to be exactly "1"; a status such as "0" with
                // a message shows that message, and a null data object shows nothing.
                if (result.getData() != null && !TextUtils.isEmpty(result.getData().getStatus())&&result.getData().getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(COUPONS_NAME,couponsName);
                    bundle.putString(COUPONS_TYPE,couponsType);
                    // The explanation is forwarded only when the inner data exists and its text is
                    // non-empty.
                    if(result.getData().getData()!=null && !TextUtils.isEmpty(result.getData().getData().getCouponsExplain()))
                        bundle.putString(COUPONS_EXPLAIN,result.getData().getData().getCouponsExplain());
                    if(null != usableCoupon){
                        bundle.putSerializable("key_usablecoupon_parameter", usableCoupon);
                    }

                    ActivityNavigator.startActivityWithBundle(context, CancellationAfterVerificationSucceedActivity.class, bundle, "");
                    // Posted after the success screen is started, carrying the take-record id so
                    // subscribers can tell which record was used.
                    EventBus.getDefault().post(new CouponUsedEvent(takeRecordId));

                }else if(result.getData()!=null&&!TextUtils.isEmpty(result.getData().getMsg())){
                    showTips(result.getData().getMsg());
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // Transport or server failures surface only as a short toast of the response
                // message.
                toastMsgShort(response.getMessage());
            }
        }, context), "createMemberUseCouponsRecord");
    }
}
