/*
 * Robolectric tests of crediting a product's points by its security code, and of the screens that
 * follow. The submit helper builds the entry screen, types a code and a phone, taps commit, runs
 * the main looper's queued work and returns the intent of the screen that was started, or null
 * when none was. The credit tests build QuickCreditResultNewActivity,
 * QuickCreditResultNew2Activity or QuickCreditResultActivity from that intent, so those screens
 * receive its extras. Other tests check the poster page's web bridge and the scanner's album path,
 * where the code is read from a generated QR picture. The expected names and point values depend
 * on the data the tests run against.
 */
package com.belrozo.memberapp.ui.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.SecurityCodeIntegral;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonNativeWebViewActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Crediting points for a security code typed with the member's phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ScanCodeExchangeProductActivityTest extends IndexJobsTestBase {

    /**
     * Returns null when the tap starts no screen; anEmptyOrUsedCodeCreditsNothing relies on that.
     */
    private Intent submit(String code, String phone) {
        ScanCodeExchangeProductActivity activity = Robolectric.buildActivity(ScanCodeExchangeProductActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.edt_input_security_code)).setText(code);
        ((EditText) activity.findViewById(R.id.edt_input_member_phone)).setText(phone);
        activity.findViewById(R.id.btn_commit_security_code).performClick();
        // Without idling, work that the tap posted to the main thread (such as handling the reply)
        // would not have run yet, and no started activity would be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aCodeCreditsTheProductsPointsToTheMember() {
        Intent result = submit("5555666677778888", "13900000002");

        assertEquals(QuickCreditResultNewActivity.class.getName(), result.getComponent().getClassName());
        // The credit travels as a serializable SecurityCodeIntegral under the entry screen's
        // QUICK_CREDIT_INFO key.
        SecurityCodeIntegral credit = (SecurityCodeIntegral) result.getSerializableExtra(ScanCodeExchangeProductActivity.QUICK_CREDIT_INFO);
        assertEquals("蛋白粉", credit.getProdName());
        assertEquals("100", credit.getPoiAvailableValue());
    }

    @Test
    public void keepCreditingAddsTheNextCodesProduct() {
        Intent result = submit("1111222233334444", "13900000001");
        QuickCreditResultNewActivity credited = Robolectric.buildActivity(QuickCreditResultNewActivity.class, result).setup().get();
        // The camera permission is granted before the tap, so the tap can go straight to the
        // scanner whose intent is read next.
        shadowOf(credited.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        credited.findViewById(R.id.btn_keep_point).performClick();
        Intent scan = shadowOf(credited).getNextStartedActivity();
        // Answers the scanner's request as a successful scan would, with the next code in the
        // security_code extra.
        shadowOf(credited).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("security_code", "2222333344445555"));
        shadowOf(Looper.getMainLooper()).idle();

        // Two list rows mean the second code's product was added after the first, and the total
        // text counts both.
        assertEquals(2, ((ListView) credited.findViewById(R.id.lv_order_exchange1)).getAdapter().getCount());
        assertEquals("80", ((TextView) credited.findViewById(R.id.tv_total_point)).getText().toString());
    }

    @Test
    public void finishShowsAnActivityForTheMember() {
        QuickCreditResultNewActivity credited = Robolectric.buildActivity(QuickCreditResultNewActivity.class, submit("1111222233334444", "13900000001")).setup().get();
        credited.findViewById(R.id.btn_finish).performClick();
        // Builds the screen that finish started, from its own intent, to check what it shows.
        Activity result = Robolectric.buildActivity(QuickCreditResultNew2Activity.class, shadowOf(credited).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("兑换", ((TextView) result.findViewById(R.id.discount_event_item_title_tv)).getText().toString());
    }

    /** The activity's poster page (the native web view it opens) may open no screen outside the app's own package. */
    @Test
    public void thePosterPageOpensNoScreenOutsideTheAppsOwnPackage() throws Exception {
        Activity page = Robolectric.buildActivity(CommonNativeWebViewActivity.class, new Intent().putExtra(CommonNativeWebViewActivity.WEBVIEW_URL, UrlConfig.getCouponCardUrl())).setup().get();
        // ShadowWebView hands back the object the page registered under the name MemberAppJs.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.common_webview)).getJavascriptInterface("MemberAppJs");
        // The method is looked up by reflection, with access forced, because the bridge's class is
        // not visible from this test.
        java.lang.reflect.Method call = bridge.getClass().getMethod("openAppActivity", String.class);
        call.setAccessible(true);
        // A class name outside the app's package; the check below is that no screen starts for it.
        call.invoke(bridge, "com.calrovia.android.health.service.ui.list.DeviceStatusListActivity");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void saveAsksToConfirmAndSavesTheMembersName() {
        // Reuses the credit intent's extras but points it at QuickCreditResultActivity.
        Intent in = submit("1111222233334444", "13900000001").setClass(RuntimeEnvironment.getApplication(), QuickCreditResultActivity.class);
        QuickCreditResultActivity credited = Robolectric.buildActivity(QuickCreditResultActivity.class, in).setup().get();
        ((EditText) credited.findViewById(R.id.edt_personal_information_name)).setText("陈美丽");
        credited.findViewById(R.id.btn_finish).performClick(); // labelled 保存
        shadowOf(Looper.getMainLooper()).idle();
        // Only the dialog whose content is the save prompt is confirmed, so any other dialog on
        // screen is left alone.
        for (Fragment f : credited.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && "确定保存资料？".equals(((TextView) f.getView().findViewById(R.id.tv_content)).getText().toString())) {
                f.getView().findViewById(R.id.btn_negative).performClick(); // 确定
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved name is read back by searching for the member by phone, not from this screen.
        assertEquals("陈美丽", ((MyMemberInfo) MemberJobsTest.searchAndOpen("13900000001").getSerializableExtra(MyMemberDetailsActivity.memberInfoKey)).getMemberName());
    }

    @Test
    public void anEmptyOrUsedCodeCreditsNothing() {
        // An empty code and a code expected to be already used both leave the entry screen in
        // place, so no intent is started.
        assertNull(submit("", "13900000001"));
        assertNull(submit("9999000011112222", "13900000001"));
    }

    /** 从相册选择 on the scanner: the album's picture of a code opens the credit with the code read from it. */
    @Test
    public void aCodePictureFromTheAlbumOpensTheCredit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called with the application as context, so the scanner intent it starts is recorded on
        // the application's shadow, not on an activity's.
        BaseActivity.go2ScanCodeActivity(RuntimeEnvironment.getApplication(), null, null); // the home grid's 扫码积分
        Activity scanner = Robolectric.buildActivity(ScanCodeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        scanner.findViewById(R.id.btn_find_from_albums).performClick();
        // The same code as the first credit, encoded as a 240 by 240 QR matrix and copied pixel by
        // pixel, set cells black and the rest white.
        BitMatrix m = new QRCodeWriter().encode("1111222233334444", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap code = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) code.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        File picture = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the album request with the file's Uri as the picked picture.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent credit = null;
        for (int i = 0; i < 100 && credit == null; i++) { // the picture is read on a thread of its own
            // Up to 100 rounds of 50 ms, about five seconds, before giving up.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            credit = shadowOf(scanner).getNextStartedActivity();
        }
        // If no screen started within the wait, credit is still null and this line fails with a
        // NullPointerException.
        assertEquals("1111222233334444", credit.getStringExtra("security_code"));
    }
}
