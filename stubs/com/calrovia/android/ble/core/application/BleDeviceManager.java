// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core).
// No radio here: the devices "in range" are the ones put with putDeviceInRange (a test or the start
// command plays the device's part). Search finds them, bind runs the SDK's steps (device id request,
// random-code check), bound devices in range are connected, and a device's measurements reach the
// receiver given to init. Callbacks come on the main thread, as from the real SDK's handler.
package com.calrovia.android.ble.core.application;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

public class BleDeviceManager {

    public interface SearchCallback {
        void onSearchResult(DeviceInfo deviceInfo);
    }

    private static final BleDeviceManager instance = new BleDeviceManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, DeviceInfo> inRange = new LinkedHashMap<>();
    private final Map<String, String> randomCodes = new HashMap<>();
    private final List<String> bonded = new ArrayList<>();
    private final Map<String, BindReceiver> binding = new HashMap<>();
    private final Map<String, Map<Class<?>, AbstractConfig>> configs = new HashMap<>();
    private final List<ConnectionStateReceiver> stateReceivers = new ArrayList<>();
    private Consumer<List<AbstractMeasureData>> measureReceiver;
    private SearchCallback searchCallback;
    private boolean bluetoothEnabled = true;

    public static BleDeviceManager getDefaultManager() {
        return instance;
    }

    public void init(Context context, String appKey, List<String> bondedMacs, Consumer<List<AbstractMeasureData>> receiver) {
        measureReceiver = receiver;
        bonded.clear();
        if (bondedMacs != null) {
            bonded.addAll(bondedMacs);
        }
    }

    public void releaseResource() {
        measureReceiver = null;
        searchCallback = null;
        bonded.clear();
        stateReceivers.clear();
    }

    // ---- the radio's side (a device coming into range, its pairing code, its measurements) ----

    public void putDeviceInRange(DeviceInfo deviceInfo, String randomCode) {
        inRange.put(deviceInfo.getMac(), deviceInfo);
        if (randomCode != null) {
            randomCodes.put(deviceInfo.getMac(), randomCode);
        }
        if (searchCallback != null && !bonded.contains(deviceInfo.getMac())) {
            SearchCallback callback = searchCallback;
            handler.post(() -> callback.onSearchResult(deviceInfo));
        }
        if (bonded.contains(deviceInfo.getMac())) {
            notifyState(deviceInfo.getMac());
        }
    }

    public void setBluetoothEnabled(boolean enabled) {
        bluetoothEnabled = enabled;
    }

    /** A bound, connected device sends measurements; others are not heard. */
    public boolean sendMeasureData(String mac, List<AbstractMeasureData> data) throws Exception {
        if (measureReceiver == null || getDeviceConnectState(mac) != ConnectionState.CONNECTED) {
            return false;
        }
        measureReceiver.accept(data);
        return true;
    }

    // ---- the SDK's API ----

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public void searchDevice(SearchCallback callback) {
        searchCallback = callback;
        for (DeviceInfo deviceInfo : new ArrayList<>(inRange.values())) {
            if (!bonded.contains(deviceInfo.getMac())) {
                handler.post(() -> callback.onSearchResult(deviceInfo));
            }
        }
    }

    public void stopSearch() {
        searchCallback = null;
    }

    public void bind(DeviceInfo deviceInfo, BindReceiver receiver) {
        String mac = deviceInfo.getMac();
        if (!inRange.containsKey(mac)) {
            handler.post(() -> receiver.onReceiveBindState(BindState.DEVICE_NOT_FOUND));
            return;
        }
        binding.put(mac, receiver);
        if (randomCodes.containsKey(mac)) {
            handler.post(receiver::onReceiveRandomNumberRequest);
        } else {
            continueBind(deviceInfo);
        }
    }

    public void inputRandomNumber(String mac, String code) {
        BindReceiver receiver = binding.get(mac);
        if (receiver == null) {
            return;
        }
        if (!randomCodes.get(mac).equals(code)) {
            handler.post(() -> receiver.onReceiveBindState(BindState.RANDOM_NUMBER_MISS_MATCH));
            return;
        }
        continueBind(inRange.get(mac));
    }

    public void inputDeviceId(String mac, String deviceId) {
        DeviceInfo deviceInfo = inRange.get(mac);
        if (deviceInfo == null || binding.get(mac) == null) {
            return;
        }
        deviceInfo.setDeviceId(deviceId);
        continueBind(deviceInfo);
    }

    private void continueBind(DeviceInfo deviceInfo) {
        String mac = deviceInfo.getMac();
        BindReceiver receiver = binding.get(mac);
        if (deviceInfo.getDeviceId() == null) {
            handler.post(receiver::onReceiveDeviceIdRequest);
            return;
        }
        binding.remove(mac);
        if (!bonded.contains(mac)) {
            bonded.add(mac);
        }
        handler.post(() -> {
            receiver.onReceiveBindState(BindState.BIND_SUCCESS);
            notifyState(mac);
        });
    }

    public void unBind(String mac) {
        bonded.remove(mac);
        binding.remove(mac);
        configs.remove(mac);
        notifyState(mac);
    }

    public ConnectionState getDeviceConnectState(String mac) {
        return bonded.contains(mac) && inRange.containsKey(mac) ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    public void registerConnectionStatusReceiver(ConnectionStateReceiver receiver) {
        if (!stateReceivers.contains(receiver)) {
            stateReceivers.add(receiver);
        }
    }

    public void unRegisterConnectionStatusReceiver(ConnectionStateReceiver receiver) {
        stateReceivers.remove(receiver);
    }

    private void notifyState(String mac) {
        ConnectionState state = getDeviceConnectState(mac);
        for (ConnectionStateReceiver receiver : new ArrayList<>(stateReceivers)) {
            receiver.onConnectionStateChange(mac, state);
        }
    }

    /** Pushes a config to a connected device; the device keeps the last one of each kind. */
    public void updateConfig(String mac, AbstractConfig config, Consumer<ConfigStatus> callback) {
        boolean connected = getDeviceConnectState(mac) == ConnectionState.CONNECTED;
        if (connected) {
            Map<Class<?>, AbstractConfig> deviceConfigs = configs.get(mac);
            if (deviceConfigs == null) {
                configs.put(mac, deviceConfigs = new HashMap<>());
            }
            deviceConfigs.put(config.getClass(), config);
        }
        handler.post(() -> {
            try {
                callback.accept(connected ? ConfigStatus.SUCCESS : ConfigStatus.FAILED);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    public AbstractConfig getDeviceConfig(String mac, Class<?> configClass) {
        Map<Class<?>, AbstractConfig> deviceConfigs = configs.get(mac);
        return deviceConfigs == null ? null : deviceConfigs.get(configClass);
    }
}
