/*
 * Checks that the activities' web screens point their WebView at the server named by the
 * UrlConfig.SERVER_PROPERTY system property. Each test reaches a screen from the activities menu
 * or builds it directly, then reads the last URL handed to the WebView through Robolectric's
 * shadow. Nothing is fetched, so only the URL string is compared.
 */
package com.belrozo.memberapp.activities.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.home.view.OldJobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The activities' web pages (on the old web hosts, not served): each is loaded from the server the setting names. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldH5ScreensTest {
    /**
     * Set after login in the setup method; every URL check tests it as a prefix.
     */
    private String server;

    @Before
    public void login() throws Exception {
        OldJobs.loginManager();
        server = System.getProperty(UrlConfig.SERVER_PROPERTY);
    }

    private static String page(Activity a, int webView) {
        // Returns the URL last passed to the WebView, not a page that was actually loaded.
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    /** The screen the activities menu's entry opens. */
    private static <A extends Activity> A fromMenu(int entry, Class<A> type) throws InterruptedException {
        ActivitiesMenuActivity menu = Robolectric.buildActivity(ActivitiesMenuActivity.class).setup().get();
        // Waits until the entry view exists before clicking it, because findViewById returns null
        // until then.
        await(() -> menu.findViewById(entry) != null);
        menu.findViewById(entry).performClick();
        // Reads the started intent straight from the shadow, then checks its target class the same
        // way ActivityRedeemJobsTest's next helper does.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void storeActivityPageIsLoadedFromTheSetting() throws Exception {
        String url = page(fromMenu(R.id.menuLinearLayout, StoreH5Acitvity.class), R.id.store_h5_web);
        // The suffix is compared literally, with both question marks, so any change to the path or
        // query string breaks the test.
        assertTrue(url, url.startsWith(server) && url.endsWith("ams/app/activity.html?id=1?phoneSysType=android"));
    }

    @Test
    public void lotteryPageIsLoadedFromTheSetting() throws Exception {
        String url = page(fromMenu(R.id.activities_lottery_LinearLayout, LotteryActivity.class), R.id.webview);
        assertTrue(url, url.startsWith(server));
    }

    @Test
    public void goldEggPageIsLoadedFromTheSettingWithTheStaffToken() {
        // The screen is built with no intent and no menu click.
        String url = page(Robolectric.buildActivity(GoldEggActivity.class).setup().get(), R.id.webview);
        // Only the presence of the token and data parameters is checked, not their values.
        assertTrue(url, url.startsWith(server) && url.contains("?token=") && url.contains("&data="));
    }
}
