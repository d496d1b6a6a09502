package com.belrozo.memberapp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.belrozo.memberapp.app.AppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Camera and SIM checks before taking photos or calling, and the device description web pages ask for.
 */
public class PermissionUtils {

    public static boolean hasCameraPermission() {
        // Checks only the runtime grant; isCameraUsable checks that the camera actually opens.
        return ContextCompat.checkSelfPermission(AppApplication.getAppContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraPermissionEnabled() {
        return hasCameraPermission();
    }

    /** True when the camera can be opened (some phones refuse it without telling the permission). */
    public static boolean isCameraUsable() {
        Camera camera = null;
        try {
            // Camera.open gives null when there is no back camera and throws when the camera is in
            // use or refused. It is released in finally so the check never holds the camera.
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean isCameraCanUse() {
        return isCameraUsable();
    }

    public static boolean isSimReady() {
        TelephonyManager tm = (TelephonyManager) AppApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; an absent, locked or unknown SIM reads false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isSimCardAvailable() {
        return isSimReady();
    }

    /** Brand, model, Android version and app version. */
    public static Map<String, String> getDeviceInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("systemVersion", Build.VERSION.RELEASE);
        // Empty when the version name can't be read.
        info.put("appVersion", AppStateUtils.getVersionName());
        return info;
    }
}
