package com.belrozo.memberapp.app;

import android.app.Activity;
import android.content.Context;

import com.belrozo.memberapp.BuildConfig;
import com.belrozo.memberapp.utils.SpUtils;
import com.calrovia.android.health.service.Config;
import com.calrovia.android.health.service.LZHealth;

import d.h.socialshare.SocialSdkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app context and the stack of open activities (filled by BaseActivity and
 * BaseMvpActivity). The stack operations go by several names at the callers; each name below is the
 * same operation. SDK setup waits until the user has agreed to the privacy policy.
 */
public class AppApplication extends RoboApplication {

    /** The app's account on the health platform (its remote config is keyed by the tenant). */
    private static final String HEALTH_APP_KEY = "memberapp";
    private static final String HEALTH_APP_SECRET = "memberapp";
    private static final String HEALTH_TENANT = "belrozo";
    private static final int HEALTH_APP_TYPE = 1;

    private static AppApplication instance;
    private static Context appContext;
    /**
     * Kept in opening order: the last entry is the top of the stack.
     */
    private final List<Activity> activities = new ArrayList<>();
    private boolean sdkInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static getters return null until this runs.
        instance = this;
        appContext = getApplicationContext();
        // The SDKs start here only when agreement is already stored. Otherwise the policy dialog
        // calls initAfterPolicyAgreed later.
        if (SpUtils.getBoolean(this, "IS_AGREE_APP_USE_POLICY_7", false)) {
            initAfterPolicyAgreed();
        }
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Each alias returns the application itself; the stack methods live on it.
     */
    public static AppApplication getActivityStack() {
        return instance;
    }

    public static AppApplication getActivityManager() {
        return instance;
    }

    public static AppApplication getAppManager() {
        return instance;
    }

    /**
     * The setup held back until the privacy policy is agreed (BaseActivity's policy dialog, or at start
     * when the flag is already stored); it runs once.
     */
    public void initAfterPolicyAgreed() {
        if (sdkInitialized) {
            return;
        }
        // Set before the SDK init, so a repeat call returns early even if init throws.
        sdkInitialized = true;
        LZHealth.getInstance().init(this, new Config(HEALTH_APP_KEY, HEALTH_APP_SECRET, HEALTH_TENANT, HEALTH_APP_TYPE)
                .setDebug(BuildConfig.DEBUG).setShareConfig(new SocialSdkConfig.Builder().build()));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The most recently opened activity of the class, or null. */
    public Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // This is an exact class match: an instance of a subclass of cls does not count.
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    public Activity findActivity(Class<?> cls) {
        return getActivity(cls);
    }

    /** Finishes every open activity that is not of the class. */
    public void finishAllExcept(Class<?> cls) {
        // Iterates a copy because the loop removes entries from activities.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                // Removed before finish(), so the stack stops listing it right away.
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivitiesExcept(Class<?> cls) {
        finishAllExcept(cls);
    }

    public void finishOthers(Class<?> cls) {
        finishAllExcept(cls);
    }

    public void finishOtherActivities(Class<?> cls) {
        finishAllExcept(cls);
    }

    public void finishActivitiesExcept(Class<?> cls) {
        finishAllExcept(cls);
    }

    public void finishAllActivityExcept(Class<?> cls) {
        finishAllExcept(cls);
    }

    /** Finishes every open activity of the class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void closeActivity(Class<?> cls) {
        finishActivity(cls);
    }

    /**
     * Finishes each listed class in turn; an empty list does nothing.
     */
    public void finishActivities(List<Class<?>> classes) {
        for (Class<?> cls : classes) {
            finishActivity(cls);
        }
    }

    /** Finishes the activities opened after the last one of the class, which comes back on top. */
    public void backToActivity(Class<?> cls) {
        // With no activity of cls open, the stack is left untouched.
        if (getActivity(cls) == null) {
            return;
        }
        // Pops from the top down to the last activity of cls. The check above makes the loop stop
        // there rather than empty the stack.
        for (int i = activities.size() - 1; i >= 0 && activities.get(i).getClass() != cls; i--) {
            activities.remove(i).finish();
        }
    }

    public void popToActivity(Class<?> cls) {
        backToActivity(cls);
    }

    /** Finishes every activity and ends the process. */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // finish() only requests closing; killProcess then ends the process at once.
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
