/*
 * Static helpers that build intents and start them. Every screen-start variant ends up in the
 * four-argument startActivity. Other helpers build intents for a package launch, an APK install, a
 * phone call, date settings and a mini-program link. Helpers without a context parameter use
 * AppApplication's context, and getLaunchIntent and getInstallIntent only return their intent for
 * the caller to start.
 */
package com.belrozo.memberapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.e.AppConstant;

import java.io.File;

/**
 * Opens screens. The callers use several names for one operation, startActivity(context, class,
 * extras, action): the extras go into the intent and a non-empty action is set on it.
 */
public class ActivityNavigator {

    public static void startActivity(Context context, Class<?> cls, Bundle bundle, String action) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        // A start from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        // TextUtils.isEmpty treats "" like null, so no action is set.
        startActivity(context, cls, null, "");
    }

    public static void start(Context context, Class<?> cls) {
        startActivity(context, cls, null, "");
    }

    public static void navigateTo(Context context, Class<?> cls) {
        startActivity(context, cls, null, "");
    }

    public static void navigateTo(Context context, Class<?> cls, Bundle bundle, String action) {
        startActivity(context, cls, bundle, action);
    }

    public static void navigate(Context context, Class<?> cls, Bundle bundle, String action) {
        startActivity(context, cls, bundle, action);
    }

    public static void navigateToWithAccount(Context context, Class<?> cls, Bundle bundle, String action) {
        startActivity(context, cls, bundle, action);
    }

    public static void navigateWithBundle(Context context, Class<?> cls, Bundle bundle, String action) {
        startActivity(context, cls, bundle, action);
    }

    public static void launch(Context context, Class<?> cls, Bundle bundle, String action) {
        startActivity(context, cls, bundle, action);
    }

    public static void actionActivity(Context context, Class<?> cls, Bundle bundle, String action) {
        startActivity(context, cls, bundle, action);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle, String action) {
        startActivity(context, cls, bundle, action);
    }

    public static void startWithBundle(Context context, Class<?> cls, Bundle bundle, String action) {
        startActivity(context, cls, bundle, action);
    }

    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle, String action) {
        startActivity(context, cls, bundle, action);
    }

    /** Opens the screen and closes the current one. */
    public static void launchAndFinish(Activity activity, Class<?> cls, Bundle bundle, String action) {
        // The new screen is started while the current activity is still running, and only then is
        // the current one finished.
        startActivity(activity, cls, bundle, action);
        activity.finish();
    }

    /** The launcher intent of the package (a cold start), in a new task when asked. */
    public static Intent getLaunchIntent(String packageName, boolean newTask) {
        // Null when the package has no launcher activity; the null is returned to the caller.
        Intent intent = AppApplication.getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null && newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Installs a downloaded APK through the app's file provider. */
    public static Intent getInstallIntent(File apk) {
        Context context = AppApplication.getAppContext();
        // The authority is the package name plus the suffix and must match a FileProvider in the
        // manifest; getUriForFile throws if the file is outside that provider's paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + AppConstant.FILE_PROVIDER_SUFFIX, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // A new task lets the caller start it from any context, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void callPhone(Context context, String phone) {
        SmsUtils.callPhone(context, phone);
    }

    /** Places the call at once. */
    public static void startCallActivity(Context context, String phone) {
        // ACTION_CALL needs the CALL_PHONE permission; the number is appended as given, without
        // encoding.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openDateSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
        // A new task lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a WeChat mini program (id, page path) through WeChat. Returns the message to show when it
     * cannot be opened, else null.
     */
    public static String openMiniProgram(Context context, String programId, String path) {
        // With a null context the application context is used, and the intent's NEW_TASK flag lets
        // it start from there.
        Context ctx = context != null ? context : AppApplication.getAppContext();
        try {
            // If the package is not installed, the message is returned and nothing is started.
            ctx.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "请先安装微信";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/business/?appid=" + programId
                + (TextUtils.isEmpty(path) ? "" : "&path=" + Uri.encode(path))));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        return null;
    }
}
