/*
 * Tests the health service inside the member app under Robolectric. The first test follows the
 * whole path: agreeing to the policy, logging in, the main screen, the counselor web page, and the
 * device list opened by that page's link through its JavaScript bridge. The other tests cover a
 * bridge reply whose callback no longer exists, the error view of a first page that fails offline,
 * and init refused without a config. Before each test, HealthTestSupport resets the LZHealth
 * singleton and the devices in range, and the static current account is cleared.
 */
package com.calrovia.android.health.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belrozo.memberapp.LaunchApp;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.ui.welcome.activity.GuideActivity;
import com.calrovia.android.health.service.lswebview.webview.LSWebView;
import com.calrovia.android.health.service.lswebview.webview.js.SkipViewJavaScript;
import com.calrovia.android.health.service.lswebview.webview.jsbridge.JSBridgeEngine;
import com.calrovia.android.health.service.ui.list.DeviceStatusListActivity;
import com.calrovia.android.health.service.ui.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LZHealthTest {

    @Before
    public void setUp() throws Exception {
        HealthTestSupport.reset();
        AppConstant.CURRENT_ACCOUNT = null;
    }

    /** The activity the app started last, once it came (answers come from other threads), set up. */
    private static Activity next(Class<? extends Activity> type) {
        // The one-element array lets the condition lambda keep the intent it last read. Each poll
        // consumes the most recent start, so starts of other classes are dropped while waiting.
        // The loop ends when a start of the wanted class arrives, and that intent builds and sets
        // up the activity.
        Intent[] next = new Intent[1];
        HealthTestSupport.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    @Test
    public void afterThePolicyTheCounselorEntryLogsInAndOpensTheCounselorPageWhoseLinkOpensTheDeviceList() throws Exception {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        LaunchApp.click(LaunchApp.find(guide, "同意"));
        // Agreeing to the policy initialises LZHealth, which is why it now has an app context.
        assertNotNull(LZHealth.getInstance().getAppContext());
        guide.findViewById(R.id.btn_guide_login).performClick();
        Activity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user_account_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_user_password_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();

        Activity main = next(MainActivity.class);
        main.findViewById(R.id.btn_customer).performClick();
        // Opening the customer tab and then its counselor entry is the step that logs LZHealth in
        // and starts the web page checked below.
        main.findViewById(R.id.v_health_counselor).performClick();

        WebViewActivity page = (WebViewActivity) next(WebViewActivity.class);
        assertTrue(LZHealth.getInstance().isLogin());
        assertTrue(page.getIntent().getStringExtra(WebViewActivity.EXTRA_URL).contains("/counselorEmbed/home.html?tn=belrozo"));
        // the stand-in page's link tapped: its bridge call on the interface the page's web view holds
        String html = new String(new java.net.URL(page.getIntent().getStringExtra(WebViewActivity.EXTRA_URL)).openStream().readAllBytes(), "UTF-8");
        // The HTML-escaped quotes are turned back into plain quotes first, so a JSON argument
        // keeps its quotes. The lazy group then captures the first argument passed to
        // LsSkipView.pushViewController.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("LsSkipView\\.pushViewController\\('(.*?)'\\)").matcher(html.replace("&quot;", "\""));
        assertTrue(link.find());
        ((SkipViewJavaScript) shadowOf((android.webkit.WebView) page.findViewById(R.id.ls_web_view)).getJavascriptInterface("LsSkipView")).pushViewController(link.group(1));
        // This fails with a timeout unless the bridge call starts the device list.
        next(DeviceStatusListActivity.class);
    }

    @Test
    public void aPageReplyWhoseCallbackIsGoneIsDropped() {
        JSBridgeEngine bridge = new JSBridgeEngine(new LSWebView(RuntimeEnvironment.getApplication(), null));
        // The queue message makes the engine ask the page for its queue. The reply that follows
        // names a callback id that was never registered. shouldOverrideUrlLoading must still claim
        // that URL and return true, dropping the reply.
        bridge.shouldOverrideUrlLoading("lsandroidapp://__QUEUE_MESSAGE__/");
        assertTrue(bridge.shouldOverrideUrlLoading("lsandroidapp://return/_fetchQueue/[{\"responseId\":\"JAVA_CB_1_0\",\"responseData\":1}]"));
    }

    @Test
    public void theFirstPageFailingOfflineShowsTheErrorView() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.makeIntent(
                RuntimeEnvironment.getApplication(), "步数", "https://h5.service.example/step/home.html?tn=belrozo")).setup().get();
        String loaded = shadowOf((android.webkit.WebView) page.findViewById(R.id.ls_web_view)).getLastLoadedUrl();
        // The host-lookup error is reported for the URL the web view last loaded, so it counts as
        // the first page failing, as when the device is offline.
        page.onReceivedError(android.webkit.WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", loaded);

        assertEquals(View.VISIBLE, page.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void initWithoutConfigIsRefused() {
        LZHealth health = new LZHealth();
        // With a null config, init leaves this instance without an app context.
        health.init(RuntimeEnvironment.getApplication(), null);

        assertNull(health.getAppContext());
    }
}
