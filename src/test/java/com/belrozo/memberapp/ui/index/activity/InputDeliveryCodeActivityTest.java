/*
 * Drives the web-page bridge and the delivery-code screens under Robolectric. Each test asserts
 * what a call starts, what it loads back into the web view, or which toast it shows. Most tests
 * build a web view screen on the coupon card URL. They then use callBridge to invoke the page's
 * MemberAppJs JavaScript interface by reflection, idle the main looper, and read the started
 * intent or the last loaded URL. Results that come back later are posted on the default EventBus
 * after the bridge call has passed the callback name. The last test takes the delivery-code input
 * through an empty, an unknown and a stored code.
 */
package com.belrozo.memberapp.ui.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.model.CallbackEvent;
import com.belrozo.memberapp.model.ShareEvent;
import com.belrozo.memberapp.ui.base.CommonNativeWebViewActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.ui.view.X5WebView;
import com.belrozo.memberapp.utils.SessionUtil;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The coupon page's link opens the delivery-code scanner; looking up a typed delivery code: a stored one opens its confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class InputDeliveryCodeActivityTest extends IndexJobsTestBase {

    /** Calls the page's (or the native web page's) bridge method as its web view does (the bridge class is not public) and returns the web view. */
    private static android.webkit.WebView callBridge(android.app.Activity page, String method, Object... args) throws Exception {
        // The view under common_webview is either an X5WebView that wraps a platform WebView or
        // the platform WebView itself. Unwrapping it lets shadowOf reach the JavaScript interfaces
        // registered on it.
        android.view.View view = page.findViewById(R.id.common_webview);
        android.webkit.WebView web = view instanceof X5WebView ? (android.webkit.WebView) ((X5WebView) view).getView() : (android.webkit.WebView) view;
        Object bridge = shadowOf(web).getJavascriptInterface("MemberAppJs");
        Class<?>[] types = new Class<?>[args.length];
        // Parameter types come from the arguments: an Integer maps to int and anything else to
        // String. So given 4 and "" getMethod looks up (int, String), and given "4" and "" it
        // looks up (String, String).
        for (int i = 0; i < args.length; i++) types[i] = args[i] instanceof Integer ? int.class : String.class;
        java.lang.reflect.Method call = bridge.getClass().getMethod(method, types);
        // setAccessible lets invoke reach a method declared on a class that is not public.
        call.setAccessible(true);
        call.invoke(bridge, (Object[]) args);
        // Idling runs whatever the bridge posted to the main thread, so the started intent or
        // loaded URL is in place before the caller checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return web;
    }

    @Test
    public void theCouponPageLinkOpensTheDeliveryCodeScannerAndItsCodeInput() throws Exception {
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, new Intent().putExtra(CommonWebViewActivity.WEBVIEW_URL, UrlConfig.getCouponCardUrl())).setup().get();
        String html = new String(new java.net.URL(UrlConfig.getCouponCardUrl()).openStream().readAllBytes(), "UTF-8");
        // HTML-escaped double quotes are unescaped before matching. Groups 1 and 2 are the two
        // single-quoted arguments of the first openAppActivity call found in the page, and they
        // are passed on unchanged.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("MemberAppJs\\.openAppActivity\\('(.*?)', '(.*?)'\\)").matcher(html.replace("&quot;", "\""));
        assertTrue(link.find());
        callBridge(page, "openAppActivity", link.group(1), link.group(2)); // the link tapped
        // The scanner is built from the intent the bridge call started, so that intent's extras
        // reach it as they would on a device.
        ScanCodeActivity scanner = Robolectric.buildActivity(ScanCodeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        scanner.findViewById(R.id.btn_write_delivery_code).performClick();
        assertEquals(InputDeliveryCodeActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageOpensNoScreenOutsideTheAppsOwnPackage() throws Exception {
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, new Intent().putExtra(CommonWebViewActivity.WEBVIEW_URL, UrlConfig.getCouponCardUrl())).setup().get();
        // This fully qualified class name lies outside the app's package. A null from
        // getNextStartedActivity shows that no intent was queued for it.
        callBridge(page, "openAppActivity", "com.calrovia.android.health.service.ui.list.DeviceStatusListActivity");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aScannedCodeWithQuotesReachesThePageAsOneString() throws Exception {
        // Runtime permissions are granted on the shadow application before the scan call is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, new Intent().putExtra(CommonWebViewActivity.WEBVIEW_URL, UrlConfig.getCouponCardUrl())).setup().get();
        android.webkit.WebView web = callBridge(page, "scanQrBarCode", "1", "onScan");
        // The posted text holds a double quote, which must not end the JavaScript string early.
        org.greenrobot.eventbus.EventBus.getDefault().post(new CallbackEvent("a\"b")); // what the scanner sends back
        // The Java literal here is the text javascript:onScan("a\"b"). The quote is escaped inside
        // a double-quoted string, so the callback gets a"b as one argument.
        assertEquals("javascript:onScan(\"a\\\"b\")", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void thePageAskingForTheUserGetsTheEndDateNotTheMemberIdAsTheStoreEndDate() throws Exception {
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, new Intent().putExtra(CommonWebViewActivity.WEBVIEW_URL, UrlConfig.getCouponCardUrl())).setup().get();
        String url = shadowOf(callBridge(page, "getUserInfo", "onUser")).getLastLoadedUrl();
        // The loaded URL has the form javascript:onUser(<json>). Cutting the prefix and the final
        // parenthesis leaves the object passed to the callback.
        org.json.JSONObject user = new org.json.JSONObject(url.substring("javascript:onUser(".length(), url.length() - 1));
        // optString gives "" for a missing key, so the comparison also passes when both keys are
        // absent.
        assertEquals(user.getJSONObject("userExt").optString("endDate"), user.getJSONObject("store").optString("bhEnddate"));
    }

    /**
     * Builds and sets up the given screen on the coupon card URL and returns it as a plain
     * Activity, so one helper serves both web view screens.
     */
    private static android.app.Activity open(Class<? extends android.app.Activity> screen) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(CommonWebViewActivity.WEBVIEW_URL, UrlConfig.getCouponCardUrl())).setup().get();
    }

    @Test
    public void aPageSendingAnSmsOpensOneComposer() throws Exception {
        // Both web view screens are checked, because each exposes its own bridge.
        for (android.app.Activity page : new android.app.Activity[] {open(CommonWebViewActivity.class), open(CommonNativeWebViewActivity.class)}) {
            callBridge(page, "sendSmsToMobile", "13900000001", "hello");
            // This first call pops the queued smsto intent off the shadow's queue.
            assertEquals("smsto", shadowOf(page).getNextStartedActivity().getData().getScheme());
            // A null on the second call shows the bridge started exactly one activity for one SMS.
            assertNull(shadowOf(page).getNextStartedActivity());
        }
    }

    /** Opened from a push, the main screen is not running: the home-tab call opens it on the tab asked for. */
    @Test
    public void theHomeTabCallWithoutTheMainScreenOpensItOnThatTab() throws Exception {
        android.app.Activity page = open(CommonWebViewActivity.class);
        // The tab index is a String here and an int below, because the two screens' bridges take
        // different parameter types. The default of 0 makes a missing extra fail the assertion.
        callBridge(page, "gotoHomePageTabIndex", "4", "");
        assertEquals(R.id.btn_me, shadowOf(page).getNextStartedActivity().getIntExtra(MainActivity.Intent_changeTab, 0));
        page = open(CommonNativeWebViewActivity.class);
        callBridge(page, "gotoHomePageTabIndex", 4, "");
        assertEquals(R.id.btn_me, shadowOf(page).getNextStartedActivity().getIntExtra(MainActivity.Intent_changeTab, 0));
    }

    @Test
    public void aShareWithNoAccountLoggedInStillCallsThePageBack() throws Exception {
        SessionUtil.logout();
        // The arguments after the method name are passed in order; the last one, onShared, names
        // the JavaScript callback.
        android.webkit.WebView web = callBridge(open(CommonWebViewActivity.class), "share", "t", "x", "", "", "onShared");
        org.greenrobot.eventbus.EventBus.getDefault().post(new ShareEvent(true)); // what the share board sends on success
        // With no account logged in, a successful share still calls back, with an empty
        // single-quoted argument.
        assertEquals("javascript:onShared('')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void clearingTheCacheFromAWorkerThreadDoesNotThrow() throws Exception {
        // A one-element array lets the lambda record what it caught, since a local captured by a
        // lambda must be effectively final.
        final Throwable[] thrown = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                CommonWebViewActivity.clearCache(RuntimeEnvironment.getApplication());
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        // join waits for the worker to end and guarantees its write to thrown[0] is visible on
        // this thread.
        worker.join();
        // Idling runs anything clearCache posted to the main looper, so an exception thrown there
        // would fail the test here.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(thrown[0]);
    }

    @Test
    public void aStoredCodeOpensItsConfirmationAndAnEmptyOrUnknownOneIsReported() {
        InputDeliveryCodeActivity activity = Robolectric.buildActivity(InputDeliveryCodeActivity.class).setup().get();
        // Committing with the field still empty must do nothing but show a toast.
        activity.findViewById(R.id.btn_input_delivery_code_commit).performClick();
        assertEquals("请输入提货码", ShadowToast.getTextOfLatestToast());

        activity.edt_input_delivery_code.setText("TH00000000");
        activity.findViewById(R.id.btn_input_delivery_code_commit).performClick();
        assertEquals("提货码不存在", ShadowToast.getTextOfLatestToast());
        // An unknown code shows its toast and starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.edt_input_delivery_code.setText("TH20261201");
        activity.findViewById(R.id.btn_input_delivery_code_commit).performClick();
        // A stored code starts the confirmation screen.
        assertEquals(ConfirmDeliveryCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
