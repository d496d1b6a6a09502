package com.belrozo.memberapp.home.view;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.security.service.SecurityService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import roboguice.RoboGuice;

/** The old screens' tests: the backend stand-in, a logged-in staff member, waiting for the request threads. */
public class OldJobs {
    /** Logs the seeded store manager in through the old login service (the profile lands in SecurityModel). */
    public static void loginManager() throws Exception {
        // The seeded store manager's phone.
        login("13800000001");
    }

    /** The stand-in with its seed back, and no new-app account left by an earlier test (a static, it outlives the test's application). */
    public static void start() throws Exception {
        // A static value survives each test's new application, so it is cleared before every
        // login.
        com.belrozo.memberapp.e.AppConstant.CURRENT_ACCOUNT = null;
        LocalBackend.ensureStarted();
    }

    /** Logs a seeded staff member (password 123456) in. */
    public static void login(String phone) throws Exception {
        start();
        // Every seeded staff member has the password 123456.
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(SecurityService.class).login(phone, "123456");
    }

    /** Runs the main looper (its clock too: layout passes, timers) until the condition holds; the request threads answer meanwhile. */
    /** Location allowed, and the phone's network provider at the position. */
    public static void phoneAt(double latitude, double longitude) {
        // Permission is granted before the position is set, so screens that check it see it
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
    }

    /**
     * At most 100 rounds, about 5 s of real time and 5 s of looper time. On timeout it returns
     * without failing, and the caller's assertion reports the problem.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The sleep lets the real request threads answer. idleFor then runs what they posted,
            // plus any delayed runnables now due.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The screen the activity starts (waited for). */
    public static Intent next(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        // An array holds the result because a lambda cannot assign a local variable.
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Null if no screen started within the wait.
        return next[0];
    }

    /** The app's dialog once it shows (waited for). */
    public static CustomDialog dialog() throws InterruptedException {
        // The latest dialog must be a CustomDialog and showing. If not after the wait, the cast
        // below throws ClassCastException.
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    /** The list's items. */
    public static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        // Reads through the adapter each time. A list without an adapter throws.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i));
        return rows;
    }

    /** The app's injected instance of the type (a model or a service). */
    public static <T> T get(Class<T> type) {
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(type);
    }

    /** Asks for a verify code (the screen's button) and reads the code the stand-in prints for the phone. */
    public static String smsCode(Runnable send, String phone) throws InterruptedException {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer at once. System.out is restored in the
        // finally block even if send throws.
        System.setOut(new PrintStream(printed, true));
        try {
            send.run();
            await(() -> printed.toString().contains(phone + ": "));
        } finally {
            System.setOut(out);
        }
        // Four digits after the phone. If nothing matched, group(1) throws IllegalStateException.
        Matcher code = Pattern.compile(phone + ": (\\d{4})").matcher(printed.toString());
        code.find();
        return code.group(1);
    }
}
