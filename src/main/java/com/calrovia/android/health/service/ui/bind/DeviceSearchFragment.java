/*
 * Runs a fixed-length BLE scan through the default BleDeviceManager while the layout's start flag
 * is true, and keeps each device once by MAC. A main-thread handler ends the scan after
 * SEARCH_TIME, clears the flag and hands a snapshot of the collected list to the activity-scoped
 * ConnectSearchViewModel.
 */
package com.calrovia.android.health.service.ui.bind;

import android.os.Handler;
import android.os.Looper;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseFragment;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.ArrayList;

/** Searches for SEARCH_TIME ms, then shows the devices found (none: the fail screen). */
@FragmentWithArgs
public class DeviceSearchFragment extends BaseFragment {
    static final long SEARCH_TIME = 5000;

    /**
     * Bound to the main looper so that searchDone changes the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<DeviceInfo> found = new ArrayList<>();
    private ConnectSearchViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.scale_fragment_device_search;
    }

    @Override
    protected void initData() {
        viewModel = getActivityViewModel(ConnectSearchViewModel.class);
        viewModel.setTitle(getString(R.string.scale_device_search_title));
        getViewDataBinding().setVariable(BR.start, true);
        BleDeviceManager.getDefaultManager().searchDevice(deviceInfo -> {
            // Linear scan by MAC: a device reported several times during the scan is kept once, in
            // first-seen order.
            for (DeviceInfo known : found) {
                if (known.getMac().equals(deviceInfo.getMac())) {
                    return;
                }
            }
            found.add(deviceInfo);
        });
        // searchDone uses viewModel, which is set above, so the delayed call must be posted after
        // it.
        handler.postDelayed(this::searchDone, SEARCH_TIME);
    }

    private void searchDone() {
        BleDeviceManager.getDefaultManager().stopSearch();
        getViewDataBinding().setVariable(BR.start, false);
        // A copy is passed so that devices reported after this point do not change the list the
        // bind view received.
        viewModel.showBindView(new ArrayList<>(found));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending searchDone so it never runs against a destroyed view binding.
        handler.removeCallbacksAndMessages(null);
    }
}
