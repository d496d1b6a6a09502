package app.scan.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan, to spare the camera and battery.
 */
public class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    public InactivityTimer(final Activity activity) {
        finisher = new Runnable() {
            public void run() {
                activity.finish();
            }
        };
    }

    /**
     * A scan happened: the five minutes start again.
     */
    public void onActivity() {
        // Removing first leaves at most one pending finish, so each scan restarts the countdown
        // instead of adding another.
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void onResume() {
        onActivity();
    }

    public void onPause() {
        // Nothing is pending while paused; onResume then starts a full five minutes again.
        handler.removeCallbacks(finisher);
    }
}
