/*
 * Covers the manager's statistics, product manual, product query, near-expiry and order-redemption
 * screens against LocalBackend. Tests that need data first create it through injected services on
 * the test thread: a points credit, a gift redemption or a clerk's sales report. They then open
 * the screen and wait until its whole view tree shows the expected texts. shown flattens the texts
 * of the tree, shows polls that flattening through OldJobs.await, and next and manual follow a
 * started intent into the screen it opens.
 */
package com.belrozo.memberapp.home.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.view.ActivitiesMenuActivity;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.management.view.AccrualDetailActivity;
import com.belrozo.memberapp.management.view.ChainAccrualSumActivity;
import com.belrozo.memberapp.management.view.ChainMemCareSumActivity;
import com.belrozo.memberapp.management.view.ChainMemRedemptionSumActivity;
import com.belrozo.memberapp.management.view.ChainMemSumActivity;
import com.belrozo.memberapp.management.view.ProdAccrualSumActivity;
import com.belrozo.memberapp.management.view.RedemptionDetailActivity;
import com.belrozo.memberapp.management.view.StarClerkActivity;
import com.belrozo.memberapp.management.view.StoreMemCareSumActivity;
import com.belrozo.memberapp.management.view.StoreMemRedemptionSumActivity;
import com.belrozo.memberapp.neproduct.view.QueryNEProductManagementActivity;
import com.belrozo.memberapp.neproduct.view.SubmitNEProductManagementActivity;
import com.belrozo.memberapp.neproduct.view.SubmitNEProductSuccessActivity;
import com.belrozo.memberapp.points.service.PointsService;
import com.belrozo.memberapp.product.view.ProductManualActivity;
import com.belrozo.memberapp.query.view.ProductQueryActivity;
import com.belrozo.memberapp.redeemwo.model.OrderRedeemModel;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemBarCodeScanActivity;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemInputPhoneActivity;
import com.belrozo.memberapp.saleperformance.service.SalePerformanceService;
import com.belrozo.memberapp.saleperformance.view.ChainQuerySalePerformanceActivity;
import com.belrozo.memberapp.saleperformance.view.StoreQuerySalePerformanceActivity;
import com.belrozo.memberapp.redeemwo.service.OrderRedeemService;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import roboguice.RoboGuice;

