/*
 * Holds the bonded devices, each paired with its current connection state, as LiveData for the
 * list screen. changeDeviceState rebuilds that list from the stored bonded devices and the BLE
 * manager's per-MAC state, then posts it. The click handler opens the search screen used to bind a
 * new device.
 */
package com.calrovia.android.health.service.ui.list;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.data.prefs.PreferenceStorage;
import com.calrovia.android.health.service.model.list.DeviceStateWrapper;
import com.calrovia.android.health.service.ui.BaseViewModel;
import com.calrovia.android.health.service.ui.bind.DeviceConnectSearchActivity;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusListViewModel extends BaseViewModel {

    /**
     * Starts with no value, so observers see nothing until changeDeviceState posts for the first
     * time.
     */
    private MutableLiveData<List<DeviceStateWrapper>> stateList = new MutableLiveData<>();

    @Override
    public void init(AppCompatActivity activity) {
    }

    public void changeDeviceState() {
        List<DeviceStateWrapper> deviceList = new ArrayList<>();

        List<DeviceInfo> bondDeviceInfo = PreferenceStorage.getBondedDeviceInfo();
        // With no bonded devices, whether the list is null or empty, an empty list is still
        // posted, which clears any rows shown before.
        if (CollectionUtils.isNotEmpty(bondDeviceInfo)) {
            for (DeviceInfo deviceInfo : bondDeviceInfo) {
                // get the device connection status from the SDK
                ConnectionState connectionState = BleDeviceManager.getDefaultManager().getDeviceConnectState(deviceInfo.getMac());

                DeviceStateWrapper deviceState = new DeviceStateWrapper(deviceInfo, connectionState);
                deviceList.add(deviceState);
            }
        }

        // postValue delivers on the main thread, so this may be called from another thread. If it
        // is called twice before delivery, observers only receive the later list.
        stateList.postValue(deviceList);
    }

    public MutableLiveData<List<DeviceStateWrapper>> getStateList() {
        return stateList;
    }

    public void onClick(View view) {
        view.getContext().startActivity(DeviceConnectSearchActivity.makeIntent(view.getContext()));
    }
}
