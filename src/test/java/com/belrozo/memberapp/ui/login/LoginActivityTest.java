/*
 * Tests the login screen against the local backend. It covers a login after registering, refusal
 * of a wrong or empty password, the phone filled in on the next visit, and a store manager's
 * arrival at the main screen. setUp runs the RxJava schedulers in place, so a click on the login
 * button finishes its request before the next line runs. Each test then checks the started intent,
 * a dialog, a toast or the stored account.
 */
package com.belrozo.memberapp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belrozo.memberapp.LaunchApp;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        LocalBackend.ensureStarted();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.belrozo.memberapp.com.squareup.picasso"); // the manifest's, as a phone installs it (MainActivity prefetches the start-page ad)
        com.belrozo.memberapp.e.AppConstant.CURRENT_ACCOUNT = null; // a static: it outlives the previous test's application
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // A fresh LoginActivity is built after the backend and schedulers are ready, so its first
        // requests already run in place.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Fills the two fields without clicking login; an empty password is how the button gets
     * disabled.
     */
    private void enter(String phone, String password) {
        ((EditText) login.findViewById(R.id.login_user_account_et)).setText(phone);
        ((EditText) login.findViewById(R.id.login_user_password_et)).setText(password);
    }

    /** Register from the guide: the stand-in makes the account and sends its password by SMS (prints it); that password logs in. */
    @Test
    public void aRegisteredPhoneLogsInWithThePasswordSentBySms() {
        FindPasswordActivity register = Robolectric.buildActivity(FindPasswordActivity.class, new Intent().putExtra("KEYINTENTACTIONTYPEFINDPASSWORDACTIVITY", 0)).setup().get();
        ((EditText) register.findViewById(R.id.find_password_phone_et)).setText("13800000009");
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream sms = new java.io.ByteArrayOutputStream();
        // The password is printed rather than returned, so System.out is pointed at a buffer for
        // the click. The original stream comes back in finally even if the click throws.
        System.setOut(new java.io.PrintStream(sms, true));
        try {
            register.findViewById(R.id.find_password_ok_btn).performClick();
        } finally {
            System.setOut(out);
        }
        // The digits after the phone's prefix are the password, used next with the login screen
        // from setUp.
        java.util.regex.Matcher password = java.util.regex.Pattern.compile("SMS password for 13800000009: (\\d+)").matcher(sms.toString());
        assertTrue(password.find());
        enter("13800000009", password.group(1));
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreRefused() {
        enter("13800000002", "000000");
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the message dialog is added by a fragment transaction
        assertNotNull(LaunchApp.find(login, "账号或密码错误"));
        // A refused login stores no account.
        assertNull(Account.getAccount(RuntimeEnvironment.getApplication()));

        enter("13800000002", "");
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        ((EditText) login.findViewById(R.id.login_user_password_et)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The done key on an empty password field gives this toast instead of a request.
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLastPhoneIsFilledInNextTime() {
        enter("13800000002", "123456");
        login.findViewById(R.id.login_btn).performClick();
        // The new screen reads the phone saved by the earlier login.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.login_user_account_et)).getText().toString());
    }

    @Test
    public void storedStoreManagerLogsInToTheMainScreenWithAllTabsAndNoBindStoreDialog() {
        enter("13800000001", "123456");
        login.findViewById(R.id.login_btn).performClick();
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is built from the very intent the login started, so the extras the login
        // passed are what decide the tabs.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        for (int tab : new int[]{R.id.btn_index, R.id.btn_customer, R.id.btn_learning, R.id.btn_interaction, R.id.btn_me}) {
            assertEquals(View.VISIBLE, mainActivity.findViewById(tab).getVisibility());
        }
        // The idle runs any pending dialog transaction first, so the assertNull checks a settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(LaunchApp.find(mainActivity, mainActivity.getString(R.string.bind_store_functional_use_tips))); // shown to unbound accounts (role 2)
    }
}
