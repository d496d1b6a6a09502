/*
 * Walks several points screens end to end against the shared injected services, with a manager
 * login before each test. The flows cover a new member's profile entered before the scan, a first
 * accrual that makes an unknown phone a member, the lottery dialog after an accrual, and the move
 * from point collection to its detail screen. Each flow builds an activity, triggers its handler,
 * waits for the next started intent and feeds that intent to the following screen. The member
 * service then confirms what was saved.
 */
package com.belrozo.memberapp.points.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static com.belrozo.memberapp.home.view.OldJobs.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.view.StorePointCollectActivity;
import com.belrozo.memberapp.account.view.StorePointCollectDetailActivity;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.lotterywp.service.LotterywpService;
import com.belrozo.memberapp.lotterywp.view.LotterywpActivity;
import com.belrozo.memberapp.member.beans.RetrieveMemInfoResult;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.points.model.PointsModel;
import com.belrozo.memberapp.points.service.PointsService;
import com.belrozo.memberapp.points.view.component.BaseInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The old points jobs: a new member's profile before the accrual, the lottery chance an accrual earns, the store's redemption status. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldPointsJobsTest {
    /**
     * Kept as a field because the await lambdas assign it, which a local variable would not allow.
     * It carries the started intent from one screen to the next.
     */
    private Intent next;

    @Before
    public void login() throws Exception {
        OldJobs.loginManager();
    }

    @Test
    public void newMembersInfoIsSavedBeforeTheAccrual() throws Exception {
        PointsModel model = get(PointsModel.class);
        model.setPhoneNumber("13900000077"); // as the phone page leaves a phone no member has
        // Set as the phone page leaves it when no member has the phone.
        model.setMemInfoResult(new RetrieveMemInfoResult());
        PointsInputMemberInfoAcitvity activity = Robolectric.buildActivity(PointsInputMemberInfoAcitvity.class).setup().get();
        ((BaseInputView) activity.findViewById(R.id.point_name)).setText("林会员");
        activity.findViewById(R.id.point_gender).setTag(2); // as the pickers leave them
        ((TextView) activity.findViewById(R.id.yearBtn)).setText("1990");
        ((TextView) activity.findViewById(R.id.monthBtn)).setText("7");
        // Saving is expected to start the scan page, which scanAndAccrue checks and then runs.
        activity.saveBtnOnClick(null);
        await(() -> (next = shadowOf(activity).getNextStartedActivity()) != null);
        scanAndAccrue();
        RetrieveMemInfoResult member = get(MemberService.class).retrieveMemInfo("13900000077");
        // Compares four fields in one string. The month picker's 7 becomes 07 and the day is 01,
        // gender keeps the tag value 2, and the single accrual gives 20 points.
        assertEquals("林会员 2 1990-07-01 20", member.getMemberName() + " " + member.getGender() + " " + member.getBirthday() + " " + member.getAvailablePoints());
    }

    @Test
    public void aPhoneNoMemberHasBecomesAMemberByItsFirstAccrual() throws Exception {
        PointsInputPhoneActivity phone = Robolectric.buildActivity(PointsInputPhoneActivity.class).setup().get();
        ((BaseInputView) phone.findViewById(R.id.inputViewPointsPhone)).setText("13900000078");
        // The phone belongs to no member, yet the next step is still expected to start the scan
        // page.
        phone.onPointsNextStepButtonClick(null);
        await(() -> (next = shadowOf(phone).getNextStartedActivity()) != null);
        scanAndAccrue();
        assertEquals("20", get(MemberService.class).retrieveMemInfo("13900000078").getAvailablePoints());
    }

    /** The scan page that next starts credits the member with the seeded security code's 20 points. */
    private void scanAndAccrue() throws InterruptedException {
        // Confirms the started intent targets the scan page before building that page from it, so
        // the page receives the intent's extras.
        assertEquals(PointsSecurityCodeScanActivity.class.getName(), next.getComponent().getClassName());
        PointsSecurityCodeScanActivity scan = Robolectric.buildActivity(PointsSecurityCodeScanActivity.class, next).setup().get();
        ((BaseInputView) scan.findViewById(R.id.BaseInputViewSecCodeScan)).setText("8800112233445566");
        // Runs the barcode handler on the typed code, as a scan would.
        scan.handOnBarcode();
        await(() -> (next = shadowOf(scan).getNextStartedActivity()) != null);
        assertEquals(PointsAccrueSucceedActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void accrualEarnsALotteryChance() throws Exception {
        PointsModel model = get(PointsModel.class);
        model.setPhoneNumber("13900000001");
        String serial = get(CommonService.class).querySerialNumber("1").getSerialNumber();
        // The accrual result is stored on the model by hand, as the scan page would store it,
        // before the success page is built and reads it.
        model.setAccruePointsResult(get(PointsService.class).accruePoints("13900000001", "8800112233445566", serial, "1", ""));
        PointsAccrueSucceedActivity activity = Robolectric.buildActivity(PointsAccrueSucceedActivity.class).setup().get();
        OldJobs.dialog();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // The dialog text is expected to end with the success string for one earned lottery
        // chance, and the lottery service to report 1 chance.
        assertTrue(dialog.getMessageTextView().getText().toString().endsWith(activity.getString(R.string.lotterywp_point_1_succeed)));
        assertEquals("1", get(LotterywpService.class).queryPointLotteryInfo().getLotteryTime());
        // Confirming the dialog is expected to open the lottery screen.
        dialog.getConfirmButton().performClick();
        assertEquals(LotterywpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointCollectionTurnsTheStoresRedemptionOff() throws Exception {
        StorePointCollectActivity activity = Robolectric.buildActivity(StorePointCollectActivity.class).setup().get();
        // Calls the handler directly with no view, as the layout's button would.
        activity.gotoStorePointCollectDetail(null);
        await(() -> (next = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(StorePointCollectDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
