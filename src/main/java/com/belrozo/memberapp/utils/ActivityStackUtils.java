package com.belrozo.memberapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.memberapp.app.AppApplication;

/**
 * Starting activities from any context (push messages) and closing them through the app's stack.
 */
public class ActivityStackUtils {

    public static void startActivity(Context context, Class<?> cls, boolean newTask, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A context that is not an activity has no task of its own, so the platform refuses the
        // start unless the intent asks for a new task.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void finishActivity(Class<?> cls) {
        AppApplication.getInstance().finishActivity(cls);
    }

    /** False for a null context or an activity that is finishing or destroyed. */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        // Application and service contexts have no lifecycle to end, so they always count as
        // valid.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
