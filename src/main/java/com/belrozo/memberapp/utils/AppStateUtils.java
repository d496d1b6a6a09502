package com.belrozo.memberapp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.belrozo.memberapp.app.AppApplication;

import java.util.List;

/**
 * The app's own package, version and process state.
 */
public class AppStateUtils {

    /** The package whose launcher a cold start opens: this app. */
    public static String getLaunchTarget() {
        return getPackageName();
    }

    public static String getPackageName() {
        return AppApplication.getAppContext().getPackageName();
    }

    /** True when a process of the package is running. */
    public static boolean isAppAlive(Context context, String packageName) {
        // A process counts only when its name equals packageName exactly, so a process named with
        // a ":" suffix does not match.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getVersionName() {
        try {
            return AppApplication.getAppContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty when the package info can't be read, so getSessionSuffix then gives an empty
            // suffix too.
            return "";
        }
    }

    /** Suffix of the per-version preference keys. */
    public static String getSessionSuffix() {
        return getVersionName();
    }

    /** Compares dotted versions number by number: &gt;0 when v1 is newer, 0 when equal, &lt;0 when older. */
    public static int compareVersion(String v1, String v2) {
        // split takes a regex, hence the escaped dot. compareVersion("1.10", "1.9") is 1 (10 - 9),
        // and "2" against "2.0" is 0 because a missing part counts as 0.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                // Only the sign is meant; the size is the difference of the first unequal parts.
                return x - y;
            }
        }
        return 0;
    }

    private static int number(String part) {
        // Non-digits are dropped and the remaining digits are joined: "3-beta" reads as 3, "rc" as
        // 0, "3b2" as 32.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Before the policy is agreed the policy pages open in the phone's browser. */
    public static void openPolicyPage(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Started from the application context, so the intent needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.getAppContext().startActivity(intent);
    }

    public static void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        // Needs a new task because it is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.getAppContext().startActivity(intent);
    }
}
