/*
 * Drives the old clerk and member screens under Robolectric, and checks each result both on screen
 * and through the services fetched by OldJobs.get. Every test starts logged in as the manager.
 * State passes between screens through the shared models: a test seeds AccountModel, RedeemModel
 * or SecurityModel before it builds the activity that reads them, so that order must hold. Loads
 * and taps finish asynchronously, so each check first hands OldJobs.await a condition on the view
 * or model. Point figures chain across tests from the manager's seeded 500, which is already 460
 * after one order.
 */
package com.belrozo.memberapp.home.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static com.belrozo.memberapp.home.view.OldJobs.get;
import static com.belrozo.memberapp.home.view.OldJobs.phoneAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.ClerkGiftInfo;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.account.view.ClerkGiftListFragment;
import com.belrozo.memberapp.account.view.ClerkOrderDetailActivity;
import com.belrozo.memberapp.account.view.ClerkShoppingCartSumActivity;
import com.belrozo.memberapp.account.view.LocationMapActivity;
import com.belrozo.memberapp.account.view.MyAccountActivity;
import com.belrozo.memberapp.account.view.OrderGeneratedActivity;
import com.belrozo.memberapp.account.view.StoreManagerManagementActivity;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.lotterywp.beans.PointAward;
import com.belrozo.memberapp.lotterywp.service.LotterywpService;
import com.belrozo.memberapp.member.beans.RetrieveMemInfoResult;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.member.view.CompleteCustomerProfileActivity;
import com.belrozo.memberapp.member.view.RegisterMemberActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.redeem.beans.Gift;
import com.belrozo.memberapp.redeem.model.RedeemModel;
import com.belrozo.memberapp.redeem.service.RedeemService;
import com.belrozo.memberapp.redeem.view.RedeemConfirmGiftsActivity;
import com.belrozo.memberapp.redeem.view.RedeemSucceedActivity;
import com.belrozo.memberapp.security.beans.RetrieveStoreInfoResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.service.SecurityService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old screens' clerk shop and staff, member registration and profile jobs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldShopJobsTest {
    /**
     * The intent of the activity a screen started last. It is a field because the await lambdas
     * assign it, and Java lambdas cannot assign a local. JUnit makes a fresh instance for each
     * test, so it never carries over.
     */
    private Intent next;

    @Before
    public void login() throws Exception {
        // The account balances, order lists and prize lists asserted below are the ones seen by
        // this login.
        OldJobs.loginManager();
    }

    @Test
    public void storeManagersListTheChainsManagers() throws Exception {
        // The plain setup() call runs create, start and resume, but the list's adapter arrives
        // only after the load, so the await must come before any row is read.
        StoreManagerManagementActivity activity = Robolectric.buildActivity(StoreManagerManagementActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.storeManagerListView);
        await(() -> list.getAdapter() != null);
        // The rows are maps, read here by the keys fullName, phoneNumber and storeName.
        Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("王店长 13800000001 幸福路店", row.get("fullName") + " " + row.get("phoneNumber") + " " + row.get("storeName"));
        // getView with a null convertView inflates a fresh row, so the status text and colour are
        // checked as the adapter renders them.
        TextView status = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.shopManager_status);
        assertEquals("在用", status.getText().toString()); // strings_old.xml's word for the server's status, in green
        assertEquals(activity.getResources().getColor(R.color.green_number), status.getCurrentTextColor());
    }

    /** The list of the account tab's fragment (its tag is the tab's name). */
    private static ListView tabList(MyAccountActivity activity, int name) {
        // Returns null until the fragment is added and its view created, so callers test for null
        // first inside their await conditions.
        android.support.v4.app.Fragment tab = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(name));
        return tab == null || tab.getView() == null ? null : (ListView) tab.getView().findViewById(android.R.id.list);
    }

    /** The account screen's tabs, once it has fetched the clerk's gift points and added them. */
    private static TabHost tabs(MyAccountActivity activity) throws InterruptedException {
        // Callers must not switch tabs before this returns, since the fragments are looked up by
        // tag only after the tabs exist.
        TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
        // A current tab of 0 is the sign this helper takes that the tabs have been added.
        await(() -> tabs.getCurrentTab() == 0);
        return tabs;
    }

    @Test
    public void clerkGiftShopListsTheGiftsForTheClerksPoints() throws Exception {
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        tabs(activity).setCurrentTab(0); // the gifts tab, which a device's TabHost.addTab selects (Robolectric's selects none)
        // Both checks sit in one await because the fragment, its list and its two rows appear at
        // different times.
        await(() -> tabList(activity, R.string.my_exchange) != null && tabList(activity, R.string.my_exchange).getAdapter().getCount() == 2);
        ClerkGiftInfo gift = (ClerkGiftInfo) tabList(activity, R.string.my_exchange).getAdapter().getItem(0);
        assertEquals("保温杯 150", gift.getGiftName() + " " + gift.getAmount());
        assertTrue(((TextView) activity.findViewById(R.id.account_points_txt)).getText().toString().contains("460")); // 500 less the seeded order's 40
    }

    @Test
    public void clerkGiftShopListsEachGiftOnceAfterTheCart() throws Exception {
        // The controller is kept so that the lifecycle can be driven again below.
        ActivityController<MyAccountActivity> screen = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity activity = screen.get();
        tabs(activity).setCurrentTab(0);
        await(() -> tabList(activity, R.string.my_exchange) != null && tabList(activity, R.string.my_exchange).getAdapter().getCount() == 2);
        screen.pause().stop().restart().start().resume(); // the cart opened and left again
        ((ClerkGiftListFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.my_exchange))).onFooterRefresh(null);
        // The wait ends either on the no-more toast or on a grown list, so a repeated page fails
        // the next assertion rather than hanging the test.
        await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()) || tabList(activity, R.string.my_exchange).getAdapter().getCount() > 2);
        // Still 2 rows: leaving for the cart and returning must not append the same gifts a second
        // time.
        assertEquals(2, tabList(activity, R.string.my_exchange).getAdapter().getCount());
    }

    @Test
    public void clerkGiftOrderIsPaidWithTheClerksPoints() throws Exception {
        // The cart reads its gifts from this shared model, so the list and the map are both filled
        // before the cart is built.
        AccountModel model = get(AccountModel.class);
        ClerkGiftInfo gift = get(AccountService.class).queryClerkGiftInfo("保温杯", "1").getClerkGiftInfoList().get(0);
        gift.setCount("2"); // as the shop's row leaves a chosen gift
        model.getSelectedGiftList().add(gift);
        model.getSelectedGiftMap().put(gift.getGiftId(), gift);
        ClerkShoppingCartSumActivity cart = Robolectric.buildActivity(ClerkShoppingCartSumActivity.class).setup().get();
        // The cart fetches the consignee when it starts, and the order is submitted only after
        // that fetch has landed in the model.
        await(() -> model.getRetrieveClerkConsigneeInfoResult() != null);
        // The next-step tap raises a CustomDialog, and its confirm button places the order.
        cart.onButtonNextStepClick(null);
        ((CustomDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // The order screen must be built with the intent the cart started, because that intent
        // carries the order.
        await(() -> (next = shadowOf(cart).getNextStartedActivity()) != null);
        OrderGeneratedActivity done = Robolectric.buildActivity(OrderGeneratedActivity.class, next).setup().get();
        // The (?s) flag lets .* cross line breaks, so a C followed by digits anywhere in the text
        // passes.
        assertTrue(((TextView) done.findViewById(R.id.textViewOrderNo)).getText().toString().matches("(?s).*C\\d+.*"));
        assertEquals(View.GONE, done.findViewById(R.id.textViewOrderTip).getVisibility()); // one order
        // Completing the order empties the model's chosen gifts, so the next visit to the shop
        // starts with none chosen.
        done.findViewById(R.id.buttonComplete).performClick();
        assertTrue(model.getSelectedGiftList().isEmpty());
        assertEquals("160", get(AccountService.class).retrieveUserAccountAmount().getAvailableAmount()); // 460 less 2 x 150
    }

    @Test
    public void clerkGiftChosenAfterTheCartWasBuiltStaysChosen() throws Exception {
        // The gifts are taken from the service directly, without opening a screen.
        AccountModel model = get(AccountModel.class);
        List<ClerkGiftInfo> gifts = get(AccountService.class).queryClerkGiftInfo("", "1").getClerkGiftInfoList();
        model.getSelectedGiftMap().put(gifts.get(0).getGiftId(), gifts.get(0));
        // Builds the cart's list from the map. The map must stay open to further choices after
        // this call.
        model.getSelectedGiftListFromMap(); // as the cart builds its list
        model.getSelectedGiftMap().put(gifts.get(1).getGiftId(), gifts.get(1)); // a second gift chosen in the shop
        // Both gifts are kept: the second put is not lost to the list built in between.
        assertEquals(2, model.getSelectedGiftMap().size());
    }

    @Test
    public void clerkOrdersListTheOrdersAndOpenOne() throws Exception {
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // Tab 1 holds the orders, and the seeded order C5101 is its only row.
        tabs(activity).setCurrentTab(1);
        await(() -> tabList(activity, R.string.my_order) != null && tabList(activity, R.string.my_order).getAdapter().getCount() == 1);
        ListView list = tabList(activity, R.string.my_order);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.orderNo)).getText().toString().contains("C5101"));
        // A tap on the row's detail area starts the detail screen; that intent is captured into
        // next.
        row.findViewById(R.id.orderDetailLinearLayout).performClick();
        await(() -> (next = shadowOf(activity).getNextStartedActivity()) != null);
        ClerkOrderDetailActivity detail = Robolectric.buildActivity(ClerkOrderDetailActivity.class, next).setup().get();
        // The detail screen is built from the list's intent and shows the same order number.
        assertEquals("C5101", ((TextView) detail.findViewById(R.id.order_detail_order_no)).getText().toString());
    }

    /** The order's detail, as the order list leaves it, its button tapped and its dialog's 确认 (the dialog's cancel button) taken. */
    private static void detailAction(String orderNo, int button) throws InterruptedException {
        get(AccountModel.class).setQueryClerkRedemptionDetailResult(get(AccountService.class).queryClerkRedemptionDetail(orderNo));
        // The screen gets no intent: it reads the order from AccountModel, so the setter above
        // must run first.
        ClerkOrderDetailActivity detail = Robolectric.buildActivity(ClerkOrderDetailActivity.class).setup().get();
        // The button passed in picks the action: orderSigned or orderCancle.
        detail.findViewById(button).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getCancelButton().performClick();
    }

    @Test
    public void clerkOrderIsSignedForOnceSentAndCancelledBefore() throws Exception {
        // C5101 is already sent, so it can be signed for. A new order is placed to have one that
        // is not yet sent, which can still be cancelled.
        AccountService account = get(AccountService.class);
        detailAction("C5101", R.id.orderSigned);
        // The status is polled through the service, because the detail screen's request completes
        // after the dialog is closed.
        await(() -> "已签收".equals(account.queryClerkRedemptionDetail("C5101").getStatus()));
        assertEquals("已签收", account.queryClerkRedemptionDetail("C5101").getStatus());
        String giftId = account.queryClerkGiftInfo("保温杯", "1").getClerkGiftInfoList().get(0).getGiftId();
        // Each item is one string in a JSON array, shaped as "id,1,1"; for a gift id G the
        // argument reads ["G,1,1"]. The last three arguments are region codes, each extending the
        // one before it.
        String orderNo = account.redeemClerkGift("王店长", "13800000001", "幸福路 8 号", "[\"" + giftId + ",1,1\"]", "44", "4401", "440106").getClerkAccountOrderList().get(0).getOrderNo();
        detailAction(orderNo, R.id.orderCancle);
        await(() -> "已取消".equals(account.queryClerkRedemptionDetail(orderNo).getStatus()));
        assertEquals("已取消", account.queryClerkRedemptionDetail(orderNo).getStatus());
    }

    @Test
    public void lotteryPrizesListTheClerksOwnAndEveryones() throws Exception {
        // The argument selects which list pointLastAward returns. With "3" the list is empty for
        // the manager, while "2" gives two awards.
        assertTrue(get(LotterywpService.class).pointLastAward("3").getPointAwardList().isEmpty()); // the manager won none
        assertEquals(2, get(LotterywpService.class).pointLastAward("2").getPointAwardList().size());
        // After this login the same "3" call returns the second clerk's own award.
        OldJobs.login("13800000002");
        PointAward last = get(LotterywpService.class).pointLastAward("3").getPointAwardList().get(0);
        // The award, the winner's name, their store and the chain are joined in that order.
        assertEquals("10 积分 李店员 幸福路店 康佳连锁", last.getAward() + " " + last.getFullName() + " " + last.getStoreName() + " " + last.getSupperStoreName());
    }

    @Test
    public void storeLocationIsSavedFromTheMap() throws Exception {
        get(SecurityModel.class).setStoreInfo(get(SecurityService.class).retrieveStoreInfo("S2001"));
        phoneAt(23.2, 113.4);
        // The screen saves the store held in SecurityModel, which is seeded with S2001 above.
        LocationMapActivity activity = Robolectric.buildActivity(LocationMapActivity.class).setup().get();
        TextView current = (TextView) activity.findViewById(R.id.currentLocation);
        // Waits for the screen's first position text before the my-location tap.
        await(() -> current.getText().toString().startsWith("当前位置"));
        activity.findViewById(R.id.iconMapMyLocation).performClick(); // to the phone's position
        await(() -> current.getText().toString().contains("113.4"));
        activity.saveLocationBtnClick(null);
        // Saving updates the model when the request returns. Waiting on the model makes sure the
        // service already has the new values before it is queried again.
        await(() -> "113.4".equals(get(SecurityModel.class).getStoreInfo().getLongitude()));
        // A fresh lookup from the service shows the position was stored, not only kept in the
        // model.
        RetrieveStoreInfoResult store = get(SecurityService.class).retrieveStoreInfo("S2001");
        assertEquals("23.2 113.4", store.getLatitude() + " " + store.getLongitude());
    }

    @Test
    public void memberRegistersWithTheSmsCode() throws Exception {
        RegisterMemberActivity activity = Robolectric.buildActivity(RegisterMemberActivity.class).setup().get();
        ((BaseInputView) activity.findViewById(R.id.phone_number_input)).setText("13900000009");
        // smsCode runs the tap and returns the code that was sent to this phone number; that code
        // is typed in below.
        String code = OldJobs.smsCode(() -> activity.findViewById(R.id.get_verify_code_btn_on_click_listener).performClick(), "13900000009");
        ((BaseInputView) activity.findViewById(R.id.full_name_input)).setText("孙会员");
        ((BaseInputView) activity.findViewById(R.id.verify_code_input)).setText(code);
        ((BaseInputView) activity.findViewById(R.id.trade_password_input)).setText("135790");
        // Registration is checked three ways: the screen finishes, the success toast shows, and
        // the member can be looked up by phone.
        activity.findViewById(R.id.register_btn_on_click_listener).performClick();
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.register_member_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("孙会员", get(MemberService.class).retrieveMemInfo("13900000009").getMemberName());
    }

    @Test
    public void memberProfileIsCompletedAndShownAgain() throws Exception {
        CompleteCustomerProfileActivity activity = Robolectric.buildActivity(CompleteCustomerProfileActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.customerprofile_phone)).setText("13900000002");
        // Typing the phone looks the member up. The name field is edited only once it is enabled
        // and filled, or the lookup would overwrite the new name.
        await(() -> activity.findViewById(R.id.customerprofile_name).isEnabled() && ((EditText) activity.findViewById(R.id.customerprofile_name)).length() > 0);
        ((EditText) activity.findViewById(R.id.customerprofile_name)).setText("周会员");
        // The gender and region are read from view tags, and the year and month from the button
        // text, so they are set directly.
        activity.findViewById(R.id.customerprofile_Gender).setTag(2); // as the pickers leave them
        ((TextView) activity.findViewById(R.id.yearBtn)).setText("1975");
        ((TextView) activity.findViewById(R.id.monthBtn)).setText("6");
        // The province, city and county codes each extend the one before them: 44, then 4401, then
        // 440106.
        activity.findViewById(R.id.btnProvince).setTag("44");
        activity.findViewById(R.id.btnCity).setTag("4401");
        activity.findViewById(R.id.btnCounty).setTag("440106");
        ((EditText) activity.findViewById(R.id.customerprofile_addressDesc)).setText("天河路 1 号");
        // The saved profile is read back from the service afterwards, not from the screen.
        activity.saveBtnOnClick(null);
        OldJobs.dialog();
        RetrieveMemInfoResult member = get(MemberService.class).retrieveMemInfo("13900000002");
        // The year 1975 and month 6 come back as the birthday 1975-06-01, and county code 440106
        // as the city 广州市.
        assertEquals("周会员 2 1975-06-01 广州市 天河路 1 号", member.getMemberName() + " " + member.getGender() + " " + member.getBirthday() + " " + member.getCityName() + " " + member.getStreet());
    }

    @Test
    public void memberRedeemsChosenGiftsForPoints() throws Exception {
        RedeemModel model = get(RedeemModel.class);
        // The confirm screen needs a member who has passed the trade password step, so that result
        // is seeded first.
        model.setValidateTradePasswordResult(get(MemberService.class).validateTradePassword("13900000001", "123456")); // the trade password step
        Gift gift = get(RedeemService.class).queryGiftInfo("13900000001", "1", "保温杯").getGiftList().get(0);
        Map<Integer, Gift> chosen = new HashMap<>();
        chosen.put(0, gift);
        // The map's key is the gift's row position, 0 for the one gift.
        model.setSelectedGiftsMap(chosen); // as the gift list leaves it
        RedeemConfirmGiftsActivity confirm = Robolectric.buildActivity(RedeemConfirmGiftsActivity.class).setup().get();
        confirm.onRedeemConfirmGiftsDetermineButtonClick(null);
        // A successful redemption starts RedeemSucceedActivity; next captures it.
        await(() -> (next = shadowOf(confirm).getNextStartedActivity()) != null);
        assertEquals(RedeemSucceedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100", get(MemberService.class).retrieveMemInfo("13900000001").getAvailablePoints()); // 300 less 200
        // Queried again by its bar code after the redemption, the gift comes back as an empty
        // list.
        assertTrue(get(RedeemService.class).queryGiftInfo("13900000001", "1", gift.getGiftBarCode()).getGiftList().isEmpty());
    }
}
