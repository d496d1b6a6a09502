/*
 * Lets a member pick a nearby store and move their membership to it. initData gets the
 * fine-location permission, or asks for it, and then calls requestLocation. requestLocation first
 * makes sure GPS is on, sending the user to settings if not, and then registers one listener on
 * both the GPS and network providers. The first fix is converted, stored in longitude/latitude,
 * and starts an auto refresh. That refresh loads paged results into storeList, which the adapter
 * reads directly. Choosing a different store and confirming calls changeStore; on success it logs
 * out and leads to re-login.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.ClearEditText;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.ui.welcome.activity.GuideActivity;
import com.belrozo.memberapp.utils.CoordinateConverter;
import com.belrozo.memberapp.utils.SessionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 调店
 */

public class ChangeStoreActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * ButterKnife bindings filled in by ChangeStoreActivity_ViewBinding, which writes these fields
     * directly, so they cannot be private.
     */
    @BindView(R.id.et_search)
    protected ClearEditText et_search;
    @BindView(R.id.btn_loc)
    protected Button btn_loc;
    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_recycleview)
    protected RecyclerView recyclerView;

    /**
     * Built over storeList itself, so every change to storeList must be followed by
     * notifyDataSetChanged.
     */
    private BaseRecyclerAdapter storeAdapter;
    private List<StoreInfo> storeList;
    private NoDataView emptyView;
    /**
     * One-based page number: onRefresh resets it to 1, onLoadMore increments it, and a failed
     * load-more decrements it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;//一页加载数量
    /**
     * Decides whether requestStoreList clears storeList before the call, and whether a failure
     * rolls pageIndex back.
     */
    private boolean loadingMore;
    private LocationManager locationManager;
    /**
     * Set only by onLocationReceived after conversion; both are 0.0 until the first fix and are
     * sent as strings to the store query and the search screen.
     */
    private double longitude, latitude;
    private GpsLocationListener locationListener = new GpsLocationListener();
    /**
     * Set when the user goes to the location settings screen; from then on, every onResume either
     * locates or closes the screen.
     */
    private boolean returnedFromGpsSettings;
    private AlertDialogFragment gpsDialog;

    /**
     * Only fine location is requested; hasPermissions checks against this same array.
     */
    private final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    private AlertDialogBindStoreFragment permissionDialog = null;
    private AlertDialogFragment messageDialog;
    private AlertDialogFragment storeDialog;

    /**
     * Starts this screen with the account stored as the "KEYACCOUNT" extra.
     */
    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, ChangeStoreActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_store_layout;
    }

    @Override
    public void initData() {

        // Obtained before the permission branch because requestLocation, ensureGpsEnabled,
        // onResume and onDestroy all use it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without the permission, tips are shown and a request with code 200 is made;
        // EasyPermissions later answers through onPermissionsGranted or onPermissionsDenied.
        if (!EasyPermissions.hasPermissions(this, locationPermissions)) {
            showPermissionTips(5);
            EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_location), 200, locationPermissions);
        } else {
            requestLocation();
        }
        storeList = new ArrayList<>();
        storeAdapter = createAdapter();
        recyclerView.setAdapter(storeAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and replaces the list instead of appending to
                // it.
                pageIndex = 1;
                loadingMore = false;
                requestStoreList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page, whose rows are appended to those already shown.
                pageIndex++;
                loadingMore = true;
                requestStoreList();
            }
        });

    }

    @Override
    public void initView() {
        titleNameText.setText(getString(R.string.change_store));
        et_search.setSearchIconVisible(true);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current coordinates as strings; before any fix they are "0.0".
                ChangeStoreSearchActivity.actionIntent(context, account, String.valueOf(longitude), String.valueOf(latitude));
            }
        });
        btn_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });
        emptyView = new NoDataView(this);
        emptyView.hide();
        emptyView.setIconVisible(false);
        emptyView.setTip("暂无数据");
        // Both gestures start off disabled. onLocationReceived enables refresh once coordinates
        // exist, and a non-empty page enables load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroy() {
        // stop location callbacks before the manager is released
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        // Nulling it makes the null check in onResume skip the GPS check.
        locationManager = null;

        // Cancels any pending requests registered under the tags used by requestStoreList and
        // changeStore.
        SubscriptionRegistry.getInstance().unsubscribe("getAvailableStore");
        SubscriptionRegistry.getInstance().unsubscribe("changeStore");

        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Checks the whole permission array again rather than trusting the granted list, so a
        // partial grant does not start location.
        if (EasyPermissions.hasPermissions(this, locationPermissions)) {
            removePermissionTips();
            requestLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        removePermissionTips();
        // On a permanent denial, a dialog offers the app settings. On an ordinary denial the
        // screen closes, because it cannot work without location.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
                showPermissionDialog();
            }
        } else {
            if (!EasyPermissions.hasPermissions(this, locationPermissions)) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the user has visited the GPS settings, each resume checks GPS again: if it is on,
        // location is requested; if not, a toast appears and the screen finishes.
        if (returnedFromGpsSettings) {
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                requestLocation();
            } else {
                toastMsgLong("必需打开GPS才能使用该功能！");
                finish();
            }
        }
    }

    /**
     * 显示提示弹窗
     */
    private void showMessageDialog(final String message) {
        // Closes any earlier message dialog so that only one is shown at a time.
        dismissErrorDialog();
        messageDialog = new AlertDialogFragment(false);
        messageDialog.setTitleText("温馨提示")
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(getResources().getColor(R.color.red_yellow))
                .setText(message)
                .setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30))
                .setGravity(Gravity.CENTER)
                .setIconVisibility(View.GONE).setBtnVertical()
                .setCancelableByUser(false)
                .setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissErrorDialog();
                        // The re-login branch runs for any message containing the re-login phrase,
                        // such as the success text from changeStore. It opens GuideActivity's
                        // re-login and closes every other activity.
                        if (!TextUtils.isEmpty(message) && message.contains("重新登录")) {
                            GuideActivity.reLogin(context, false);
                            AppApplication.getInstance().finishActivitiesExcept(GuideActivity.class);
                        }
                    }
                });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // State loss is allowed so the dialog can still be added when a network callback arrives
        // after the activity state is saved.
        ft.add(messageDialog, messageDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * 显示提示弹窗
     */
    private void showPermissionDialog() {
        // A fragment dialog cannot be added once the activity is destroyed, finishing or unable to
        // update state.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        // Prevents a second permission dialog from stacking on one already showing.
        if (permissionDialog != null && permissionDialog.getDialog() != null &&
                permissionDialog.getDialog().isShowing()) {
            return;
        }
        permissionDialog = new AlertDialogBindStoreFragment(false);
        permissionDialog.setCancelable(false);
        permissionDialog.setTitleText("必需权限");
        permissionDialog.setText(getString(R.string.need_permission_for_location));
        permissionDialog.setPositiveButtonListener(R.string.btn_ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }
                permissionDialog.dismissAllowingStateLoss();
                permissionDialog = null;
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens this app's details page in system settings. The activity finishes right
                // away, so the user has to reopen it after granting.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", AppApplication.getContext().getPackageName(), null));
                startActivityForResult(intent, 16061);
                finish();
            }

        });
        permissionDialog.setNegativeButtonListener(R.string.exit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                permissionDialog.dismissAllowingStateLoss();
                permissionDialog = null;
                finish();
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(permissionDialog, permissionDialog.getTag()).commit();
    }

    @SuppressLint("MissingPermission")
    private void requestLocation() {
        // When GPS is off, ensureGpsEnabled shows a dialog and no updates are registered; the flow
        // resumes in onResume after the settings visit.
        if (!ensureGpsEnabled()) {
            return;
        }
        toastMsgShort("定位中...");
        // Updates come from the GPS provider checked by the guard, and also from the network
        // provider;
        // minTime 0 and minDistance 0 ask for the first fix as soon as possible, and the listener
        // unregisters itself after it.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
    }

    private boolean ensureGpsEnabled() {

        // Returns true, letting requestLocation go on, when GPS is on and also when the activity
        // cannot show a dialog.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }

        // Any earlier GPS dialog is dismissed before a new one is created, so repeated taps on
        // btn_loc do not stack dialogs.
        if (gpsDialog != null) {
            gpsDialog.dismissAllowingStateLoss();
            gpsDialog = null;
        }
        gpsDialog = new AlertDialogFragment();
        gpsDialog.setCancelable(false);
        gpsDialog.setIcon(R.drawable.warning);
        gpsDialog.setText("必需打开GPS才能使用该功能，是否去设置？");
        gpsDialog.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the system location settings. Setting returnedFromGpsSettings lets
                // onResume decide what happens when the user comes back.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ((BaseActivity) context).startActivityForResult(intent, 0);
                gpsDialog.dismissAllowingStateLoss();
                gpsDialog = null;
                returnedFromGpsSettings = true;
            }
        });
        gpsDialog.setNegativeButtonListener(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gpsDialog.dismissAllowingStateLoss();
                gpsDialog = null;
                finish();
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(gpsDialog, gpsDialog.getTag()).commit();

        return false;
    }

    /**
     * 更新界面
     */
    private void updateEmptyView() {
        // storeList is checked after each load completes, successful or not, so a failed first
        // page still shows the empty tip.
        if (storeList.size() <= 0) {
            emptyView.show();
        } else {
            emptyView.hide();
        }
    }

    /**
     * 初始化适配器
     */
    private BaseRecyclerAdapter createAdapter() {
        // convert reads the row from storeList by position instead of using the item argument.
        return new BaseRecyclerAdapter(context, R.layout.nearby_store_item, storeList) {

            @Override
            protected void convert(RecyclerViewHolder holder, Object item, final int position) {

                final StoreInfo store = storeList.get(position);
                holder.setText(R.id.tv_store_name, store.getOrgName());
                holder.setText(R.id.tv_distance, "距您：" + store.getDistance() + "公里");
                holder.setText(R.id.tv_store_no, "门店编码：" + store.getOrgNo());
                holder.setText(R.id.tv_store_addr, store.getAddress());
                holder.getView(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares store codes without regard to case. If the chosen store is the
                        // current one, an info dialog replaces the confirmation.
                        if (store.getOrgNo().equalsIgnoreCase(account.getOrgNo())) {
                            showMessageDialog("\n调往门店与当前所在门店一致，无需调店\n");
                        } else {
                            showChangeStoreDialog(store);
                        }
                    }
                });
            }
        };
    }

    /**
     * 调店提醒
     */
    private void showChangeStoreDialog(final StoreInfo store) {
        // Only one confirmation dialog can exist at a time.
        dismissStoreDialog();
        storeDialog = new AlertDialogFragment(false);
        storeDialog.setTitleText("调店确认")
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(getResources().getColor(R.color.red_yellow))
                .setText("调店后，O2O订单和积分业绩会保留在调店前的门店，确定调往" + store.getOrgName() + "（" + store.getOrgNo() + "）吗？")
                .setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30))
                .setGravity(Gravity.CENTER)
                .setIconVisibility(View.GONE)
                .setBtnVertical()
                .setCancelableByUser(false)
                .setPositiveButtonListener(context.getResources().getString(R.string.btn_ok), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The confirmation stays open during the call. changeStore closes it on
                        // success or failure, but leaves it open with a toast when the returned
                        // status is non-zero.
                        changeStore(store);
                    }
                })
                .setNegativeButtonListener(context.getResources().getString(R.string.cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismissStoreDialog();
                    }
                });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(storeDialog, storeDialog.getTag()).commit();
    }

    private void dismissStoreDialog() {
        if (storeDialog != null) {
            storeDialog.dismissAllowingStateLoss();
            storeDialog = null;
        }
    }

    private void dismissErrorDialog() {
        if (messageDialog != null) {
            messageDialog.dismissAllowingStateLoss();
            messageDialog = null;
        }
    }

    private void requestStoreList() {
        // A fresh load clears the old rows at once so they vanish while the request runs; a
        // load-more keeps them.
        if (!loadingMore) {
            storeList.clear();
            storeAdapter.notifyDataSetChanged();
        }

        // Queries one page of pageSize stores near the stored coordinates; for example, pageIndex
        // 3 with pageSize 10 asks for the third page of ten. The first argument is null, and the
        // tag lets onDestroy cancel the request.
        ApiRequests.queryNewStores(null, pageIndex, pageSize, String.valueOf(longitude),
                String.valueOf(latitude), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ApiResult<ArrayList<StoreInfo>> apiResult = (ApiResult<ArrayList<StoreInfo>>) result;
                // A non-empty page is appended and enables load-more. A null or empty page marks
                // the end, for example when page 3 comes back empty after two full pages.
                if (apiResult.getData() != null && apiResult.getData().size() > 0) {
                    storeList.addAll(apiResult.getData());
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                updateEmptyView();
                storeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (loadingMore) {
                    // Only a failed load-more rolls back: pageIndex 3 fails and becomes 2, so the
                    // next load-more asks for page 3 again.
                    pageIndex--;
                }
                toastMsgLong(response.getMessage());
                updateEmptyView();
            }
        }), "getAvailableStore");
    }

    /**
     * 调店
     */
    private void changeStore(final StoreInfo store) {
        ApiRequests.setMemberOrg(account.getMemberId(), store.getOrgId(), new ProgressSubscriber(new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                ApiResult<BaseResponse> apiResult = (ApiResult<BaseResponse>) result;
                // Status 0 is taken as success. The session is cleared, and the message shown
                // contains the re-login phrase, so its button leads to re-login.
                if (apiResult.getData().getStatus() == 0) {
                    SessionUtil.logout();
                    dismissStoreDialog();
                    showMessageDialog("\n调店成功，需重新登录帐号\n");
                } else {
                    toastMsgLong("操作失败");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissStoreDialog();
                // The server message is padded with blank lines like the other messages in this
                // dialog.
                showMessageDialog("\n" + response.getMessage() + "\n");
            }
        }, context), "changeStore");
    }

    @SuppressLint("MissingPermission")
    private class GpsLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            Log.e("gpslocation", location.toString());

            onLocationReceived(location);
            // Removing the listener drops its registrations on both providers, so later fixes do
            // not start another refresh.
            locationManager.removeUpdates(locationListener);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }

    private void onLocationReceived(Location location) {
        toastMsgShort("定位成功...");

        // Refresh becomes available only now, because the store query needs real coordinates.
        refreshLayout.setEnableRefresh(true);

        // The raw fix is passed through CoordinateConverter; index 0 is taken as longitude and
        // index 1 as latitude.
        double[] coords = CoordinateConverter.convert(location.getLongitude(), location.getLatitude());
        longitude = coords[0];
        latitude = coords[1];

        // Triggers onRefresh, which resets to page 1 and loads the stores nearest to the new
        // coordinates.
        refreshLayout.autoRefresh();
    }

}
