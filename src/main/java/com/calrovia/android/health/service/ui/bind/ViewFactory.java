/*
 * Maps each bind-flow screen state to the fragment that shows it, built from a list of found
 * devices. BINDING, BIND_SUCCESS, SHOW_SINGLE_DEVICE and INPUT_CODE pass the first device to a
 * fragment builder. SHOW_MULTI_DEVICE passes the whole list, BIND_FAIL passes the first device if
 * there is one, and SEARCH and DISABLE_BLE ignore the list. Every constant overrides the base
 * createView.
 */
package com.calrovia.android.health.service.ui.bind;

import androidx.fragment.app.Fragment;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public enum ViewFactory {

    /**
     * 扫描蓝牙设备页面
     */
    SEARCH {
        @Override
        public androidx.fragment.app.Fragment createView(List<DeviceInfo> deviceInfos) {
            return new DeviceSearchFragmentBuilder().build();
        }
    },
    /**
     * 正在连接蓝牙设备页面
     */
    BINDING {
        @Override
        public androidx.fragment.app.Fragment createView(List<DeviceInfo> deviceInfos) {
            // Needs a non-empty list, because get(0) on an empty list throws
            // IndexOutOfBoundsException.
            return DeviceBindingFragmentBuilder.newDeviceBindingFragment(deviceInfos.get(0));
        }
    },
    /**
     * 连接失败页面
     */
    BIND_FAIL {
        @Override
        public Fragment createView(List<DeviceInfo> deviceInfos) {
            // The only constant that accepts an empty list. It hands null to the fail fragment
            // instead of reading an element.
            return DeviceFailFragmentBuilder.newDeviceFailFragment(deviceInfos.size() > 0 ? deviceInfos.get(0) : null);
        }
    },
    /**
     * 连接成功页面
     */
    BIND_SUCCESS {
        @Override
        public androidx.fragment.app.Fragment createView(List<DeviceInfo> deviceInfos) {
            // Like BINDING, this requires at least one device in the list.
            return DeviceSuccessFragmentBuilder.newDeviceSuccessFragment(deviceInfos.get(0));
        }
    },
    /**
     * 搜索到单个蓝牙设备后的可连接页面
     */
    SHOW_SINGLE_DEVICE {
        @Override
        public androidx.fragment.app.Fragment createView(List<DeviceInfo> deviceInfos) {
            return DeviceSingleFragmentBuilder.newDeviceSingleFragment(deviceInfos.get(0));
        }
    },
    /**
     * 搜索到多个蓝牙设备后的可连接页面
     */
    SHOW_MULTI_DEVICE {
        @Override
        public androidx.fragment.app.Fragment createView(List<DeviceInfo> deviceInfos) {
            // The raw cast requires an actual ArrayList. Other List types, such as the result of
            // Arrays.asList, throw ClassCastException here.
            return DeviceMultiFragmentBuilder.newDeviceMultiFragment((ArrayList) deviceInfos);
        }
    },
    /**
     * 蓝牙不可用界面
     */
    DISABLE_BLE {
        @Override
        public androidx.fragment.app.Fragment createView(List<DeviceInfo> deviceInfos) {
            // Created without a builder, so this fragment gets no arguments Bundle.
            return new DeviceBluetoothDisableFragment();
        }
    },
    INPUT_CODE {
        @Override
        public androidx.fragment.app.Fragment createView(List<DeviceInfo> deviceInfos) {
            // Passes the first device to DeviceInputCodeFragmentBuilder and, like BINDING, needs a
            // non-empty list.
            return DeviceInputCodeFragmentBuilder.newDeviceInputCodeFragment(deviceInfos.get(0));
        }
    };

    /**
     * Fallback that returns a search fragment. Each listed constant overrides it.
     */
    public androidx.fragment.app.Fragment createView(List<DeviceInfo> deviceInfos) {
        return new DeviceSearchFragmentBuilder().build();
    }

}
