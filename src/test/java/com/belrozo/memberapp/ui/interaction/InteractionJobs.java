package com.belrozo.memberapp.ui.interaction;

import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.typed.ApiResult;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/** The interaction tests' start: the local backend, requests run in place, a staff member logged in. */
public final class InteractionJobs {

    /**
     * Clears the current account before logging in, so nothing from an earlier test carries over.
     * The login request runs on the calling thread here, so the account is saved before logIn
     * returns. A failed login saves nothing and stays silent.
     */
    public static void logIn(String phone, String password) throws java.io.IOException {
        LocalBackend.ensureStarted();
        com.belrozo.memberapp.e.AppConstant.CURRENT_ACCOUNT = null;
        // The manifest's Picasso provider, which Android creates when the app starts (Robolectric only on demand).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.belrozo.memberapp.com.squareup.picasso");
        // Both the io and the main-thread schedulers become trampoline, so subscribeOn and
        // observeOn work runs inline. reset() must undo this after each test.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        ApiRequests.loginByPassword(phone, password, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Account.saveAccount(RuntimeEnvironment.getApplication(), (Account) ((ApiResult) response).body());
            }

            @Override
            public void onFailure(BaseResponse response) {
            }
        }), "login");
    }

    /** Opens the screen as the app does, with the logged-in account under KEYACCOUNT, and lets it load. */
    public static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = extras.setClass(RuntimeEnvironment.getApplication(), screen)
                .putExtra("KEYACCOUNT", Account.getAccount(RuntimeEnvironment.getApplication()));
        // setup() takes the screen through create, start and resume. The idle that follows lets
        // posted and delayed work finish before the layout.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return layout(activity);
    }

    /** The screen the app started last, opened in turn. */
    public static Activity next() {
        // Each call takes one started intent off the queue. If nothing was started, the intent is
        // null and the lines below throw.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The class is resolved by name, so whatever screen the app started is the one opened.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle();
            return layout(activity);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the screen out on a tall phone, so lists hold their rows. */
    public static <T extends Activity> T layout(T activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        // An exact 480×2000 size, because without a measure and layout a list has no height and
        // binds no rows.
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 2000);
        return activity;
    }

    /** Runs the main thread until the picture Picasso loads in the background is in the view (5 s at most). */
    public static void picture(android.widget.ImageView view) throws InterruptedException {
        // 50 rounds of 100 ms make the 5 s limit. If the picture never arrives, this returns
        // quietly, so the caller must assert on it.
        for (int i = 0; i < 50 && view.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void idle() {
        // Advances the paused main looper's clock by 3 s, running every task posted or delayed
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    public static void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
