/*
 * Singleton entry point for sharing. init stores the channel config and registers a lifecycle
 * tracker on the Application. share opens a SharePopup, but only after a successful init.
 * getCurrentActivity asks the tracker for the foreground activity. The tracker keeps weak
 * references ordered by the most recent create, start or resume event and treats the last entry as
 * current; destroyed activities are removed. When that list yields nothing, the tracker reads the
 * framework's ActivityThread state through reflection.
 */
package d.h.socialshare;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.share.callback.ShareCallback;
import app.share.model.ShareContent;
import share.ui.SharePopup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.Map;

public class SocialSdk {

  private static final String TAG = "SocialSdk";
  private static SocialSdk INSTANCE;
  /**
   * Set only by a successful init. share checks it; getCurrentActivity does not.
   */
  private boolean initialized;
  private ActivityTracker activityTracker;

  private SocialSdkConfig shareConfig;

  static {
    // Created eagerly when the class loads, so getInstance never returns null.
    INSTANCE = new SocialSdk();
  }

  private SocialSdk() {
  }

  public static SocialSdk getInstance() {
    return INSTANCE;
  }

  public void init(Application application, SocialSdkConfig config) {
    // Null arguments leave the SDK uninitialized: the tracker and config stay unset, and share
    // keeps returning early.
    if (application == null || config == null) {
      Log.i(TAG, "init fail, application = " + application + "config = " + config);
      return;
    }
    this.shareConfig = config;
    this.activityTracker = new ActivityTracker();
    // Only activity events after this call are seen. Activities created earlier are recorded when
    // they next start or resume, or by the reflective fallback.
    application.registerActivityLifecycleCallbacks(activityTracker);
    initialized = true;
  }

  /**
   * 获取当前的Activity，获取不到时抛出异常
   */
  public Activity getCurrentActivity() {
    // Throws NullPointerException if init has not succeeded, because activityTracker is still
    // null.
    Activity activity =  activityTracker.findCurrentActivity();
    if (activity == null) {
      throw new IllegalStateException("无法获取 Activity");
    }
    return activity;
  }


  public void share(Context context, ShareContent shareContent, ShareCallback shareCallback) {
    if (!initialized){
      Log.i(TAG,"no init");
      return;
    }

    // The context is passed straight to the popup; getCurrentActivity is not consulted here.
    SharePopup sharePopup = new SharePopup(context);
    sharePopup.showShare(shareContent, shareCallback);
  }

  public SocialSdkConfig getConfig() {
    return shareConfig;
  }


  private class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Ordered from oldest to most recently touched. Weak references let activities be collected
     * without being removed, which leaves entries whose get() returns null.
     */
    final LinkedList<WeakReference<Activity>> activities = new LinkedList<>();

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Moves an already known activity to the tail instead of adding a duplicate, so the tail holds
     * the activity with the latest event. Example: A created, then B created, then A resumed gives
     * [B, A], so A is current.
     */
    private void recordActivity(Activity activity) {
      WeakReference<Activity> ref = findActivityRef(activity);
      if (ref == null) {
        activities.addLast(new WeakReference<>(activity));
      } else {
        activities.remove(ref);
        activities.addLast(ref);
      }
    }

    /**
     * Linear scan using equals. Cleared references are skipped but never pruned here.
     */
    WeakReference<Activity> findActivityRef(Activity own) {
      for (WeakReference<Activity> ref : activities) {
        Activity activity = ref.get();
        if (activity != null && activity.equals(own)) {
          return ref;
        }
      }
      return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      recordActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      WeakReference<Activity> ref = findActivityRef(activity);
      if (ref != null) {
        activities.remove(ref);
      }
    }

    @Override
    public void onActivityResumed(Activity activity) {
      recordActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
      recordActivity(activity);
    }

    Activity findCurrentActivity() {
      // Only the tail is checked. If its activity was collected, the method goes straight to
      // reflection rather than trying earlier entries.
      if (!activities.isEmpty()) {
        WeakReference<Activity> ref = activities.getLast();
        if (ref != null && ref.get() != null) {
          return ref.get();
        }
      }
      try {
        // Looks up hidden framework members by name: currentActivityThread() and the mActivityList
        // map. If any of them is absent, one of the caught exceptions is thrown and the method
        // returns null.
        Class activityThreadClass = Class.forName("android.app.ActivityThread");

        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
        Field activitiesField = activityThreadClass.getDeclaredField("mActivityList");
        activitiesField.setAccessible(true);

        // This local map shadows the tracker's list field, so the recordActivity call below still
        // updates the list.
        Map activities = (Map) activitiesField.get(activityThread);
        if (activities == null)
          return null;

        // Returns the first record whose paused flag is false. When several records are unpaused,
        // the map's iteration order decides which one is returned.
        for (Object e : activities.values()) {
          Class recordClass = e.getClass();

          Field pausedField = recordClass.getDeclaredField("paused");
          pausedField.setAccessible(true);
          boolean isPaused = pausedField.getBoolean(e);

          //如果当前的Activity不是停止状态，那么当前Activity必定是运行状态
          if (!isPaused) {
            Field activityField = recordClass.getDeclaredField("activity");
            activityField.setAccessible(true);

            Activity activity = (Activity) activityField.get(e);
            //存起来
            recordActivity(activity);
            return activity;
          }
        }

      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      }

      return null;
    }
  }

}
