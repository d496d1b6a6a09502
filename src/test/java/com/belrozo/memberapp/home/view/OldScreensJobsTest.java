/*
 * Robolectric tests that drive old screens through whole jobs. A @Before step logs in as the
 * manager. Tests seed models with service results fetched through OldJobs.get, as the screen
 * before would have left them, and then build the activity and click its views. They check toasts,
 * the intent started next (read with next), dialog texts and the data the services hold afterward.
 * Loads that finish later are waited for with await. The helpers cart, storeManager and menuItem
 * fill the clerk's cart, find a store manager by phone and fire an options menu item.
 */
package com.belrozo.memberapp.home.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static com.belrozo.memberapp.home.view.OldJobs.get;
import static com.belrozo.memberapp.home.view.OldJobs.phoneAt;
import static com.belrozo.memberapp.home.view.OldJobs.next;
import static com.belrozo.memberapp.home.view.OldStatsJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.ClerkGiftInfo;
import com.belrozo.memberapp.account.beans.StoreManager;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.account.view.ClerkOrderConsigneeInfoActivity;
import com.belrozo.memberapp.account.view.ClerkOrderDetailActivity;
import com.belrozo.memberapp.account.view.ClerkShoppingCartActivity;
import com.belrozo.memberapp.account.view.ClerkShoppingCartSumActivity;
import com.belrozo.memberapp.account.view.EditAddressActivity;
import com.belrozo.memberapp.account.view.PreviewMapActivity;
import com.belrozo.memberapp.account.view.SaveStoreManagerInfoActivity;
import com.belrozo.memberapp.account.view.StoreManagerManagementActivity;
import com.belrozo.memberapp.care.view.CareMemberActivity;
import com.belrozo.memberapp.care.view.CareMemberInfoActivity;
import com.belrozo.memberapp.lotterywp.view.QueryAwardwpActivity;
import com.belrozo.memberapp.management.view.AccrualDetailActivity;
import com.belrozo.memberapp.management.view.ChainMemSumActivity;
import com.belrozo.memberapp.management.view.ClerkRankingActivity;
import com.belrozo.memberapp.management.view.ManagementActivity;
import com.belrozo.memberapp.management.view.ProdAccrualSumActivity;
import com.belrozo.memberapp.management.view.RedemptionDetailActivity;
import com.belrozo.memberapp.management.view.StoreAccrualSumActivity;
import com.belrozo.memberapp.management.view.StoreMemCareSumActivity;
import com.belrozo.memberapp.management.view.StoreMemRedemptionSumActivity;
import com.belrozo.memberapp.management.view.StoreMemSumActivity;
import com.belrozo.memberapp.message.view.SinaShareActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.zxing.CaptureActivity;
import com.belrozo.memberapp.query.view.HelpMemberQueryActivity;
import com.belrozo.memberapp.query.view.MemberQueryActivity;
import com.belrozo.memberapp.query.view.OrderQueryActivity;
import com.belrozo.memberapp.query.view.ProductQueryActivity;
import com.belrozo.memberapp.query.view.StoreGiftQueryActivity;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.service.SecurityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the old screens no other test opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldScreensJobsTest {
    /**
     * Runs before each test. lotteryAwardsOfTheClerkAndOfEveryone logs in again with another
     * number on top of this.
     */
    @Before
    public void login() throws Exception {
        OldJobs.loginManager();
    }

    @Test
    public void consigneeOfAnUnsentClerkOrderIsChanged() throws Exception {
        AccountService account = get(AccountService.class);
        // Takes the first 保温杯 gift from the gift query. The order below is placed with one entry
        // string built around its id, plus province, city and county codes.
        String giftId = account.queryClerkGiftInfo("保温杯", "1").getClerkGiftInfoList().get(0).getGiftId();
        String orderNo = account.redeemClerkGift("王店长", "13800000001", "幸福路 8 号", "[\"" + giftId + ",1,1\"]", "44", "4401", "440106").getClerkAccountOrderList().get(0).getOrderNo();
        get(AccountModel.class).setQueryClerkRedemptionDetailResult(account.queryClerkRedemptionDetail(orderNo)); // as the order detail leaves it
        ClerkOrderConsigneeInfoActivity a = Robolectric.buildActivity(ClerkOrderConsigneeInfoActivity.class).setup().get();
        ((BaseInputView) a.findViewById(R.id.inputViewName)).setText("赵收货");
        ((EditText) a.findViewById(R.id.editTextAddress)).setText("天河路 2 号");
        a.findViewById(R.id.buttonSave).performClick();
        // After the cancel button of the save dialog is clicked, the screen is finishing with
        // result code 1.
        OldJobs.dialog().getCancelButton().performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        // The consignee is read back from the service, so this checks the stored order and not
        // just the screen.
        assertEquals("赵收货 天河路 2 号", account.queryClerkRedemptionDetail(orderNo).getRecieverName() + " " + account.queryClerkRedemptionDetail(orderNo).getRecieverAddress());
    }

    /** Puts count x 保温杯 (150 each) in the clerk's cart, with the clerk's gift points (460) fetched, as the gift shop leaves them. */
    private static ClerkShoppingCartActivity cart(String count) {
        // Seeds what ClerkShoppingCartActivity reads: the selected gift map keyed by gift id, and
        // the clerk's account amount.
        AccountModel model = get(AccountModel.class);
        ClerkGiftInfo gift = get(AccountService.class).queryClerkGiftInfo("保温杯", "1").getClerkGiftInfoList().get(0);
        gift.setCount(count);
        model.getSelectedGiftMap().put(gift.getGiftId(), gift);
        model.setRetrieveUserAccountAmountResult(get(AccountService.class).retrieveUserAccountAmount());
        return Robolectric.buildActivity(ClerkShoppingCartActivity.class).setup().get();
    }

    @Test
    public void cartWithinTheClerksPointsGoesOnToTheOrder() throws Exception {
        ClerkShoppingCartActivity a = cart("2");
        // Two cups at 150 each make 300. startsWith allows for more text after the number.
        assertTrue(((TextView) a.findViewById(R.id.cost_points)).getText().toString().startsWith("300"));
        a.findViewById(R.id.next_step_btn).performClick();
        assertEquals(ClerkShoppingCartSumActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void cartBeyondTheClerksPointsIsRefused() throws Exception {
        ClerkShoppingCartActivity a = cart("4"); // 600 > 460
        // Nothing is started, and the insufficient-points toast is shown instead.
        a.findViewById(R.id.next_step_btn).performClick();
        assertEquals(a.getString(R.string.point_no_enough), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void clearedCartCountStepsUpFromNothing() throws Exception {
        ClerkShoppingCartActivity a = cart("2");
        ListView list = (ListView) a.findViewById(R.id.list);
        // Builds the first row directly from the adapter, outside the list's layout, so its views
        // can be driven on their own.
        View row = list.getAdapter().getView(0, null, list);
        EditText amount = (EditText) row.findViewById(R.id.amount);
        amount.setText(""); // the clerk clears the count, then taps +
        row.findViewById(R.id.increaseAmountBtn).performClick();
        // An empty count is taken as 0, so + brings it to 1.
        assertEquals("1", amount.getText().toString());
    }

    @Test
    public void previewMapSavesThePhonesPositionAsTheStores() throws Exception {
        get(SecurityModel.class).setStoreInfo(get(SecurityService.class).retrieveStoreInfo("S2001"));
        // Sets the phone's location to latitude 23.2, longitude 113.4 for the map screen to read.
        phoneAt(23.2, 113.4);
        PreviewMapActivity a = Robolectric.buildActivity(PreviewMapActivity.class).setup().get();
        TextView current = (TextView) a.findViewById(R.id.currentLocation);
        await(() -> current.getText().toString().contains("113.32")); // the store's own position first
        // The lambda clicks the locate icon on each poll until the shown position contains the
        // phone's longitude.
        await(() -> { a.findViewById(R.id.iconMapLocation).performClick(); return current.getText().toString().contains("113.4"); });
        a.findViewById(R.id.saveLocationBtn).performClick();
        // The save reaches the service later, so the test waits for the stored longitude string to
        // become "113.4".
        await(() -> "113.4".equals(get(SecurityService.class).retrieveStoreInfo("S2001").getLongitude()));
        assertEquals("23.2", get(SecurityService.class).retrieveStoreInfo("S2001").getLatitude());
        a.findViewById(R.id.gotoLocationMapBtn).performClick();
        assertEquals(EditAddressActivity.class.getName(), next(a).getComponent().getClassName());
    }

    private static StoreManager storeManager(String phone) {
        // Linear search by phone number. It returns null when no manager has the number, and the
        // caller's next getter then fails the test.
        for (StoreManager m : get(AccountService.class).retrieveStoreManagerList().getStoreManagerList()) if (m.getPhoneNumber().equals(phone)) return m;
        return null;
    }

    @Test
    public void newStoreManagerIsSavedAtTheStoreOfTheNumber() throws Exception {
        SaveStoreManagerInfoActivity a = Robolectric.buildActivity(SaveStoreManagerInfoActivity.class).setup().get();
        ((BaseInputView) a.findViewById(R.id.saveStoreManager_phone)).setText("13800000010");
        ((BaseInputView) a.findViewById(R.id.saveStoreManager_name)).setText("钱店长");
        ((BaseInputView) a.findViewById(R.id.saveStoreManager_store_no)).setText("S2002");
        a.findViewById(R.id.saveStoreManager_save).performClick(); // looks the store up, then saves
        assertEquals("保存成功", OldJobs.dialog().getMessageTextView().getText().toString());
        StoreManager m = storeManager("13800000010");
        // The store name and status come from the service's record, so "长江路店" shows that the save
        // looked up S2002.
        assertEquals("钱店长 长江路店 在用", m.getFullName() + " " + m.getStoreName() + " " + m.getStatusName());
    }

    @Test
    public void storeNumberChangedAfterItsLookupIsLookedUpAgainOnSave() throws Exception {
        SaveStoreManagerInfoActivity a = Robolectric.buildActivity(SaveStoreManagerInfoActivity.class).setup().get();
        ((BaseInputView) a.findViewById(R.id.saveStoreManager_phone)).setText("13800000010");
        ((BaseInputView) a.findViewById(R.id.saveStoreManager_name)).setText("钱店长");
        BaseInputView storeNo = (BaseInputView) a.findViewById(R.id.saveStoreManager_store_no);
        TextView storeName = (TextView) a.findViewById(R.id.saveStoreManager_storeName);
        storeNo.setText("S2001");
        // The Enter key on the store-number field starts the lookup that fills the store name.
        storeNo.getEditText().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)); // looks the store up
        await(() -> "幸福路店".equals(storeName.getText().toString()));
        // The number is changed after its lookup, so the name shown still belongs to S2001 until
        // the save looks it up again.
        storeNo.setText("S2002");
        a.findViewById(R.id.saveStoreManager_save).performClick();
        // The save's dialog is fetched but not checked; the assertion that follows is on the store
        // name.
        OldJobs.dialog();
        assertEquals("长江路店", storeName.getText().toString());
    }

    @Test
    public void storeManagerIsBlocked() throws Exception {
        StoreManagerManagementActivity managers = Robolectric.buildActivity(StoreManagerManagementActivity.class).setup().get();
        ListView list = (ListView) managers.findViewById(R.id.storeManagerListView);
        await(() -> list.getAdapter() != null);
        // The first row is 王店长. Clicking it starts SaveStoreManagerInfoActivity, whose intent is
        // reused below to build that screen.
        list.getAdapter().getView(0, null, list).performClick(); // 王店长
        SaveStoreManagerInfoActivity a = Robolectric.buildActivity(SaveStoreManagerInfoActivity.class, next(managers)).setup().get();
        a.findViewById(R.id.blockBtn).performClick();
        a.findViewById(R.id.saveStoreManager_save).performClick();
        OldJobs.dialog();
        // After blocking and saving, the stored status is 3, with the name 停用.
        assertEquals("3 停用", storeManager("13800000001").getStatus() + " " + storeManager("13800000001").getStatusName());
    }

    @Test
    public void careListsTheMembersToCareForAndOpensOne() throws Exception {
        CareMemberActivity a = Robolectric.buildActivity(CareMemberActivity.class).setup().get();
        // The list view and its adapter appear only after loading, so both are waited for.
        await(() -> a.findViewById(R.id.listViewCareN) != null && ((ListView) a.findViewById(R.id.listViewCareN)).getAdapter() != null);
        ListView list = (ListView) a.findViewById(R.id.listViewCareN);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("陈会员 维生素C片", ((TextView) row.findViewById(R.id.textViewCareName)).getText() + " " + ((TextView) row.findViewById(R.id.textViewProductName)).getText());
        row.performClick();
        assertEquals(CareMemberInfoActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void lotteryAwardsOfTheClerkAndOfEveryone() throws Exception {
        OldJobs.login("13800000002");
        QueryAwardwpActivity a = Robolectric.buildActivity(QueryAwardwpActivity.class).setup().get();
        ListView mine = (ListView) a.findViewById(R.id.myAwardListView);
        await(() -> mine.getAdapter() != null);
        // Rows are compared through their toString form, which also serves as the failure message.
        assertTrue(OldJobs.rows(mine).toString(), OldJobs.rows(mine).toString().contains("awardName=10 积分"));
        a.findViewById(R.id.lottery_award_query_all).performClick();
        ListView all = (ListView) a.findViewById(R.id.awardListView);
        await(() -> all.getAdapter() != null);
        assertEquals(View.VISIBLE, all.getVisibility());
        assertTrue(OldJobs.rows(all).toString(), OldJobs.rows(all).toString().contains("phoneNumber=李**"));
    }

    /** Taps the action bar's item of the screen's options menu. */
    private static void menuItem(com.actionbarsherlock.app.SherlockActivity a, int index) {
        // A fresh menu is filled by the activity's own onCreateOptionsMenu, and then the item at
        // index is fired. The assertion fails if nothing handled it.
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        assertTrue(menu.performItemAction(menu.getItem(index), 0));
    }

    @Test
    public void awardListIsSharedToSina() throws Exception {
        QueryAwardwpActivity a = Robolectric.buildActivity(QueryAwardwpActivity.class).setup().get();
        a.findViewById(R.id.lottery_award_query_all).performClick();
        menuItem(a, 0); // 分享
        // The Sina button of the share dialog starts SinaShareActivity, whose intent is taken with
        // next(a).
        ShadowDialog.getLatestDialog().findViewById(R.id.sina_btn_click).performClick();
        SinaShareActivity share = Robolectric.buildActivity(SinaShareActivity.class, next(a)).setup().get();
        assertEquals(a.getString(R.string.lotterywp_award_list), ((TextView) share.findViewById(R.id.share_title)).getText().toString());
        ((EditText) share.findViewById(R.id.menber_app_share_edittext)).setText("快来抽奖");
        menuItem(share, 0); // 发送
        // Sending finishes the share screen later, so the toast is checked only after it is
        // finishing.
        await(share::isFinishing);
        assertEquals(share.getString(R.string.share_finish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpMemberQueryOpensTheFourQueries() throws Exception {
        HelpMemberQueryActivity a = Robolectric.buildActivity(HelpMemberQueryActivity.class).setup().get();
        // Buttons and screens are paired by index, so the two arrays must keep the same order and
        // length.
        int[] buttons = {R.id.query_member_click, R.id.query_product_click, R.id.query_order_click, R.id.query_gift_click};
        Class<?>[] screens = {MemberQueryActivity.class, ProductQueryActivity.class, OrderQueryActivity.class, StoreGiftQueryActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(a).getComponent().getClassName());
        }
    }

    @Test
    public void chainMemberSumSearchesAStore() throws Exception {
        ChainMemSumActivity a = Robolectric.buildActivity(ChainMemSumActivity.class).setup().get();
        android.widget.LinearLayout stores = (android.widget.LinearLayout) a.findViewById(R.id.store_mem_sum_linerlayout);
        await(() -> shown(stores).contains("幸福路店")); // the month's stores show on opening
        ((EditText) a.findViewById(R.id.searchEditText)).setText("长江");
        a.findViewById(R.id.searchBtn).performClick();
        await(() -> shown(stores).contains("长江路店"));
        // After the search, the store from the opening list must be gone, not just joined by the
        // match.
        assertTrue(shown(stores), !shown(stores).contains("幸福路店"));
    }

    @Test
    public void scannerLeftWithoutACodeHandsNoneBack() {
        // The screen is built with scanMode 2 in its intent.
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class, new Intent().putExtra("scanMode", 2)).setup().get();
        a.onBackPressed(); // no camera: leaving is all a user can do
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void managementMenuOpensTheStoresSums() throws Exception {
        ManagementActivity a = Robolectric.buildActivity(ManagementActivity.class).setup().get();
        // Paired by index with screens below, as in the help query test.
        int[] buttons = {R.id.management_menu_accrual_detail_store, R.id.management_menu_redemption_detail_store, R.id.management_menu_accrual_sum_store,
                R.id.management_menu_redemption_sum_store, R.id.management_menu_prod_accrual_sum_store, R.id.management_menu_mem_sum_store,
                R.id.management_menu_care_sum_store, R.id.management_menu_clerk_ranking_store};
        Class<?>[] screens = {AccrualDetailActivity.class, RedemptionDetailActivity.class, StoreAccrualSumActivity.class, StoreMemRedemptionSumActivity.class,
                ProdAccrualSumActivity.class, StoreMemSumActivity.class, StoreMemCareSumActivity.class, ClerkRankingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(a).getComponent().getClassName());
        }
    }

    @Test
    public void clerkRankingByNewMembers() throws Exception {
        ClerkRankingActivity a = Robolectric.buildActivity(ClerkRankingActivity.class).setup().get();
        a.findViewById(R.id.store_clerk_ranking_mem_count_ranking).performClick();
        android.widget.LinearLayout rows = (android.widget.LinearLayout) a.findViewById(R.id.store_clerk_ranking_mem_count_ranking_list_linearlayout);
        // The ranking rows arrive after the click, so the test waits for at least one before
        // checking visibility and content.
        await(() -> rows.getChildCount() > 0);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertTrue(shown(rows), shown(rows).contains("王店长"));
    }

    @Test
    public void caredForMembersAreInTheSecondTab() throws Exception {
        get(com.belrozo.memberapp.care.service.CareService.class).updateMemCare("7001"); // as the care screen's call marks it
        CareMemberActivity a = Robolectric.buildActivity(CareMemberActivity.class).setup().get();
        ((android.widget.TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Waits until the second tab's list holds exactly the one member marked as cared for
        // above.
        await(() -> a.findViewById(R.id.listViewCareY) != null && ((ListView) a.findViewById(R.id.listViewCareY)).getAdapter().getCount() == 1);
        ListView list = (ListView) a.findViewById(R.id.listViewCareY);
        assertEquals("陈会员", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textViewMemberName)).getText().toString());
    }

    @Test
    public void clerkOrderDetailDialsTheConsignee() throws Exception {
        get(AccountModel.class).setQueryClerkRedemptionDetailResult(get(AccountService.class).queryClerkRedemptionDetail("C5101")); // as the order list leaves it
        ClerkOrderDetailActivity a = Robolectric.buildActivity(ClerkOrderDetailActivity.class).setup().get();
        a.findViewById(R.id.consigneePhoneLinearLayout).performClick();
        Intent dial = next(a);
        // Action and data are joined into one string, so both the dial action and the consignee's
        // tel: number are checked together.
        assertEquals(Intent.ACTION_DIAL + " tel:13800000001", dial.getAction() + " " + dial.getDataString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.orderSigned).getVisibility()); // sent: signed for, not cancelled
        assertEquals(View.GONE, a.findViewById(R.id.orderCancle).getVisibility());
    }
}
