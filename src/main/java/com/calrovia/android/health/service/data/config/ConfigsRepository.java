/*
 * Saves, reads and deletes per-device configuration objects. Each call creates a fresh instance of
 * the storage class that ConfigMap pairs with the config's type and hands the work to it. Save and
 * delete then run upload, even when the storage call failed; reads never upload. Errors from
 * instantiation or storage are logged at info level and swallowed, so callers get no failure
 * signal.
 */
package com.calrovia.android.health.service.data.config;

import android.util.Log;

import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.data.net.protocol.DeviceNetManager;
import com.calrovia.android.health.service.data.net.protocol.DeviceSetting;
import com.calrovia.android.health.service.data.prefs.PreferenceStorage;
import com.calrovia.android.health.service.model.config.AbstractSerializeCfg;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ConfigsRepository {

    private static final String TAG = ConfigsRepository.class.getSimpleName();


    /**
     * Resolves the storage class from the config's runtime class and creates an instance. from()
     * fills it from the config, then the entry is removed for the device.
     */
    public static void deleteConfig(String deviceId, AbstractConfig config){
        ConfigMap configMap = ConfigMap.fromConfig(config.getClass());
        Class<? extends AbstractSerializeCfg> serializeCfgClass = configMap.getSerializeCfgClass();
        try {
            AbstractSerializeCfg serializeCfg = serializeCfgClass.newInstance();
            serializeCfg.from(config).delete(deviceId,config);
        } catch (Exception e) {
            // Logs the text "NPE" when the exception has no message.
            Log.i(TAG, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }
        upload();

    }


    /**
     * Returns whatever the storage class deserializes for the device. Any exception yields a new
     * empty list instead.
     */
    public static List<? extends AbstractConfig> getConfigs(String deviceId, Class<? extends AbstractConfig> configClz){
        ConfigMap configMap = ConfigMap.fromConfig(configClz);
        Class<? extends AbstractSerializeCfg> serializeCfgClass = configMap.getSerializeCfgClass();
        try {
            AbstractSerializeCfg serializeCfg = serializeCfgClass.newInstance();
            return serializeCfg.deserialize(deviceId);
        } catch (Exception e) {
            Log.i(TAG, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }
        return new ArrayList<>();
    }


    /**
     * Same path as deleteConfig, but it serializes the config for the device instead of deleting
     * it.
     */
    public static void saveConfig(String deviceId, AbstractConfig config){
        ConfigMap configMap = ConfigMap.fromConfig(config.getClass());
        Class<? extends AbstractSerializeCfg> serializeCfgClass = configMap.getSerializeCfgClass();
        try {
            AbstractSerializeCfg serializeCfg = serializeCfgClass.newInstance();
            serializeCfg.from(config).serialize(deviceId,config);
        } catch (Exception e) {
            Log.i(TAG, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }
        upload();

    }

    /**
     * Collects the cached setting for each ConfigMap constant and bonded device pair that has a
     * cache entry, and sends them all in one batch. With 2 devices and 17 constants, up to 34
     * settings go out.
     */
    private static void upload(){
        List<DeviceInfo> deviceInfos = PreferenceStorage.getBondedDeviceInfo();
        // Without a bonded-device list, nothing is sent.
        if (deviceInfos == null) {
            return;
        }
        List<DeviceSetting> deviceSettings = new ArrayList<>();
        Stream.of(ConfigMap.values()).forEach(configMap -> Stream.of(deviceInfos).forEach(deviceInfo -> {
            DeviceSetting deviceSetting = PreferenceStorage.getDeviceSetting(deviceInfo.getDeviceId(), configMap.getSerializeCfgClass().getSimpleName());
            if (deviceSetting != null) {
                deviceSettings.add(deviceSetting);
            }
        }));
        // An empty list is still sent. Only a SUCCESS status leads to marking the batch as
        // uploaded; other statuses leave the cache as it was, and errors are only logged.
        DeviceNetManager.getInstance().updateSetting(deviceSettings).subscribe(configStatus -> {
            if (configStatus == ConfigStatus.SUCCESS) {
                // Flagging and re-caching happen inside the subscribe callback of a newly created
                // source, subscribed here.
                Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    Stream.of(deviceSettings).forEach(deviceSetting -> {
                        // Each sent setting is flagged and written back to the cache, so the
                        // stored copy records the upload.
                        deviceSetting.setUploadFlag(true);
                        PreferenceStorage.cacheDeviceSettings(deviceSetting);
                    });
                }).subscribe();
            }
        }, throwable -> Log.i(TAG, Optional.ofNullable(throwable.getMessage()).orElse("NPE")));
    }
}
