/*
 * Exercises the store manager's flows on the older screens under Robolectric. Each test builds
 * real activities, drives their buttons or handler methods, and waits with OldJobs.await while
 * request threads answer from LocalBackend. Before every test OldJobs.loginManager clears the
 * current account, starts the backend and logs the seeded manager in, so every flow runs with that
 * profile and store. Results are checked through views, started intents, toasts and dialogs. Where
 * a change must persist, it is read back through an injected service or a freshly opened screen.
 */
package com.belrozo.memberapp.home.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.view.EditAddressActivity;
import com.belrozo.memberapp.account.view.QueryStoreAccountActivity;
import com.belrozo.memberapp.account.view.RankingActivity;
import com.belrozo.memberapp.account.view.SaveClerkInfoActivity;
import com.belrozo.memberapp.account.view.StorePointCollectDetailActivity;
import com.belrozo.memberapp.account.view.UserManagementActivity;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.member.view.RetrieveTradePasswordActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.redeemwo.model.OrderRedeemModel;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemBarCodeScanActivity;
import com.belrozo.memberapp.redeemwo.beans.ValidateTradePasswordWithOrderResult;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemDetailActivity;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemInputTradePasswordActivity;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemSucceedActivity;
import com.belrozo.memberapp.security.beans.RetrieveStoreInfoResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.service.SecurityService;
import com.belrozo.memberapp.security.view.NavigationActivity;
import com.belrozo.memberapp.security.view.WelcomeActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