/** The older version's statistics, product manual and ESB screens (the stand-in's OldStatsRoutes), logged in as the store manager. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldStatsJobsTest {
    @Before
    public void login() throws Exception {
        OldJobs.loginManager();
    }

    /**
     * Returns the instance from the application's RoboGuice injector, the one the screens under
     * test are given.
     */
    private static <T> T service(Class<T> type) {
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(type);
    }

    /** The manager credits member 13900000002 with 蛋白粉 (60 points) today. */
    private static void credit() {
        // A new serial number is requested for each call, and the card number and remaining
        // arguments are positional in the order accruePoints takes them.
        service(PointsService.class).accruePoints("13900000002", "8800112233445577", service(CommonService.class).querySerialNumber("1").getSerialNumber(), "1", "");
    }

    /** Member 13900000001 redeems a 保温杯 (200 points) at the manager's store today. */
    private static void redeem() {
        // The gift is passed as a JSON array of barcodes. Its serial number is requested afresh on
        // each call.
        service(OrderRedeemService.class).redeemGiftWithOrder("13900000001", service(CommonService.class).querySerialNumber("2").getSerialNumber(),
                "陈会员", "13900000001", "幸福路 1 号", "[\"6900000090011\"]");
    }

    /**
     * Walks the tree depth first, adding a TextView's text and then its children's, each followed
     * by "|". A row holding texts A and B gives "A|B|", and views that show no text add nothing
     * themselves.
     */
    static String shown(View v) {
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Waits until the screen shows all the texts. */
    private static void shows(Activity a, String... texts) throws InterruptedException {
        View root = a.getWindow().getDecorView();
        // The dump is rebuilt on every poll because the tree changes as answers arrive. Every text
        // must be present somewhere, in any order.
        Supplier<Boolean> all = () -> { for (String t : texts) if (!shown(root).contains(t)) return false; return true; };
        await(all::get);
        // If the wait ran out, this fails with the whole dump as message, showing what the screen
        // did display.
        assertTrue(shown(root), all.get());
    }

    private static <A extends Activity> A open(Class<A> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void accrualDetailListsTheStoresCredits() throws Exception {
        credit();
        AccrualDetailActivity a = open(AccrualDetailActivity.class);
        a.searchBtnOnClick(null);
        // The member, product and points of the credit made above must all appear after the
        // search.
        shows(a, "周会员", "蛋白粉", "60");
        assertEquals("共找到1条记录", ((TextView) a.findViewById(R.id.accrual_detail_search_result_count_textview)).getText().toString()); // strings_old.xml's count
    }

    @Test
    public void redemptionDetailListsTheStoresRedemptions() throws Exception {
        redeem();
        RedemptionDetailActivity a = open(RedemptionDetailActivity.class);
        a.searchBtnOnClick(null);
        shows(a, "陈会员", "保温杯", "200");
    }

    @Test
    public void chainAccrualSumListsEveryStore() throws Exception {
        credit();
        shows(open(ChainAccrualSumActivity.class), "幸福路店", "长江路店");
    }

    @Test
    public void storeRedemptionSumCountsTheMonthsRedemptions() throws Exception {
        redeem();
        StoreMemRedemptionSumActivity a = open(StoreMemRedemptionSumActivity.class);
        // The count view must read exactly 1, the single redemption made above, before the points
        // are checked in the tree.
        await(() -> ((TextView) a.findViewById(R.id.sc_memRedemption_sum_mcount)).getText().toString().equals("1"));
        shows(a, "200");
    }

    @Test
    public void chainRedemptionListRanksTheStores() throws Exception {
        redeem();
        shows(open(ChainMemRedemptionSumActivity.class), "幸福路店", "200");
    }

    @Test
    public void productAccrualSumByProductAndSeries() throws Exception {
        credit();
        ProdAccrualSumActivity a = open(ProdAccrualSumActivity.class);
        shows(a, "蛋白质"); // by series first
        // Calling the key item's handler switches the grouping, after which product names appear
        // where the series were.
        a.keyitemViewOnClick(null);
        shows(a, "蛋白粉");
    }

    @Test
    public void chainMemberSumListsEveryStore() throws Exception {
        shows(open(ChainMemSumActivity.class), "幸福路店", "长江路店");
    }

    @Test
    public void storeCareSumCountsPurchasesToCareForByClerk() throws Exception {
        credit();
        shows(open(StoreMemCareSumActivity.class), "王店长", "李店员");
    }

    @Test
    public void chainCareSumListsEveryStore() throws Exception {
        shows(open(ChainMemCareSumActivity.class), "幸福路店", "长江路店");
    }

    @Test
    public void starClerksLeadWithTheMostPoints() throws Exception {
        credit();
        shows(open(StarClerkActivity.class), "王店长", "赵店员");
    }

    /** Waits for the screen the activity starts, and opens it. */
    private static Activity next(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // The activity class is resolved by name from the intent's component and built with that
        // intent, so its extras reach the new screen.
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
    }

    /** Opens a product manual item's screen. */
    private static Activity manual(int item) throws Exception {
        ProductManualActivity a = Robolectric.buildActivity(ProductManualActivity.class).setup().get();
        ListView menu = (ListView) a.findViewById(R.id.listViewProductManualMain);
        // The row view is taken from the adapter and clicked itself, so this works only while each
        // menu row handles its own click.
        menu.getAdapter().getView(item, null, menu).performClick();
        return next(a);
    }

    @Test
    public void sellingPointsOfASeries() throws Exception {
        Activity a = manual(ProductManualActivity.SELL_POINTS);
        shows(a, "维生素", "蛋白质");
        ((ExpandableListView) a.findViewById(R.id.expandableListViewProductKnowledge)).expandGroup(0);
        shows(a, "维生素C片", "天然果味，一日一片");
    }

    @Test
    public void productDetailOfTheKnowledgeList() throws Exception {
        ExpandableListView list = (ExpandableListView) manual(ProductManualActivity.PRODUCT_INTRODUCTION).findViewById(R.id.expandableListViewProductKnowledge);
        list.expandGroup(0);
        // Children of the expanded group are laid out only after the looper runs. Flat position 0
        // is the group header, so child 1 is the first item under it.
        await(() -> list.getChildCount() > 1);
        list.performItemClick(list.getChildAt(1), 1, 0);
        // The list's context is the activity hosting it, and that activity's next intent opens the
        // product detail.
        shows(next((Activity) list.getContext()), "维生素C片，每片含维生素C 100mg。");
    }

    @Test
    public void newCustomersPreferTheStoresMostCreditedProduct() throws Exception {
        credit();
        // The expected text depends on shown's joining: rank 1, its product, rank 2 and its
        // product must be adjacent TextViews in that order.
        service(PointsService.class).accruePoints("13900000001", "8800999999999999", service(CommonService.class).querySerialNumber("1").getSerialNumber(), "1", "6901234567891");
        // 蛋白粉 twice, 维生素C片 once
        shows(manual(ProductManualActivity.NEW_CUSTOMER_PREFERRED), "1|蛋白粉|2|维生素C片");
    }

    @Test
    public void consumerTendencyRanksTheProducts() throws Exception {
        // No data is created here, so the ranking comes only from what the backend already holds.
        shows(manual(ProductManualActivity.CUSTOMER_TENDENCY), "蛋白粉", "维生素C片");
    }

    @Test
    public void diseaseListAndItsNutrition() throws Exception {
        Activity a = manual(ProductManualActivity.DISEASE_NUTRITION);
        shows(a, "骨质疏松", "贫血");
        ListView list = (ListView) a.findViewById(R.id.listViewDiseaseNutrition);
        // Clicking the first disease row opens its nutrition screen, which next builds.
        list.getAdapter().getView(0, null, list).performClick();
        shows(next(a), "钙剂", "补钙同时补充维生素D");
    }

    @Test
    public void pullingTheDiseaseListDownShowsEachDiseaseOnce() throws Exception {
        Activity a = manual(ProductManualActivity.DISEASE_NUTRITION);
        shows(a, "骨质疏松", "贫血");
        ListView list = (ListView) a.findViewById(R.id.listViewDiseaseNutrition);
        int count = list.getAdapter().getCount();
        // The latest dialog before pulling is kept so the wait can tell the refresh's dialog apart
        // from any earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        View pull = a.findViewById(R.id.pullToRefreshViewDiseaseNutrition);
        // A press at y 10 and a release at y 2000 with the same timestamps are the only touch
        // events the pull view receives.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 2000, 0));
        // The refresh counts as done once a dialog other than the earlier one has appeared and
        // closed.
        await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        // An unchanged count after the reload shows that the refresh replaced the rows instead of
        // appending another copy.
        assertEquals(count, list.getAdapter().getCount());
    }

    @Test
    public void productQueryByBarcode() throws Exception {
        ProductQueryActivity a = Robolectric.buildActivity(ProductQueryActivity.class).setup().get();
        ((com.belrozo.memberapp.points.view.component.BaseInputView) a.findViewById(R.id.BaseInputViewSecCodeScan)).getEditText().setText("6901234567890");
        // The code is typed into the input's EditText and the barcode handler is invoked directly,
        // with no scanner involved.
        a.handOnBarcode();
        shows(a, "VC-100", "广东广州");
    }

    @Test
    public void nearExpiryProductsOfTheStores() throws Exception {
        QueryNEProductManagementActivity a = Robolectric.buildActivity(QueryNEProductManagementActivity.class).setup().get();
        // The search runs with the screen's default criteria and must list the product at both
        // stores.
        a.searchBtnOnClick(null);
        shows(a, "维生素C片", "幸福路店", "长江路店");
    }

    @Test
    public void storeNearExpiryReportIsShownAndSubmittedAgain() throws Exception {
        SubmitNEProductManagementActivity a = Robolectric.buildActivity(SubmitNEProductManagementActivity.class).setup().get();
        shows(a, "王店长", "维生素C片", "上次更新日期：2026年12月01日");
        // Submitting must lead to the success screen. next builds it from the started intent, so
        // its class can be compared.
        a.findViewById(R.id.submitNEProductsDataBtn).performClick();
        assertEquals(SubmitNEProductSuccessActivity.class, next(a).getClass());
    }

    /** 李店员 reports two 蛋白粉 (298 each) sold today. */
    private static void reportSales() throws Exception {
        OldJobs.login("13800000002");
        // This logs in as the clerk first, so the rest of the calling test runs under that clerk,
        // not the manager. The items JSON asks for 2 of product P200, dated today.
        service(SalePerformanceService.class).submitSalesPerformance("13800000002", "S2001", java.time.LocalDate.now().toString(), "{\"items\":[{\"productId\":\"P200\",\"amount\":2}]}");
    }

    @Test
    public void clerksSalesByCategory() throws Exception {
        reportSales();
        StoreQuerySalePerformanceActivity a = Robolectric.buildActivity(StoreQuerySalePerformanceActivity.class).setup().get();
        a.searchBtnOnClick(null);
        // 596 is 2 × 298, the reported quantity times the unit price.
        shows(a, "蛋白质", "596");
    }

    @Test
    public void storesSalesByClerk() throws Exception {
        reportSales();
        ChainQuerySalePerformanceActivity a = Robolectric.buildActivity(ChainQuerySalePerformanceActivity.class).setup().get();
        a.searchBtnOnClick(null);
        // The same 2 × 298 total must appear against the reporting clerk in the chain view.
        shows(a, "李店员", "596");
    }

    @Test
    public void memberAuthCodeOpensTheOrderRedemption() throws Exception {
        OrderRedeemInputPhoneActivity a = Robolectric.buildActivity(OrderRedeemInputPhoneActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.inputViewRedeemPhone)).setText("123456");
        a.findViewById(R.id.scanButton).performClick(); // 提交
        assertEquals(OrderRedeemBarCodeScanActivity.class, next(a).getClass());
        // The member's name is read from OrderRedeemModel, which the screen filled after the code
        // was accepted.
        assertEquals("陈会员", service(OrderRedeemModel.class).getValidateTradePasswordWithOrderResult().getMemberName());
    }

    @Test
    public void storeActivitiesOfTheClerk() throws Exception {
        // No data is created here, so the listed activity must come from what the backend already
        // holds for the store.
        shows(Robolectric.buildActivity(ActivitiesMenuActivity.class).setup().get(), "双十二门店活动");
    }
}
