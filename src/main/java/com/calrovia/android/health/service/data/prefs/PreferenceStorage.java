/*
 * Keeps the module's state in one SharedPreferences file named "lz_health". It holds a JSON array
 * of bound MACs, one JSON DeviceInfo per bound MAC, and one JSON DeviceSetting per device and
 * setting class. Every method reads and writes through getString and putString, so init must run
 * before any other call. The MAC list is read whole, changed in memory and written back whole.
 */
package com.calrovia.android.health.service.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.data.net.protocol.DeviceSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's SharedPreferences: the bound MACs, each bound device's info, and the device settings
 * under "deviceId_SettingClassSimpleName" (the key AbstractSerializeCfg uses).
 */
public class PreferenceStorage {
    private static final String KEY_BONDED_MAC = "bonded_mac";
    private static final String KEY_DEVICE_INFO = "device_info_";

    /**
     * Null until init runs; any other method called first throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // MODE_PRIVATE makes the file readable by this app only.
        preferences = context.getSharedPreferences("lz_health", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but later reads through the same
        // SharedPreferences see the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, which the readers below treat as absent through
        // TextUtils.isEmpty.
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static List<String> getBondedMac() {
        String macs = getString(KEY_BONDED_MAC);
        // Both branches give a new list on every call, which addBondDevice and removeBondDevice
        // change and write back.
        return TextUtils.isEmpty(macs) ? new ArrayList<>() : JSON.parseArray(macs, String.class);
    }

    public static void addBondDevice(String mac) {
        List<String> macs = getBondedMac();
        // A MAC that is already present is ignored, and nothing is written.
        if (!macs.contains(mac)) {
            macs.add(mac);
            putString(KEY_BONDED_MAC, JSON.toJSONString(macs));
        }
    }

    public static void removeBondDevice(String mac) {
        List<String> macs = getBondedMac();
        // A MAC that is not in the list still causes the list to be rewritten. Its device info is
        // set to an empty string rather than deleted, so getBondedDeviceInfoByMac returns null for
        // it.
        macs.remove(mac);
        putString(KEY_BONDED_MAC, JSON.toJSONString(macs));
        putString(KEY_DEVICE_INFO + mac, "");
    }

    public static void cacheDeviceInfo(String mac, DeviceInfo deviceInfo) {
        putString(KEY_DEVICE_INFO + mac, JSON.toJSONString(deviceInfo));
    }

    public static DeviceInfo getBondedDeviceInfoByMac(String mac) {
        String info = getString(KEY_DEVICE_INFO + mac);
        return TextUtils.isEmpty(info) ? null : JSON.parseObject(info, DeviceInfo.class);
    }

    public static List<DeviceInfo> getBondedDeviceInfo() {
        List<DeviceInfo> list = new ArrayList<>();
        // Keeps the order of the bound MAC list and skips any MAC whose info was never cached or
        // was cleared.
        for (String mac : getBondedMac()) {
            DeviceInfo deviceInfo = getBondedDeviceInfoByMac(mac);
            if (deviceInfo != null) {
                list.add(deviceInfo);
            }
        }
        return list;
    }

    public static DeviceSetting getDeviceSetting(String deviceId, String settingClass) {
        // Key example: deviceId "d1" and settingClass "Cfg" give "d1_Cfg". cacheDeviceSettings
        // writes the same key, so a later cache for that pair overwrites the earlier one.
        String setting = getString(deviceId + "_" + settingClass);
        return TextUtils.isEmpty(setting) ? null : JSON.parseObject(setting, DeviceSetting.class);
    }

    public static void cacheDeviceSettings(DeviceSetting setting) {
        putString(setting.getDeviceId() + "_" + setting.getSettingClass(), JSON.toJSONString(setting));
    }
}
