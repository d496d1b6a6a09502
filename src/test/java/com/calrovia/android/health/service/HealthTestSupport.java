package com.calrovia.android.health.service;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.backend.LocalBackend;
import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** LZHealth started afresh by the app and logged in against the backend stand-in (LocalBackend). */
public class HealthTestSupport {
    /** The band the backend's seed binds to the store manager 1001 (its sync answer). */
    public static final String SYNCED_MAC = "AA:BB:CC:DD:EE:02";

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void await(BooleanSupplier condition) {
        // Ten seconds in all. The condition is checked before each round, so one that already
        // holds returns at once without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs what other threads posted to the main looper; the short sleep then lets those
            // threads get on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The backend's seed, a fresh LZHealth (the singleton of an earlier test holds that test's application), no device in range. */
    public static void reset() throws Exception {
        LocalBackend.ensureStarted();
        // The singleton is replaced by reflection, since a kept instance would still point at an
        // earlier test's application.
        Field instance = LZHealth.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new LZHealth());
        BleDeviceManager.getDefaultManager().releaseResource();
        // Emptied so that a device put in range by an earlier test cannot be found by this one.
        Field inRange = BleDeviceManager.class.getDeclaredField("inRange");
        inRange.setAccessible(true);
        ((Map<?, ?>) inRange.get(BleDeviceManager.getDefaultManager())).clear();
    }

    /** LZHealth initialised as the app does once the policy is agreed, and logged in as the store manager 1001. */
    public static LZHealth.LoginState[] login() throws Exception {
        reset();
        ((AppApplication) RuntimeEnvironment.getApplication()).initAfterPolicyAgreed();
        // A one-element array, so the callback lambda can hand back the state.
        LZHealth.LoginState[] state = new LZHealth.LoginState[1];
        LZHealth.getInstance().login("1001", true, s -> state[0] = s);
        await(() -> state[0] != null);
        return state;
    }

    /** A device of the given id in radio range. */
    public static DeviceInfo deviceInRange(String mac, String deviceId) {
        // deviceId may be null, for a device that has yet to get its id.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setMac(mac);
        deviceInfo.setDeviceId(deviceId);
        deviceInfo.setModelNumber("S5");
        BleDeviceManager.getDefaultManager().putDeviceInRange(deviceInfo, null);
        return deviceInfo;
    }
}
