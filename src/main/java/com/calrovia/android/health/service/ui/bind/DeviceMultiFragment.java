/*
 * Lets the user pick one device from several found devices and bind it. initData sets the title
 * and fills the adapter with the devices sorted by signal strength, strongest first. A click binds
 * whichever item the adapter reports as selected, using the inherited bindDevice.
 */
package com.calrovia.android.health.service.ui.bind;

import android.view.View;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.config.ListArgsBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 多设备搜索绑定界面
 */
@FragmentWithArgs
public class DeviceMultiFragment extends DeviceBindFragment {

    /**
     * Filled from the arguments under "DEVICE_INFO_APP_LIST" through ListArgsBuilder.
     */
    @Arg(bundler = ListArgsBuilder.class, key = "DEVICE_INFO_APP_LIST")
    ArrayList<DeviceInfo> deviceList;

    FindDeviceResultRvAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.scale_fragment_device_multi;
    }

    @Override
    protected void initData() {
        // The call must come first, because it sets connectSearchViewModel, which is used on the
        // next line.
        super.initData();

        connectSearchViewModel.setTitle(getString(R.string.scale_device_search_connect_title));

        adapter = new FindDeviceResultRvAdapter();
        adapter.setItems(changeNearest(deviceList));
        getViewDataBinding().setVariable(BR.adapter, adapter);
        getViewDataBinding().setVariable(BR.listener, this);
    }

    public void onClick(View view) {
        bindDevice(adapter.getSelectedItem());
    }

    /**
     * 按 rssi 绝对值由小到大排序
     */
    private static ArrayList<DeviceInfo> changeNearest(List<DeviceInfo> deviceList) {
        // Sorts a copy, so the argument list keeps its order.
        ArrayList<DeviceInfo> nearests = new ArrayList<>(deviceList);

        // The smaller absolute RSSI comes first. For example, with RSSI -40 and -70: 40 > 70 is
        // false, so the comparator gives -1 and -40 sorts ahead.
        Collections.sort(nearests, (deviceInfo, t1) ->
                Math.abs(deviceInfo.getRSSI()) > Math.abs(t1.getRSSI()) ? 1 : -1);

        return nearests;
    }
}
