/*
 * Exercises the member redemption flows as the logged-in manager, passing the intent each screen
 * started into Robolectric to build the next screen. In-store redemption runs from the trade
 * password to the gift barcode scan and then to the succeed screen, where further barcodes are
 * redeemed against the remaining points. The order() helper places a 50-point order for
 * 13900000001 directly through OrderRedeemService. The tests for listing, cancelling and changing
 * the receiver then work on that order through its serial. State is shared through the injected
 * models reached by get, which the tests fill before building the screens that read them.
 */
package com.belrozo.memberapp.query.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static com.belrozo.memberapp.home.view.OldJobs.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.query.model.QueryModel;
import com.belrozo.memberapp.redeem.model.RedeemModel;
import com.belrozo.memberapp.redeem.view.RedeemBarCodeScanActivity;
import com.belrozo.memberapp.redeem.view.RedeemInputTradePasswordActivity;
import com.belrozo.memberapp.redeem.view.RedeemSucceedActivity;
import com.belrozo.memberapp.redeemwo.beans.QueryRedemptionDetailResult;
import com.belrozo.memberapp.redeemwo.model.OrderRedeemModel;
import com.belrozo.memberapp.redeemwo.service.OrderRedeemService;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemBarCodeScanActivity;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemSelectGiftsActivity;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemSucceedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old member redemption jobs: the in-store trade password and gift scan, the order redemption's gifts, the redemption orders. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldRedeemJobsTest {
    /**
     * Set inside the await lambda in started, because a lambda cannot assign a local.
     */
    private Intent next;

    @Before
    public void login() throws Exception {
        OldJobs.loginManager();
    }

    /**
     * Waits for the activity to start another screen and returns that intent;
     * getNextStartedActivity removes the intent from Robolectric's queue, so a second call for the
     * same start would get null.
     */
    private Intent started(Activity a) throws InterruptedException {
        await(() -> (next = shadowOf(a).getNextStartedActivity()) != null);
        return next;
    }

    /**
     * The phone goes into RedeemModel before the screen is built, because the screen is built with
     * no intent. The password is then typed and next is tapped, and the check's answer is left for
     * the caller to await.
     */
    private RedeemInputTradePasswordActivity tradePassword(String phone, String password) {
        get(RedeemModel.class).setPhone(phone);
        RedeemInputTradePasswordActivity a = Robolectric.buildActivity(RedeemInputTradePasswordActivity.class).setup().get();
        ((BaseInputView) a.findViewById(R.id.inputViewRedeemTradePassword)).setText(password);
        a.findViewById(R.id.on_redeem_trade_password_next_step_button_click).performClick();
        return a;
    }

    /**
     * Chains tradePassword with the scan screen. started waits until the password check opens the
     * scan screen, which is then built from that intent. handOnBarcode is called directly in place
     * of a scan, and its outcome is left for the caller to await.
     */
    private RedeemBarCodeScanActivity scan(String phone, String password, String barcode) throws Exception {
        started(tradePassword(phone, password));
        RedeemBarCodeScanActivity a = Robolectric.buildActivity(RedeemBarCodeScanActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.BaseInputViewSecCodeScan)).setText(barcode);
        a.handOnBarcode();
        return a;
    }

    /** An order of the order redemption: 陈会员's 环保袋 (50 points). */
    private String order() {
        // The serial comes from querySerialNumber("2") and becomes the order's id, which the
        // calling tests later use to look up, cancel or edit the order.
        String serial = get(CommonService.class).querySerialNumber("2").getSerialNumber();
        // The gift list is a JSON array of barcodes; 6900000090021 is the 环保袋 gift, worth 50
        // points, which the in-store test also redeems.
        assertEquals("00", get(OrderRedeemService.class).redeemGiftWithOrder("13900000001", serial, "陈会员", "13900000001", "幸福路 10 号", "[\"6900000090021\"]").getCode());
        return serial;
    }

    @Test
    public void wrongTradePasswordIsRefused() throws Exception {
        RedeemInputTradePasswordActivity a = tradePassword("13900000001", "111111");
        // The refusal arrives asynchronously, so the toast is awaited before it is asserted.
        await(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
        // A refused password must start nothing, which leaves the member on the password screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void scannedGiftsAreRedeemedOneAfterAnother() throws Exception {
        // The first scan, 6900000090011, takes 200 of the member's 300 points, as the balance
        // checks show, and the succeed screen is built from the intent that the scan started.
        RedeemSucceedActivity done = Robolectric.buildActivity(RedeemSucceedActivity.class, started(scan("13900000001", "123456", "6900000090011"))).setup().get();
        ((BaseInputView) done.findViewById(R.id.BaseInputViewSecCodeAccSucceed)).setText("6900000090021");
        done.handOnBarcode();
        // Waits until the first entry in RedeemModel's redeemed list is the second scan's 环保袋,
        // which shows that the list now leads with the latest redemption.
        await(() -> get(RedeemModel.class).getRedeemGiftsList().get(0).getGiftName().equals("环保袋"));
        // Strips every non-digit from the label so that only the points figure is left to compare.
        assertEquals("50", ((TextView) done.findViewById(R.id.textViewRedeemSucceed)).getText().toString().replaceAll("\\D", ""));
        assertEquals("50", get(MemberService.class).retrieveMemInfo("13900000001").getAvailablePoints()); // 300 less 200 and 50
    }

    @Test
    public void unknownBarcodeIsRefused() throws Exception {
        // 123 is not a known gift barcode, so the scan should be refused with a toast and the scan
        // screen stays put.
        RedeemBarCodeScanActivity a = scan("13900000001", "123456", "123");
        await(() -> "礼品条码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void giftBeyondThePointsIsRefused() throws Exception {
        RedeemSucceedActivity done = Robolectric.buildActivity(RedeemSucceedActivity.class, started(scan("13900000001", "123456", "6900000090011"))).setup().get();
        ((BaseInputView) done.findViewById(R.id.BaseInputViewSecCodeAccSucceed)).setText("6900000090012"); // another 200 of the 100 left
        done.handOnBarcode();
        await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        // The refused 200-point gift leaves the balance at 100 (300 less the first 200), so a
        // refusal must deduct nothing.
        assertEquals("100", get(MemberService.class).retrieveMemInfo("13900000001").getAvailablePoints());
    }

    @Test
    public void orderRedemptionListsTheGiftsAndTakesOne() throws Exception {
        get(OrderRedeemModel.class).setValidateTradePasswordWithOrderResult(get(OrderRedeemService.class).validateTradePasswordWithOrder("13900000001", "123456"));
        OrderRedeemBarCodeScanActivity scan = Robolectric.buildActivity(OrderRedeemBarCodeScanActivity.class).setup().get();
        scan.findViewById(R.id.textViewSelectGifts).performClick(); // 选择礼品
        // The gift selection screen is built from the intent that the 选择礼品 tap started.
        OrderRedeemSelectGiftsActivity a = Robolectric.buildActivity(OrderRedeemSelectGiftsActivity.class, started(scan)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.gift_list);
        // Three gifts are expected before any filtering; the keyword search below narrows them to
        // one.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        ((EditText) a.findViewById(R.id.gift_keyword_edit)).setText("环保袋");
        // The search handler is called with a null view; it takes the keyword from
        // gift_keyword_edit.
        a.searchBtnOnClickListener(null);
        await(() -> list.getAdapter().getCount() == 1);
        // performItemClick fires the list's item-click listener for row 0, which is the only gift
        // left after the filter.
        shadowOf(list).performItemClick(0);
        assertEquals(OrderRedeemSucceedActivity.class.getName(), started(a).getComponent().getClassName());
        // The selected-gifts map is keyed by barcode, so its first key must be the 环保袋 barcode.
        assertEquals("6900000090021", get(OrderRedeemModel.class).getSelectedGiftsMap().keySet().iterator().next());
    }

    @Test
    public void ordersAreListedAndOpened() throws Exception {
        String serial = order();
        OrderQueryActivity a = Robolectric.buildActivity(OrderQueryActivity.class).setup().get();
        a.searchBtnOnClick(null);
        // Waits until an order row with this id has been inflated, which marks the order list as
        // loaded.
        await(() -> a.findViewById(R.id.orderChildViewLinearLayout) != null);
        // findViewById returns the first matching row, so the order just placed must be listed
        // first, still 待发货.
        assertEquals(serial + " 待发货", ((TextView) a.findViewById(R.id.order_list_order_no)).getText() + " " + ((TextView) a.findViewById(R.id.order_list_order_status)).getText());
        // The row's click handler is called directly with the row view, not through performClick.
        a.orderChildViewOnClick(a.findViewById(R.id.orderChildViewLinearLayout));
        assertEquals(OrderDetailActivity.class.getName(), started(a).getComponent().getClassName());
        // The row click leaves the order's detail in QueryModel, the same place the cancel test
        // fills before it builds OrderDetailActivity.
        QueryRedemptionDetailResult detail = get(QueryModel.class).getQueryRedeemptionDetailResult();
        assertEquals("陈会员 环保袋 50 幸福路 10 号", detail.getMemberName() + " " + detail.getRedemptionDetailList().get(0).getGiftName() + " "
                + detail.getRedemptionDetailList().get(0).getRedeemPoints() + " " + detail.getRecieverAddress());
    }

    @Test
    public void orderNotSentIsCancelledAndThePointsComeBack() throws Exception {
        String serial = order();
        get(QueryModel.class).setQueryRedeemptionDetailResult(get(OrderRedeemService.class).queryRedemptionDetail(serial));
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
        // The cancel button must be visible for this order, which was just placed and not yet
        // sent.
        assertEquals(View.VISIBLE, a.findViewById(R.id.orderCancle).getVisibility());
        a.onOrderCancleClick(null);
        // The latest dialog is the confirmation that the cancel tap opened; it is kept so it can
        // be told apart from the dialog that follows.
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        confirm.getCancelButton().performClick();
        // Waits for a different CustomDialog to be showing after the cancel request; comparing
        // against confirm keeps the confirmation itself from ending the wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("已取消", get(OrderRedeemService.class).queryRedemptionDetail(serial).getStatus());
        // The order's 50 points come back, which returns the balance to the 300 it had before
        // order() ran.
        assertEquals("300", get(MemberService.class).retrieveMemInfo("13900000001").getAvailablePoints());
    }

    @Test
    public void orderReceiverIsChanged() throws Exception {
        String serial = order();
        get(QueryModel.class).setQueryRedeemptionDetailResult(get(OrderRedeemService.class).queryRedemptionDetail(serial));
        ConsigneeInfoActivity a = Robolectric.buildActivity(ConsigneeInfoActivity.class).setup().get();
        ((BaseInputView) a.findViewById(R.id.inputViewName)).setText("周会员");
        ((BaseInputView) a.findViewById(R.id.inputViewPhone)).setText("13900000002");
        ((EditText) a.findViewById(R.id.editTextAddress)).setText("天河路 1 号");
        a.onButtonSaveClick(null);
        // OldJobs.dialog handles the dialog shown after saving; the order is then read back from
        // the service, not from the screen.
        OldJobs.dialog();
        QueryRedemptionDetailResult detail = get(OrderRedeemService.class).queryRedemptionDetail(serial);
        // All three receiver fields must be saved: the name and phone were typed into
        // BaseInputViews, and the address into a plain EditText.
        assertEquals("周会员 13900000002 天河路 1 号", detail.getRecieverName() + " " + detail.getRecieverPhoneNumber() + " " + detail.getRecieverAddress());
    }
}
