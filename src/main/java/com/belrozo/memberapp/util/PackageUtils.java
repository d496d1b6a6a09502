package com.belrozo.memberapp.util;

import android.content.pm.PackageInfo;

import com.belrozo.memberapp.app.AppApplication;

/**
 * Reads a downloaded APK file.
 */
public class PackageUtils {

    /** versionName of the APK at the path, or "" when it cannot be read. */
    public static String getApkVersionName(String apkPath) {
        // Flags 0 read only the basic package fields. The call yields null when the file is
        // missing or is not a readable APK.
        PackageInfo info = AppApplication.getAppContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info != null && info.versionName != null ? info.versionName : "";
    }
}
