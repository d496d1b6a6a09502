/*
 * Holds the shared setup and helpers for the me-screen tests. Before each test it clears the
 * current account and starts the local backend. It also routes the RxJava io scheduler and the
 * Android main-thread scheduler to trampoline, so requests finish on the calling thread, then logs
 * in through the real LoginPresenter with this class as its view. After each test the scheduler
 * hooks are reset. Subclasses use open and idle to run screens until their replies arrive, smsCode
 * to capture a printed code, and dialogs and confirm to read and answer alert dialog fragments.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.login.presenter.LoginPresenter;
import com.belrozo.memberapp.ui.login.view.LoginCodeView;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The me screens' tests: the local backend, requests run in place, clerk 13800000002 of store S2001 logged in as the login screen does. */
public abstract class MeJobsTestBase implements LoginCodeView {

    /**
     * The account saved by the login in logIn and read back from the application; tests pass it as
     * the KEYACCOUNT extra or to actionIntent helpers.
     */
    protected Account account;

    @Before
    public void logIn() throws Exception {
        // Clearing the static current account first keeps an earlier test's login from carrying
        // over into this one.
        AppConstant.CURRENT_ACCOUNT = null;
        LocalBackend.ensureStarted();
        // Both hooks are installed before the login call, so its request runs to completion on
        // this thread before the account is read back.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        new LoginPresenter(this).login("13800000002", "123456");
        account = Account.getAccount(RuntimeEnvironment.getApplication());
    }

    @After
    public void reset() {
        // Resetting the hooks keeps the trampoline schedulers from leaking into tests that do not
        // extend this base.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Opens the screen the intent names and runs it until its requests are answered. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, so the views exist before the looper is idled.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Advances the main looper's clock by two seconds and runs the posted and delayed work due
        // in that time; anything scheduled later stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The SMS code the backend stand-in prints (as a phone would show it) while send runs. */
    protected static String smsCode(Runnable send) {
        // System.out points at a buffer only while send runs; finally restores it even if send
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            send.run();
        } finally {
            System.setOut(out);
        }
        // Returns the digits of the first match, or null if nothing matching was printed; for the
        // output "SMS code for 1: 4821" it returns "4821".
        Matcher m = Pattern.compile("SMS code for \\d+: (\\d+)").matcher(seen.toString());
        return m.find() ? m.group(1) : null;
    }

    /** The texts of the alert dialogs the screen shows. */
    protected static String dialogs(FragmentActivity activity) {
        // Each content text is followed by a bar, so one dialog showing X yields "X|" and tests
        // can compare the whole set of dialogs exactly.
        String all = "";
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && f.getView() != null) {
                all += ((TextView) f.getView().findViewById(R.id.tv_content)).getText() + "|";
            }
        }
        return all;
    }

    /** Taps the positive button of the alert dialog showing text. */
    protected static void confirm(FragmentActivity activity, String text) {
        // Only the first fragment whose content contains text is answered, and the looper is idled
        // after the click so the follow-up work runs.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && f.getView() != null
                    && ((TextView) f.getView().findViewById(R.id.tv_content)).getText().toString().contains(text)) {
                f.getView().findViewById(R.id.btn_positive).performClick();
                idle();
                return;
            }
        }
        // When nothing matches, the error lists every dialog text shown, through dialogs.
        throw new AssertionError("no dialog " + text + " in " + dialogs(activity));
    }

    /**
     * The LoginCodeView callbacks do nothing here; a subclass overrides showMessage to capture
     * what the presenter reports.
     */
    @Override public void showLoading(String text) { }
    @Override public void hideLoading() { }
    @Override public void showMessage(String message) { }
    @Override public void getValideCodeSuccess() { }
    @Override public void noMoreData() { }
}