/** The jobs of the old screens, under the app's application, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldJobsTest {
    /**
     * Holds the intent captured inside await lambdas. It is a field because a lambda can only
     * capture effectively final locals.
     */
    private Intent next;

    @Before
    public void login() throws Exception {
        OldJobs.loginManager();
    }

    @Test
    public void homeWithoutProfileGoesToLoginNavigation() {
        // Clearing the profile on the injected SecurityModel makes HomeActivity redirect during
        // setup, so the intent is there without waiting.
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(SecurityModel.class).setUserProfile(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(NavigationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeOpensTheHomeOfTheClerk() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Each poll also advances the main looper's clock by a whole second on top of await's own
        // 50 ms. Delayed posts from the welcome screen can therefore fire within the wait's
        // rounds.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return (next = shadowOf(welcome).getNextStartedActivity()) != null;
        });
        // Home is built from the welcome screen's own intent so that its extras reach it. The
        // header joins the store name and the staff name with a space.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals("幸福路店 王店长", ((TextView) home.findViewById(R.id.home_user_text)).getText().toString());
    }

    @Test
    public void clerkManagementListsTheStoresClerks() throws Exception {
        UserManagementActivity activity = Robolectric.buildActivity(UserManagementActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.clerk_list);
        // The adapter is attached only once the clerk list arrives, so its presence marks the load
        // as done.
        await(() -> list.getAdapter() != null);
        List<Object> rows = OldJobs.rows(list);
        // The rows are the adapter's items, each a name, two spaces and a phone number. The second
        // clause requires that one seeded clerk is left out, and the row dump is the failure
        // message.
        assertTrue(rows.toString(), rows.contains("李店员  13800000002") && !rows.contains("赵店员  13800000003"));
    }

    @Test
    public void newClerkIsSavedToTheStoresClerks() throws Exception {
        SaveClerkInfoActivity save = Robolectric.buildActivity(SaveClerkInfoActivity.class).setup().get();
        await(() -> save.findViewById(R.id.managementLinearLayout).getVisibility() == View.VISIBLE); // the store's roles arrived
        ((EditText) save.findViewById(R.id.saveClerk_phone)).setText("13800000009");
        ((EditText) save.findViewById(R.id.saveClerk_name)).setText("钱店员");
        // The handler is called directly with a null view, which works only while it ignores its
        // view argument.
        save.customerprofileSaveBtnOnClick(null);
        // Waiting for the app's dialog marks the save as answered before the list is reopened.
        OldJobs.dialog();
        // A new management screen loads from the backend again, so the new row proves that the
        // clerk was stored.
        UserManagementActivity clerks = Robolectric.buildActivity(UserManagementActivity.class).setup().get();
        ListView list = (ListView) clerks.findViewById(R.id.clerk_list);
        await(() -> list.getAdapter() != null);
        List<Object> rows = OldJobs.rows(list);
        assertTrue(rows.toString(), rows.contains("钱店员  13800000009"));
    }

    @Test
    public void storeAddressIsSaved() throws Exception {
        EditAddressActivity activity = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.addressDetail)).setText("幸福路 18 号");
        activity.saveStroreInfo(null);
        // The comparison is against the app's own string resource, so it holds whatever that
        // resource's wording is.
        await(() -> activity.getString(R.string.save_store_address_success).equals(ShadowToast.getTextOfLatestToast()));
        // The address is read back synchronously on the test thread. The county is asserted too,
        // to show that an address-only edit kept it.
        RetrieveStoreInfoResult store = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(SecurityService.class).retrieveStoreInfo("S2001");
        assertEquals("幸福路 18 号", store.getAddress());
        assertEquals("天河区", store.getCountyName());
    }

    @Test
    public void pointsCollectionShowsAndCollectsTheStorePoints() throws Exception {
        StorePointCollectDetailActivity activity = Robolectric.buildActivity(StorePointCollectDetailActivity.class).setup().get();
        TextView productPoints = (TextView) activity.findViewById(R.id.product_points_text);
        // Matching digits only skips any text the view shows before the answer arrives.
        await(() -> productPoints.getText().toString().matches("\\d+"));
        assertEquals("1200", productPoints.getText().toString());
        activity.collectPointsBtnOnClickListener(null);
        // The button turning disabled marks the collection as answered.
        await(() -> !activity.findViewById(R.id.collect_points_btn).isEnabled());
        // A second screen loads again and must read 0, which shows that the collected 1200 points
        // no longer count for the store.
        StorePointCollectDetailActivity again = Robolectric.buildActivity(StorePointCollectDetailActivity.class).setup().get();
        TextView left = (TextView) again.findViewById(R.id.product_points_text);
        await(() -> left.getText().toString().matches("\\d+"));
        assertEquals("0", left.getText().toString());
    }

    @Test
    public void storeAccountCountsTheStoresCredits() throws Exception {
        QueryStoreAccountActivity activity = Robolectric.buildActivity(QueryStoreAccountActivity.class).setup().get();
        TextView pointsIn = (TextView) activity.findViewById(R.id.pointsIn);
        // Thousands separators are allowed and then stripped before parsing, so "1,200" becomes
        // 1200.
        await(() -> pointsIn.getText().toString().matches("[\\d,]+"));
        assertTrue(Integer.parseInt(pointsIn.getText().toString().replace(",", "")) >= 20); // the seeded credit at the store
    }

    @Test
    public void rankingPlacesTheStoreAmongAllStores() throws Exception {
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        TextView of = (TextView) activity.findViewById(R.id.storesStandingsScore2);
        // The second score view holds "/" followed by the store count, so "/2" means two stores.
        // The first view holds this store's rank, which must be 1 or 2.
        await(() -> of.getText().toString().startsWith("/"));
        assertEquals("/2", of.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.storesStandingsScore1)).getText().toString().matches("[12]"));
    }

    @Test
    public void orderRedeemExchangesAScannedGiftForPoints() throws Exception {
        // The model comes from the same injector the screens use, so values set or filled here are
        // shared across the flow's screens.
        OrderRedeemModel model = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(OrderRedeemModel.class);
        // The member's phone is set before the password screen is built, because that screen reads
        // it from the model.
        model.setPhone("13900000003");
        OrderRedeemInputTradePasswordActivity password = Robolectric.buildActivity(OrderRedeemInputTradePasswordActivity.class).setup().get();
        ((BaseInputView) password.findViewById(R.id.inputViewRedeemTradePassword)).setText("888888");
        password.findViewById(R.id.on_redeem_trade_password_next_step_button_click).performClick();
        await(() -> (next = shadowOf(password).getNextStartedActivity()) != null);
        assertEquals(OrderRedeemBarCodeScanActivity.class.getName(), next.getComponent().getClassName());
        // This is read after the password step filled the model, so it is the member's balance
        // before redeeming.
        int before = model.getValidateTradePasswordWithOrderResult().getAvailablePoints();
        OrderRedeemBarCodeScanActivity scan = Robolectric.buildActivity(OrderRedeemBarCodeScanActivity.class).setup().get();
        ((BaseInputView) scan.findViewById(R.id.BaseInputViewSecCodeScan)).setText("6900000090011");
        scan.findViewById(R.id.scanButton).performClick(); // 提交
        await(() -> (next = shadowOf(scan).getNextStartedActivity()) != null);
        assertEquals(OrderRedeemSucceedActivity.class.getName(), next.getComponent().getClassName());
        ValidateTradePasswordWithOrderResult consignee = model.getValidateTradePasswordWithOrderResult();
        consignee.setRecieverName("吴会员"); // as the consignee screen fills it in
        consignee.setRecieverPhoneNumber("13900000003");
        consignee.setRecieverAddress("长江路 9 号");
        OrderRedeemDetailActivity detail = Robolectric.buildActivity(OrderRedeemDetailActivity.class).setup().get();
        // The submit handler is called directly with a null view. The flow ends in the app's
        // dialog, which is waited for next.
        detail.onButtonSubmitClick(null);
        OldJobs.dialog();
        // The dialog message must contain a run of at least ten consecutive digits.
        assertTrue(((CustomDialog) ShadowDialog.getLatestDialog()).getMessageTextView().getText().toString().matches(".*\\d{10,}.*"));
        MemberService members = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(MemberService.class);
        // The balance is traced as before minus 200 for the gift of the scanned code, compared as
        // a string, so 1000 becomes "800".
        assertEquals(String.valueOf(before - 200), members.retrieveMemInfo("13900000003").getAvailablePoints());
    }

    @Test
    public void retrieveTradePasswordSendsTheMemberANewOne() throws Exception {
        OrderRedeemInputTradePasswordActivity password = Robolectric.buildActivity(OrderRedeemInputTradePasswordActivity.class).setup().get();
        password.findViewById(R.id.on_redeem_forget_password_buttonclick).performClick(); // 忘记密码
        // The retrieve screen is built from the intent the password screen started, so any extras
        // it was given arrive.
        RetrieveTradePasswordActivity activity = Robolectric.buildActivity(RetrieveTradePasswordActivity.class, shadowOf(password).getNextStartedActivity()).setup().get();
        ((BaseInputView) activity.findViewById(R.id.phone_number_input)).setText("13900000002");
        activity.findViewById(R.id.retrieve_trade_password_btn_on_click_listener).performClick();
        // Success is seen only as the screen finishing itself. If it never finishes within the
        // wait, the assertion fails.
        await(activity::isFinishing);
        assertEquals(true, activity.isFinishing());
    }
}
