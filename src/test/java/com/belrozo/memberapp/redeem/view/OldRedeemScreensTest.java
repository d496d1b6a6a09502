/*
 * Walks the in-store redemption screens under Robolectric, each test starting as the logged-in
 * manager. A member is found by phone, WeChat code, scanned QR code or SMS-verified phone. Members
 * without a birthday are first sent to complete their profile. Gifts then go to confirmation, or
 * to a security code scan when the gift comes with a product. The helpers chain: member types and
 * submits, started waits for the next activity and keeps its intent in next, and completeProfile
 * accepts the profile dialog before calling started. Screens past the trade password step read
 * RedeemModel, so tests seed its validateTradePassword result before building them.
 */
package com.belrozo.memberapp.redeem.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static com.belrozo.memberapp.home.view.OldJobs.get;
import static com.belrozo.memberapp.home.view.OldJobs.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.member.beans.RetrieveMemInfoResult;
import com.belrozo.memberapp.member.model.MemberModel;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.member.view.CompleteCustomerProfileActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.redeem.model.RedeemModel;
import com.belrozo.memberapp.redeemwo.view.HelpMemberRedeemActivity;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemInputPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The in-store redemption's screens: the member by phone or WeChat code, the gift list, a gift item given with a product and its security code. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldRedeemScreensTest {
    /**
     * The last started activity's intent. It is a field so the await lambda in started can assign
     * it, and so later steps can reuse it to build a screen or read its extras.
     */
    private Intent next;

    @Before
    public void login() throws Exception {
        // The member lookups and redemptions below run under the manager's login.
        OldJobs.loginManager();
    }

    /** Confirms the offer to complete the member's profile: what opens next. */
    private String completeProfile(Activity a) throws InterruptedException {
        // Members without a birthday get an AlertDialog; its positive button accepts the offer.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return started(a);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next start.
     * Two taps on one screen therefore give two answers in order.
     */
    private String started(Activity a) throws InterruptedException {
        await(() -> (next = shadowOf(a).getNextStartedActivity()) != null);
        return next.getComponent().getClassName();
    }

    private RedeemInputPhoneActivity member(String phoneOrCode) {
        // The one input takes either a phone number or a WeChat code, and the screen decides which
        // it was given.
        RedeemInputPhoneActivity a = Robolectric.buildActivity(RedeemInputPhoneActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.inputViewRedeemPhone)).setText(phoneOrCode);
        a.findViewById(R.id.scanButton).performClick(); // 提交
        return a;
    }

    /** 陈会员 (300 points) scans the gift item 6900000090012 (a 保温杯 given with 维生素C片). */
    private RedeemSecCodeScanActivyty securityCode(String code) throws Exception {
        get(RedeemModel.class).setValidateTradePasswordResult(get(MemberService.class).validateTradePassword("13900000001", "123456"));
        // Scanning the gift's bar code leads to the security code screen, because this gift comes
        // with a product.
        RedeemBarCodeScanActivity scan = Robolectric.buildActivity(RedeemBarCodeScanActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.BaseInputViewSecCodeScan)).setText("6900000090012");
        scan.handOnBarcode();
        assertEquals(RedeemSecCodeScanActivyty.class.getName(), started(scan));
        // Built with the started intent, which carries what the scan screen passed on.
        RedeemSecCodeScanActivyty a = Robolectric.buildActivity(RedeemSecCodeScanActivyty.class, next).setup().get();
        ((BaseInputView) a.findViewById(R.id.redeemBaseInputViewSecCodeScan)).setText(code);
        // The caller checks what follows: a started screen or a toast.
        a.handOnBarcode();
        return a;
    }

    @Test
    public void redeemMenuOpensTheStoreAndOrderRedemptions() throws Exception {
        HelpMemberRedeemActivity a = Robolectric.buildActivity(HelpMemberRedeemActivity.class).setup().get();
        a.findViewById(R.id.storeRedeem).performClick();
        // Each tap must start exactly one activity, which started takes off the queue before the
        // next tap.
        assertEquals(RedeemInputPhoneActivity.class.getName(), started(a));
        a.findViewById(R.id.orderRedeem).performClick();
        assertEquals(OrderRedeemInputPhoneActivity.class.getName(), started(a));
    }

    @Test
    public void memberPhoneOpensTheTradePassword() throws Exception {
        assertEquals(RedeemInputTradePasswordActivity.class.getName(), started(member("13900000001")));
        // The phone is stored in RedeemModel for the trade password screen that follows.
        assertEquals("13900000001", get(RedeemModel.class).getPhone());
    }

    @Test
    public void memberWithoutBirthdayIsSentToCompleteTheProfile() throws Exception {
        RedeemInputPhoneActivity a = member("13900000004");
        assertEquals(CompleteCustomerProfileActivity.class.getName(), completeProfile(a));
    }

    @Test
    public void weChatCodeOfAMemberWithoutBirthdayCompletesTheirProfile() throws Exception {
        RedeemInputPhoneActivity a = member("654321"); // 郑会员's
        assertEquals(CompleteCustomerProfileActivity.class.getName(), completeProfile(a));
        assertEquals("13900000004", get(MemberModel.class).getRetrieveMemInfoResult().getPhoneNumber());
    }

    @Test
    public void scannedQrCodeOfAMemberWithoutBirthdayCompletesTheirProfileForAnOrder() throws Exception {
        OrderRedeemInputPhoneActivity a = Robolectric.buildActivity(OrderRedeemInputPhoneActivity.class).setup().get();
        a.findViewById(R.id.scanButton).performClick();
        // Feeds back what the scanner would return: RESULT_OK with the code under the codeResult
        // extra.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("codeResult", "QR5004"));
        assertEquals(CompleteCustomerProfileActivity.class.getName(), completeProfile(a));
        assertEquals("13900000004", get(MemberModel.class).getRetrieveMemInfoResult().getPhoneNumber());
    }

    @Test
    public void weChatCodeOpensTheGiftScan() throws Exception {
        assertEquals(RedeemBarCodeScanActivity.class.getName(), started(member("123456")));
        // A WeChat code skips the trade password step and goes straight to the gift scan with the
        // member's name and points loaded.
        assertEquals("陈会员 300", get(RedeemModel.class).getMemberName() + " " + get(RedeemModel.class).getAvailablePoints());
    }

    @Test
    public void verifiedPhoneOpensTheGiftScanWithTheMember() throws Exception {
        RedeemInputPhoneVerifyCodeActivity a = Robolectric.buildActivity(RedeemInputPhoneVerifyCodeActivity.class).setup().get();
        ((BaseInputView) a.findViewById(R.id.inputViewRedeemPhone)).setText("13900000001");
        String code = smsCode(() -> a.findViewById(R.id.buttonRedeemRetrieveVerifyCode).performClick(), "13900000001");
        BaseInputView codeInput = (BaseInputView) a.findViewById(R.id.inputViewEditTextVerifyCode);
        // The code field is left empty after sending; nothing fills it in for the clerk.
        assertEquals("", codeInput.getText()); // the code comes by SMS, for the member to tell
        codeInput.setText(code);
        a.findViewById(R.id.buttonRedeemNextStep).performClick();
        assertEquals(RedeemBarCodeScanActivity.class.getName(), started(a));
        // The member travels to the gift scan as a serialized extra under memInfoResult.
        assertEquals("陈会员", ((RetrieveMemInfoResult) next.getSerializableExtra("memInfoResult")).getMemberName());
    }

    @Test
    public void chosenGiftsGoToTheConfirmation() throws Exception {
        get(RedeemModel.class).setValidateTradePasswordResult(get(MemberService.class).validateTradePassword("13900000001", "123456"));
        RedeemSelectGiftsActivity a = Robolectric.buildActivity(RedeemSelectGiftsActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listViewSelectGifts);
        // The three gifts arrive asynchronously, so clicks wait for the full list.
        await(() -> list.getCount() == 3);
        list.getAdapter().getView(2, null, list).performClick(); // 环保袋
        a.findViewById(R.id.buttonDetermine).performClick();
        assertEquals(RedeemConfirmGiftsActivity.class.getName(), started(a));
        // The chosen gift is passed to the confirmation through RedeemModel.
        assertEquals("环保袋", get(RedeemModel.class).getSelectedGiftsList().get(0).getGiftName());
    }

    @Test
    public void chosenGiftGivenWithAProductAsksForTheSecurityCode() throws Exception {
        get(RedeemModel.class).setValidateTradePasswordResult(get(MemberService.class).validateTradePassword("13900000001", "123456"));
        RedeemSelectGiftsActivity a = Robolectric.buildActivity(RedeemSelectGiftsActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listViewSelectGifts);
        await(() -> list.getCount() == 3);
        // This row's gift comes with a product, so Determine leads to the security code screen
        // instead of the confirmation.
        list.getAdapter().getView(1, null, list).performClick(); // 6900000090012
        a.findViewById(R.id.buttonDetermine).performClick();
        assertEquals(RedeemSecCodeScanActivyty.class.getName(), started(a));
        // The gift's bar code is kept in RedeemModel for the security code check.
        assertEquals("6900000090012", get(RedeemModel.class).getBarcode());
    }

    @Test
    public void giftGivenWithAProductTakesItsSecurityCode() throws Exception {
        assertEquals(RedeemSucceedActivity.class.getName(), started(securityCode("8800112233445566")));
        // The 200-point gift is taken from 陈会员's 300.
        assertEquals("100", get(MemberService.class).retrieveMemInfo("13900000001").getAvailablePoints()); // 300 less 200
    }

    @Test
    public void securityCodeOfAnotherProductIsRefused() throws Exception {
        RedeemSecCodeScanActivyty a = securityCode("8800112233445577"); // 蛋白粉's
        // A code that belongs to another product ends in a toast and starts no screen.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该防伪码不是此礼品对应的产品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
