/*
 * Runs the member clock-in screen: it loads today's clock records, and while fewer than two exist
 * it locates the device, finds nearby stores and lets the member submit a start-of-work or
 * end-of-work clock-in. Control runs initData, queryTodayRecord, requestLocation, LocationUpdater,
 * onLocationReceived and then queryNearestStores. The clock button opens showSignDialog, whose
 * confirm calls signIn, and a successful sign-in runs queryTodayRecord again. The location and
 * store queries fill nearestStores, nearestStore, selectedStoreIndex, lng and lat, which the store
 * picker and signIn then read. No query starts until fine location permission is granted; until
 * then a tip view asks the member to grant it.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.model.SignInEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.NearestStoreInfo;
import com.belrozo.memberapp.net.domian.SignInRecordItem;
import com.belrozo.memberapp.net.domian.TodaySignInRecordInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment2;
import com.belrozo.memberapp.ui.view.SingleSelectWheelDialog;
import com.belrozo.memberapp.utils.CoordinateConverter;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.ImageLoader;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class SignDkActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_head)
    protected ImageView iv_head;
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.tv_status)
    protected TextView tv_status;
    @BindView(R.id.tv_time)
    protected TextView tv_time;
    @BindView(R.id.tv_pos_tips)
    protected TextView tv_pos_tips;
    @BindView(R.id.tv_pos_tips_store)
    protected TextView tv_pos_tips_store;
    @BindView(R.id.tv_no_loc_tips)
    protected TextView tv_no_loc_tips;
    @BindView(R.id.v_line)
    protected View v_line;
    @BindView(R.id.ll_sign_dk)
    protected LinearLayout ll_sign_dk;
    @BindView(R.id.ll_sb)
    protected LinearLayout ll_sb;
    @BindView(R.id.ll_xb)
    protected LinearLayout ll_xb;
    @BindView(R.id.ll_btn_dk)
    protected LinearLayout ll_btn_dk;
    @BindView(R.id.tv_sb_time)
    protected TextView tv_sb_time;
    @BindView(R.id.tv_sb_pos)
    protected TextView tv_sb_pos;
    @BindView(R.id.tv_xb_time)
    protected TextView tv_xb_time;
    @BindView(R.id.tv_xb_pos)
    protected TextView tv_xb_pos;

    /**
     * Obtained in initData and used by ensureGpsEnabled and requestLocation; onDestroy sets it to
     * null only after the listener has been removed from it.
     */
    private LocationManager locationManager;
    /**
     * One listener is registered with both the GPS and network providers, so a single
     * removeUpdates call cancels both registrations.
     */
    private LocationUpdater locationUpdater = new LocationUpdater();

    /**
     * Only fine location is requested. initData, onPermissionsGranted and onPermissionsDenied all
     * check this same array.
     */
    private final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    // 附近的门店服务点
    private NearestStoreInfo nearestStore;

    // 当前定位的经纬度
    private double lng;
    /**
     * Set from the CoordinateConverter result in onLocationReceived and sent to both the store
     * lookup and the clock-in request; both stay 0.0 until the first fix arrives.
     */
    private double lat;

    /**
     * Kept in the same order as nearestStores, so a picker position is also an index into that
     * list.
     */
    private List<String> storeNames = new ArrayList<>();
    /**
     * Today's records as the server returns them; index 0 fills the start-of-work row and index 1
     * the end-of-work row.
     */
    private ArrayList<SignInRecordItem> signInRecords;
    /**
     * Assigned only in queryNearestStores, and only ever null or a non-empty list.
     */
    private ArrayList<NearestStoreInfo> nearestStores;

    @Override
    public void initView() {
        titleNameText.setText(R.string.sign_dk);

        // Falls back to an empty URL when there is no account or no avatar; the mipmap resource is
        // passed to the loader as the fallback image.
        String url = account == null || TextUtils.isEmpty(account.getHeadimg()) ? "" : account.getHeadimg();
        ImageLoader.loadImage(context, url, R.mipmap.pic_member_class_avator, iv_head);

        if (account != null && !TextUtils.isEmpty(account.getMemberName())) {
            tv_name.setText(account.getMemberName());
        }

        // Stays disabled until queryNearestStores succeeds with at least one store.
        ll_btn_dk.setEnabled(false);

        // The picker is built once here; onClickStore supplies its items each time it opens.
        initStorePicker();
    }

    @Override
    public void initData() {
        // Must be set before queryTodayRecord runs, because that query's success path calls
        // requestLocation, which uses this manager.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Without permission nothing is queried. Tapping the tip view starts the permission
        // request.
        if (!EasyPermissions.hasPermissions(this, locationPermissions)) {
            tv_no_loc_tips.setVisibility(View.VISIBLE);
        } else {
            queryTodayRecord();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_dk;
    }

    @OnClick(R.id.tv_no_loc_tips)
    protected void onClickNoLocTips() {
        showPermissionTips(5);
        // Request code 200 is also used in onPermissionsDenied; the result comes back through
        // onRequestPermissionsResult.
        EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_location), 200, locationPermissions);
    }

    @OnClick(R.id.ll_btn_dk)
    protected void onClickDk() {

        // nearestStore is non-null only after a store lookup succeeds or a picker choice is made,
        // so the dialog's store name and signIn's org id are available.
        if (nearestStore != null) {
            showSignDialog();
        } else {
            toastMsgShort(R.string.sign_dk_out_scope);
        }
    }

    @OnClick(R.id.tv_dk_record)
    protected void onClickDkRecord() {
        startActivity(new Intent(this, SignDkRecordActivity.class));
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Checks the whole permission set again rather than trusting perms. Only when all are held
        // does it hide the tip and start the record query.
        if (EasyPermissions.hasPermissions(this, locationPermissions)) {
            removePermissionTips();
            tv_no_loc_tips.setVisibility(View.GONE);
            queryTodayRecord();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        removePermissionTips();

        // When the permission is permanently denied, the system prompt will not appear again, so
        // the dialog from getLoadingDialog that leads to app settings is shown instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 用户选择了拒绝并且不再询问
            if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                return;
            }

            getLoadingDialog();

        } else {
            // On an ordinary denial the permission is requested again, as long as it is still
            // missing.
            if (!EasyPermissions.hasPermissions(this, locationPermissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_location), 200, locationPermissions);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.ll_re_loc)
    protected void onClickReLoc() {
        // Runs the GPS check and location request again. Each new fix repeats the store lookup.
        requestLocation();
    }

    /**
     * Kept so that a second call while the dialog is showing is ignored. Either button clears it.
     */
    private AlertDialogBindStoreFragment permissionDialog = null;
    private void getLoadingDialog() {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        // Prevents stacking a second copy of the dialog when denial callbacks repeat.
        if (permissionDialog != null && permissionDialog.getDialog() != null && permissionDialog.getDialog().isShowing()) {
            return;
        }

        // The dialog cannot be cancelled, so the member must either open settings or leave the
        // screen.
        permissionDialog = new AlertDialogBindStoreFragment(false);
        permissionDialog.setCancelable(false);

        permissionDialog.setTitleText("必需权限");
        permissionDialog.setText(getString(R.string.need_permission_for_location));

        permissionDialog.setPositiveButtonListener(R.string.btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }

                permissionDialog.dismissAllowingStateLoss();
                permissionDialog = null;

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens this app's details page in system settings, so the member can grant
                // location there; request code 16061 is used.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", AppApplication.getInstance().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 16061);
            }
        });

        permissionDialog.setNegativeButtonListener(R.string.exit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionDialog.dismissAllowingStateLoss();
                permissionDialog = null;

                // Leaving is the only other choice, because clocking in needs location.
                finish();
            }
        });

        getSupportFragmentManager().beginTransaction().add(permissionDialog, permissionDialog.getTag()).commitAllowingStateLoss();
    }

    @OnClick(R.id.ll_store)
    protected void onClickStore() {
        // Ignored while the picker is open. Otherwise the items are refreshed from storeNames with
        // the current selection, so they match the latest store lookup.
        if (storePicker != null && !storePicker.isShowing()) {
            storePicker.setItemsAt(storeNames, selectedStoreIndex);
            storePicker.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener must be removed before the manager is set to null, or pending updates would
        // keep delivering fixes to this destroyed activity.
        if (locationManager != null) {
            locationManager.removeUpdates(locationUpdater);
        }
        locationManager = null;

        super.onDestroy();

        // These tags match the ones passed in queryTodayRecord, queryNearestStores and signIn, so
        // any of those requests still running is cancelled.
        SubscriptionRegistry.getInstance().unsubscribe("getTodayDkRecord");
        SubscriptionRegistry.getInstance().unsubscribe("getNearStoreList");
        SubscriptionRegistry.getInstance().unsubscribe("signIn");
    }

    /**
     * Returns whether location requests may go ahead; false means the GPS provider is off and the
     * settings prompt has been shown.
     */
    private boolean ensureGpsEnabled() {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            // When the activity can no longer show fragments, the GPS check and the dialog are
            // skipped and true is returned.
            return true;
        }

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Any earlier warning is dismissed first, so at most one stays on screen.
            if (warningDialog != null) {
                warningDialog.dismissAllowingStateLoss();
                warningDialog = null;
            }

            warningDialog = new AlertDialogFragment();
            warningDialog.setCancelable(false);
            warningDialog.setIcon(R.drawable.warning);
            warningDialog.setText("必需打开GPS才能使用该功能，是否去设置？");
            warningDialog.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the system location settings; afterwards the member can retry through
                    // onClickReLoc.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    ((BaseActivity) context).startActivityForResult(intent, 0);

                    warningDialog.dismissAllowingStateLoss();
                    warningDialog = null;
                }
            });
            warningDialog.setNegativeButtonListener(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warningDialog.dismissAllowingStateLoss();
                    warningDialog = null;
                }
            });

            getSupportFragmentManager().beginTransaction().add(warningDialog, warningDialog.getTag()).commitAllowingStateLoss();

            return false;
        }

        return true;
    }

    /**
     * Created in initStorePicker; its confirm callback writes selectedStoreIndex and nearestStore.
     */
    private SingleSelectWheelDialog storePicker;
    // 打卡时选择的门店索引
    private int selectedStoreIndex;
    private AlertDialogFragment warningDialog;
    private AlertDialogFragment2 signInDialog;
    private AlertDialogFragment2 signInSuccessDialog;

    /**
     * Dismisses the dialog and clears the field, so the next show call always builds a fresh
     * fragment.
     */
    private void dismissSignDialog() {
        if (signInDialog != null) {
            signInDialog.dismissAllowingStateLoss();
            signInDialog = null;
        }
    }

    private void dismissSignSuccessDialog() {
        if (signInSuccessDialog != null) {
            signInSuccessDialog.dismissAllowingStateLoss();
            signInSuccessDialog = null;
        }
    }

    private void showSignDialog() {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        // Ensures only one confirmation dialog is on screen.
        dismissSignDialog();

        signInDialog = new AlertDialogFragment2();
        // The title comes from getSignType at build time, and signIn reads the sign type again
        // when it submits.
        signInDialog.setTitleText(getString(getSignType() == 0 ? R.string.sign_in_sb_sure : R.string.sign_in_xb_sure))
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(getResources().getColor(R.color.red_yellow))
                .setTitleTypeface(Typeface.NORMAL)
                .setIconVisibility(View.GONE)
                .setContentTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16))
                .setText("打卡时间：" + DateUtils.getNowTimeString() + "\n打卡地址：" + nearestStore.getOrgName() + "\n")
                .setLineSpacing(DensityUtils.dpToPx(5), 1f)
                .setGravity(Gravity.LEFT)
                .setCancelableByUser(false)
                .setCloseButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissSignDialog();
                    }
                })
                .setNegativeButtonListener("不打卡", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissSignDialog();
                    }
                })
                .setPositiveButtonListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissSignDialog();
                        // Only the positive button submits; the close button and 不打卡 just dismiss.
                        signIn();
                    }
                });

        getSupportFragmentManager().beginTransaction().add(signInDialog, signInDialog.getTag()).commitAllowingStateLoss();
    }

    private void showSignSuccessDialog() {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        dismissSignSuccessDialog();

        signInSuccessDialog = new AlertDialogFragment2();
        // Shows the current time plus the start or end success text, again chosen by getSignType.
        signInSuccessDialog.setIcon(R.mipmap.icon_sign_in_succeed)
                .setIconVisibility(View.VISIBLE)
                .setContentTextSize(getResources().getDimensionPixelSize(R.dimen.sp_30))
                .setmContentTextColor(getResources().getColor(R.color.red_yellow))
                .setText(DateUtils.getNowTimeString())
                .setContentText2Size(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setmContentText2Color(getResources().getColor(R.color.red_yellow))
                .setText2(getString(getSignType() == 0 ? R.string.sign_in_sb_succeed : R.string.sign_in_xb_succeed))
                .setLlContentMargin(new int[]{0, -DensityUtils.dpToPx(100), 0, DensityUtils.dpToPx(10)})
                .setLineSpacing(DensityUtils.dpToPx(5), 1f)
                .setGravity(Gravity.CENTER)
                .setCancelableByUser(false)
                .setCloseButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissSignSuccessDialog();
                    }
                })
                .setPositiveButtonListener("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissSignSuccessDialog();
                    }
                });

        getSupportFragmentManager().beginTransaction().add(signInSuccessDialog, signInSuccessDialog.getTag()).commitAllowingStateLoss();
    }

    private void initStorePicker() {
        storePicker = new SingleSelectWheelDialog(context);

        storePicker.setOnConfirmListener(new SingleSelectWheelDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int position, String item) {
                if (nearestStores == null) {
                    return;
                }

                // Clamps an out-of-range position to the last store; for example, with 3 stores a
                // position of 5 gives index 2. nearestStores is never empty when non-null, so the
                // index is never negative.
                selectedStoreIndex = position >= nearestStores.size() ? (nearestStores.size() - 1) : position;
                nearestStore = nearestStores.get(selectedStoreIndex);
                tv_pos_tips_store.setText(nearestStore != null ? nearestStore.getOrgName() : "");
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void requestLocation() {
        // When GPS is off, no location is requested at all, not even from the network provider.
        if (!ensureGpsEnabled()) {
            return;
        }

        toastMsgShort("定位中...");
        // The GPS provider checked above and the network provider are requested, with 0 ms and
        // 0 m thresholds so the first available fix arrives at once.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationUpdater);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationUpdater);
    }

    private void onLocationReceived(Location location) {
        toastMsgShort("定位成功...");

        // convert returns longitude at index 0 and latitude at index 1. The converted values, not
        // the raw fix, are stored and sent to the server.
        double lngLat[] = CoordinateConverter.convert(location.getLongitude(), location.getLatitude());
        lng = lngLat[0];
        lat = lngLat[1];

        // Every fix starts a new store lookup, which resets the selection to the first store.
        queryNearestStores();
    }

    private void queryNearestStores() {
        ApiRequests.getNearestStores(lng, lat, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                ApiResult responseResult = (ApiResult) t;

                // When the lookup succeeds but the data is null or empty, the earlier store state
                // and button state are left alone and only a toast is shown.
                if (responseResult != null && responseResult.getData() != null && ((ArrayList) responseResult.getData()).size() > 0) {
                    nearestStores = (ArrayList<NearestStoreInfo>) responseResult.getData();

                    // The first store returned is preselected, and selectedStoreIndex is set to
                    // match so the picker opens on it.
                    nearestStore = nearestStores.get(0);
                    selectedStoreIndex = 0;

                    // Rebuilt so the names stay aligned by index with nearestStores.
                    storeNames.clear();
                    for (NearestStoreInfo store : nearestStores) {
                        storeNames.add(store.getOrgName());
                    }

                    tv_pos_tips.setText(R.string.sign_dk_in_scope);
                    // 取第一个
                    tv_pos_tips_store.setText(nearestStore != null ? nearestStore.getOrgName() : "");
                    tv_pos_tips_store.setVisibility(View.VISIBLE);

                    ll_btn_dk.setEnabled(true);

                } else {
                    toastMsgShort("查询不到附近门店");
                }

            }

            @Override
            public void onFailure(BaseResponse baseBean) {
                // Any failure disables the clock button.
                ll_btn_dk.setEnabled(false);

                // Code "500" is treated as being out of range: the store state is cleared and the
                // out-of-scope text is shown. Any other code only shows the server message and
                // keeps the earlier store state.
                if (!TextUtils.isEmpty(baseBean.getCode()) && baseBean.getCode().equals("500")) {
                    nearestStores = null;
                    nearestStore = null;

                    tv_pos_tips.setText(getString(R.string.sign_dk_out_scope));
                    tv_pos_tips_store.setVisibility(View.GONE);
                } else {
                    toastMsgShort(baseBean.getMessage());
                }
            }
        }, context), "getNearStoreList");
    }

    private void queryTodayRecord() {
        ApiRequests.fetchTodaySignInRecord(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                ApiResult responseResult = (ApiResult) t;
                // With no data, nothing changes and no location is requested.
                if (responseResult == null || responseResult.getData() == null) return;

                TodaySignInRecordInfo todaySignInRecordInfo = (TodaySignInRecordInfo) responseResult.getData();

                v_line.setVisibility(View.VISIBLE);

                if (todaySignInRecordInfo.getIntradayClockLog() != null) {
                    signInRecords = todaySignInRecordInfo.getIntradayClockLog();
                    // Posts the count capped at 2: for example, 3 records post 2 and 1 record
                    // posts 1. Nothing is posted when the log is null.
                    EventBus.getDefault().post(new SignInEvent(signInRecords.size() >= 2 ? 2 : signInRecords.size()));
                    // Two or more records mean the day is complete, so the clock panel is hidden
                    // and no location is requested.
                    if (signInRecords.size() >= 2) {
                        tv_sb_time.setText(signInRecords.get(0).getClockTime());
                        tv_sb_pos.setText(signInRecords.get(0).getClockSite());
                        ll_sb.setVisibility(View.VISIBLE);

                        tv_xb_time.setText(signInRecords.get(1).getClockTime());
                        tv_xb_pos.setText(signInRecords.get(1).getClockSite());
                        ll_xb.setVisibility(View.VISIBLE);

                        ll_sign_dk.setVisibility(View.GONE);
                    } else {
                        // 定位，查询门店
                        requestLocation();

                        // One record means the start clock-in is done and the next one is the end;
                        // zero records mean the start is still due.
                        if (signInRecords.size() == 1) {
                            tv_sb_time.setText(signInRecords.get(0).getClockTime());
                            tv_sb_pos.setText(signInRecords.get(0).getClockSite());

                            ll_sb.setVisibility(View.VISIBLE);

                            tv_status.setText(R.string.sign_dk_xb);
                        } else {
                            tv_status.setText(R.string.sign_dk_sb);
                        }

                        ll_sign_dk.setVisibility(View.VISIBLE);
                        tv_time.setText(DateUtils.getNowTimeString());

                        // Starts the once-per-second clock shown on the panel.
                        refreshSignTime();
                    }
                } else {
                    // 定位，查询门店
                    requestLocation();

                    // A null log is handled the same way as zero records: the start clock-in is
                    // due.
                    tv_status.setText(R.string.sign_dk_sb);
                    ll_sign_dk.setVisibility(View.VISIBLE);
                    tv_time.setText(DateUtils.getNowTimeString());

                    refreshSignTime();
                }
            }

            @Override
            public void onFailure(BaseResponse baseBean) {
                toastMsgShort(baseBean.getMessage());
            }
        }, context), "getTodayDkRecord");
    }

    private void refreshSignTime() {
        // The loop stops once the panel is hidden or the view is gone; for example, after a
        // refresh finds two records and hides ll_sign_dk, the next tick returns here.
        if (ll_sign_dk == null || ll_sign_dk.getVisibility() != View.VISIBLE || tv_time == null) {
            return;
        }

        // Each tick updates the time and posts itself again 1000 ms later.
        tv_time.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tv_time != null) {
                    tv_time.setText(DateUtils.getNowTimeString());
                    refreshSignTime();
                }
            }
        }, 1000L);
    }

    // 0 上班打卡，1 下班打卡
    private int getSignType() {
        // Derived from the text on screen: it returns 0 only when that text contains 上班, and 1
        // otherwise. The result therefore depends on which string queryTodayRecord placed in
        // tv_status.
        return tv_status.getText().toString().contains("上班") ? 0 : 1;
    }

    private void signIn() {
        // nearestStore was checked in onClickDk before the dialog opened; lng and lat are the
        // converted coordinates from the last fix.
        ApiRequests.submitClockIn(getSignType(), nearestStore.getOrgId(), lng, lat, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                // The success dialog is built before queryTodayRecord changes tv_status, so
                // getSignType still returns the type just submitted. The refresh then updates the
                // records, the status text and the posted event.
                showSignSuccessDialog();
                queryTodayRecord();
            }

            @Override
            public void onFailure(BaseResponse baseBean) {
                toastMsgShort(baseBean.getMessage());
            }
        }, context), "signIn");
    }


    @SuppressLint("MissingPermission")
    private class LocationUpdater implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // Logs the raw fix before coordinate conversion.
            Log.e("gpslocation", location.toString());

            onLocationReceived(location);

            // Removing the listener after the first fix cancels both provider registrations;
            // further fixes need requestLocation again.
            locationManager.removeUpdates(locationUpdater);
        }

        /**
         * Provider status and enable/disable changes are ignored; only fixes drive the flow.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }
}
