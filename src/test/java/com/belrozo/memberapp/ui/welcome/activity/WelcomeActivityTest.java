/*
 * Drives the app's start from the welcome screen under Robolectric. With no stored account the
 * welcome screen goes to the guide, where the policy is agreed and login opens. With a stored
 * account it goes to the main screen, whose tabs and first-run tab guide depend on that account.
 * Once the main screen has fetched the start-page ad, the welcome screen shows it, and a tap opens
 * both the main screen and the ad's page. Each test starts the local backend, clears the static
 * current account and runs RxJava work in place; tearDown puts the default schedulers back.
 */
package com.belrozo.memberapp.ui.welcome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.LaunchApp;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalBackend.ensureStarted();
        com.belrozo.memberapp.e.AppConstant.CURRENT_ACCOUNT = null; // a static: it outlives the previous test's application
        // requests run in place: none is left running into the next test (its answer would land on the shared main looper)
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
    }

    @org.junit.After
    public void tearDown() {
        // Removing both overrides lets later test classes in the same run use the normal io and
        // main-thread schedulers again.
        io.reactivex.plugins.RxJavaPlugins.reset();
        io.reactivex.android.plugins.RxAndroidPlugins.reset();
    }

    /**
     * Lets 400 ms of main-looper time pass, which the tests expect to cover the screen's delayed
     * move onwards. It then returns the most recent activity the screen started, or null if it
     * started none.
     */
    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newUserSeesTheGuideAgreesToThePolicyAndOpensLogin() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent guide = next(welcome);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The welcome screen finishes itself when it hands over to the guide.
        assertTrue(welcome.isFinishing());

        Activity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertEquals("营养管家Pro", ((android.widget.TextView) guideActivity.findViewById(R.id.tv_guide_title)).getText().toString()); // page 1's title
        // The guide shows the policy dialog as it starts; getLatestDialog returns the last dialog
        // Robolectric saw shown.
        android.app.Dialog policy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        policy.onBackPressed(); // the policy takes no back key
        assertTrue(policy.isShowing());
        // Agreeing is what writes the policy flag that the next line reads from shared
        // preferences.
        LaunchApp.click(LaunchApp.find(guideActivity, "同意"));
        assertTrue(SpUtils.getBoolean(RuntimeEnvironment.getApplication(), "IS_AGREE_APP_USE_POLICY_7", false));
        guideActivity.findViewById(R.id.btn_guide_login).performClick();
        assertEquals(LoginActivity.class.getName(), next(guideActivity).getComponent().getClassName());
    }

    @Test
    public void storedAccountOpensTheMainScreenWithTheTabsOfItsRole() {
        Account chainManager = new Account();
        chainManager.setMobilePhone("13800000009");
        chainManager.setRoles(new int[]{10});
        // Saving the account before the welcome screen starts is what sends it to the main screen
        // instead of the guide.
        Account.saveAccount(RuntimeEnvironment.getApplication(), chainManager);

        Intent main = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // With the single role 10, the main screen is expected to hide the customer and
        // interaction tabs and to keep the learning tab.
        assertEquals(View.GONE, mainActivity.findViewById(R.id.btn_customer).getVisibility());
        assertEquals(View.GONE, mainActivity.findViewById(R.id.btn_interaction).getVisibility());
        assertEquals(View.VISIBLE, mainActivity.findViewById(R.id.btn_learning).getVisibility());
    }

    @Test
    public void theTabGuideShowsOnTheFirstMainScreenOnly() {
        Account clerk = new Account();
        clerk.setMobilePhone("13800000002");
        clerk.setRoles(new int[]{1});
        Account.saveAccount(RuntimeEnvironment.getApplication(), clerk);
        Intent in = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        Activity main = Robolectric.buildActivity(MainActivity.class, in).setup().windowFocusChanged(true).get(); // the phone gives the shown window the focus
        assertEquals("扫码积分", ((android.widget.TextView) main.getWindow().getDecorView().findViewById(R.id.main_guide_view_title_tv)).getText().toString());
        main.getWindow().getDecorView().findViewById(R.id.main_guide_view_close_iv).performClick();
        // A second main screen is built from the same intent. Its guide title view must be absent,
        // which shows that the guide appears on the first main screen only.
        Activity again = Robolectric.buildActivity(MainActivity.class, in).setup().windowFocusChanged(true).get();
        assertEquals(null, again.getWindow().getDecorView().findViewById(R.id.main_guide_view_title_tv));
    }

    /** Once the main screen has fetched the start-page ad, the next start shows its picture, and a tap opens the main screen and the ad's page. */
    @Test
    public void startPageAdShowsAndItsTapOpensTheMainScreenAndThePage() throws Exception {
        // Logging in and opening the main screen is where the start-page ad gets fetched, so the
        // welcome screen built next has an ad to show.
        com.belrozo.memberapp.ui.interaction.InteractionJobs.logIn("13800000002", "123456");
        com.belrozo.memberapp.ui.interaction.InteractionJobs.open(MainActivity.class, new Intent());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        android.widget.ImageView ad = welcome.findViewById(R.id.ad_iv);
        com.belrozo.memberapp.ui.interaction.InteractionJobs.picture(ad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the welcome picture fades out
        assertTrue(ad.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // The ad area is visible and holds a bitmap once the welcome picture has faded.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.ad_rl).getVisibility());

        ad.performClick(); // the page opens over the main screen: the page is the latest start
        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page receives the ad's link, title and the local file of its picture as extras.
        assertTrue(page.getStringExtra(CommonWebViewActivity.WEBVIEW_URL).contains("start-ad"));
        assertEquals("新品上市", page.getStringExtra(CommonWebViewActivity.WEBVIEW_TITLE));
        assertTrue(page.getStringExtra(CommonWebViewActivity.WEBVIEW_IMAGE).endsWith("files/start-ad"));
        // The second call returns the start made before the page, which is the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
