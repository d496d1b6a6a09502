/*
 * Drives the activities menu's redemption flows under Robolectric and checks where each one ends.
 * Each flow builds the menu, clicks an entry, types a phone and a trade password, then follows
 * each started intent screen by screen through the next helper. The tests assert on the last
 * screen's text, on toasts, and on the member's points read back through MemberService after the
 * flow. A manager login runs before every test. The expected balances assume the member behind
 * 13900000001 starts each test with the same points.
 */
package com.belrozo.memberapp.activities.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static com.belrozo.memberapp.home.view.OldJobs.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.points.view.component.BaseInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older version's activity redemptions, from the activities menu, against the backend stand-in's OldActivityRoutes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ActivityRedeemJobsTest {
    /**
     * Runs before each test, so every flow starts from the manager session that OldJobs sets up.
     */
    @Before
    public void login() throws Exception {
        OldJobs.loginManager();
    }

    /** The screen the activity starts next, opened. */
    private static <A extends Activity> A next(Activity from, Class<A> type) throws Exception {
        // OldJobs.next yields the intent the given screen started. Comparing its target class name
        // fails the test at the exact step where a click leads to the wrong screen.
        Intent next = OldJobs.next(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, so its views exist
        // before the caller types or clicks.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The cast fails with a ClassCastException if the id names a view that is not a BaseInputView.
     */
    private static void type(Activity a, int input, String text) {
        ((BaseInputView) a.findViewById(input)).setText(text);
    }

    private static String text(Activity a, int view) {
        return ((TextView) a.findViewById(view)).getText().toString();
    }

    /**
     * Reads the balance fresh through the MemberService from OldJobs.get, so it reflects what the
     * flow just did on the server side.
     */
    private static String points(String phone) {
        return get(MemberService.class).retrieveMemInfo(phone).getAvailablePoints();
    }

    /** From the activities menu's entry through the member's phone to the trade password screen, the password sent. */
    private static Activity scan(int entry, Class<? extends Activity> phoneType, Class<? extends Activity> passwordType, String password) throws Exception {
        // A new menu is built on every call, so no screen state carries over between flows.
        ActivitiesMenuActivity menu = Robolectric.buildActivity(ActivitiesMenuActivity.class).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(entry).getVisibility()); // the stand-in grants the activity
        menu.findViewById(entry).performClick();
        Activity phone = next(menu, phoneType);
        // Every flow through scan uses this one member, and its balance is the one the tests
        // assert.
        type(phone, R.id.phone_number_input, "13900000001");
        phone.findViewById(R.id.next_step_btn_on_click_listener).performClick();
        Activity trade = next(phone, passwordType);
        type(trade, R.id.inputViewRedeemTradePassword, password);
        // Returns the password screen after the click. Callers either follow its next intent on
        // success or check that it started nothing.
        trade.findViewById(R.id.next_step_btn_on_click_listener).performClick();
        return trade;
    }

    private static Activity pointScan(String password) throws Exception {
        return next(scan(R.id.activities_point_redeem_LinearLayout, PointRedeemInputPhoneActivity.class, PointRedeemInputTradePasswodActivity.class, password), PointRedeemBarCodeScanActivity.class);
    }

    @Test
    public void pointRedeemTakesAScannedGiftForASecurityCode() throws Exception {
        PointRedeemBarCodeScanActivity scan = (PointRedeemBarCodeScanActivity) pointScan("123456");
        type(scan, R.id.BaseInputViewSecCodeScan, "6900000090011");
        // handOnBarcode is called directly once the code is typed into the field, so no camera is
        // involved.
        scan.handOnBarcode();
        PointRedeemSecCodeScanActivyty code = next(scan, PointRedeemSecCodeScanActivyty.class);
        type(code, R.id.redeemBaseInputViewSecCodeScan, "8800112233445566");
        code.handOnBarcode();
        PointRedeemSucceedActivity done = next(code, PointRedeemSucceedActivity.class);
        assertEquals("保温杯", text(done, R.id.textViewName));
        // The success text must mention 120, the same figure as the balance read on the next line.
        assertTrue(text(done, R.id.textViewRedeemSucceed).contains("120"));
        assertEquals("120", points("13900000001")); // 300 less the activity's 180
    }

    @Test
    public void pointRedeemOrdersAChosenGift() throws Exception {
        PointRedeemBarCodeScanActivity scan = (PointRedeemBarCodeScanActivity) pointScan("123456");
        // The order button's handler is invoked with a null view argument.
        scan.orderRedeemBtnOnClick(null);
        PointRedeemSelectGiftsActivity gifts = next(scan, PointRedeemSelectGiftsActivity.class);
        ListView list = (ListView) gifts.findViewById(R.id.listViewSelectGifts);
        // The gift list fills after the screen is built, so the test waits until the adapter
        // reports three rows before touching the first one.
        await(() -> list.getAdapter().getCount() == 3);
        // getView builds a fresh row and clicks it. Selection must therefore come from a listener
        // the adapter sets on the row, not from the ListView's item click.
        list.getAdapter().getView(0, null, list).performClick();
        gifts.findViewById(R.id.buttonDetermine).performClick();
        PointRedeemOrderSucceedActivity chosen = next(gifts, PointRedeemOrderSucceedActivity.class);
        chosen.findViewById(R.id.buttonComplete).performClick();
        PointRedeemOrderDetailActivity detail = next(chosen, PointRedeemOrderDetailActivity.class);
        assertEquals("幸福路 10 号", text(detail, R.id.textViewConsigneeAddress));
        detail.findViewById(R.id.buttonSubmit).performClick();
        OldJobs.dialog();
        // The message must hold ten or more consecutive digits. Because the dot does not match
        // line breaks, matches also needs the whole message to sit on one line.
        assertTrue(((CustomDialog) ShadowDialog.getLatestDialog()).getMessageTextView().getText().toString().matches(".*\\d{10,}.*"));
        // Ordering the gift leaves the same balance as scanning it in the first test.
        assertEquals("120", points("13900000001"));
        // Today's date is used as both the start and the end of the query, so only redemptions
        // recorded today come back.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals("保温杯", get(ManagementService.class).queryStoreMemRedemptionDetail("", "13900000001", today, today, "1").getStoreMemRedemptionList().get(0).getProductName()); // the order's gift
    }

    @Test
    public void bigHealthExpressTakesAGiftForTheProductsSecurityCode() throws Exception {
        // The big health express flow has its own phone, password and scan screens, but it reuses
        // the same input ids and password.
        Activity scan = next(scan(R.id.activities_big_health_express_LinearLayout, HealthExpressInputPhoneActivity.class, HealthExpressInputTradePasswodActivity.class, "123456"), HealthExpressBarCodeScanActivity.class);
        type(scan, R.id.BaseInputViewSecCodeScan, "6900000090011");
        ((HealthExpressBarCodeScanActivity) scan).handOnBarcode();
        HealthExpressSecCodeScanActivyty code = next(scan, HealthExpressSecCodeScanActivyty.class);
        type(code, R.id.redeemBaseInputViewSecCodeScan, "8800112233445577"); // 蛋白粉, the big express's product
        code.handOnBarcode();
        HealthExpressSucceedActivity done = next(code, HealthExpressSucceedActivity.class);
        // The success text has to mention 180, which is the balance asserted below.
        assertTrue(text(done, R.id.textViewRedeemSucceed).contains("180"));
        assertEquals("180", points("13900000001")); // 300 less the express's 120
    }

    @Test
    public void wrongTradePasswordStaysOnThePasswordStep() throws Exception {
        // 654321 differs from the 123456 that the other flows get through with.
        Activity trade = scan(R.id.activities_point_redeem_LinearLayout, PointRedeemInputPhoneActivity.class, PointRedeemInputTradePasswodActivity.class, "654321");
        // The toast appears only after the password check answers, so the test waits for it before
        // comparing its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the user stays on the password screen.
        assertNull(shadowOf(trade).getNextStartedActivity());
    }

    @Test
    public void tooFewPointsKeepTheMembersPoints() throws Exception {
        // Skips the earlier screens by writing the phone and bar code straight into the shared
        // ActivitiesModel. The security-code screen is then built without any intent.
        ActivitiesModel model = get(ActivitiesModel.class);
        model.setPhone("13900000002"); // 40 points, as the earlier steps leave it
        model.setBarCode("6900000090011");
        PointRedeemSecCodeScanActivyty code = Robolectric.buildActivity(PointRedeemSecCodeScanActivyty.class).setup().get();
        type(code, R.id.redeemBaseInputViewSecCodeScan, "8800112233445566");
        code.handOnBarcode();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        // The failed redemption leaves the balance at its 40 points.
        assertEquals("40", points("13900000002"));
    }
}
