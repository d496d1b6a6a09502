/*
 * Follows one accrual through the screens. The phone page looks the member up and starts the scan
 * page, and the balance before the credit is read from the shared points model. The scan page then
 * credits a security code, and the test checks the next page and the model's accrual result
 * against the earlier balance.
 */
package com.belrozo.memberapp.points.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.points.beans.AccruePointsResult;
import com.belrozo.memberapp.points.model.PointsModel;
import com.belrozo.memberapp.points.view.component.BaseInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

/** Points for a member: the member by phone, then the product's security code credits the product's points. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PointsAccrueTest {
    private Intent next;

    @Test
    public void securityCodeCreditsTheMember() throws Exception {
        OldJobs.loginManager();
        PointsInputPhoneActivity phone = Robolectric.buildActivity(PointsInputPhoneActivity.class).setup().get();
        ((BaseInputView) phone.findViewById(R.id.inputViewPointsPhone)).setText("13900000002");
        phone.onPointsNextStepButtonClick(null);
        await(() -> (next = shadowOf(phone).getNextStartedActivity()) != null);
        PointsModel model = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(PointsModel.class);
        // Read after the phone page's lookup has filled the model, so the balance is taken before
        // the scan changes it.
        float before = Float.parseFloat(model.getMemInfoResult().getAvailablePoints());

        // Built from the intent the phone page started, so it carries what that page passed on.
        PointsSecurityCodeScanActivity scan = Robolectric.buildActivity(PointsSecurityCodeScanActivity.class, next).setup().get();
        ((BaseInputView) scan.findViewById(R.id.BaseInputViewSecCodeScan)).setText("8800112233445577");
        scan.handOnBarcode();
        await(() -> (next = shadowOf(scan).getNextStartedActivity()) != null);
        AccruePointsResult result = model.getAccruePointsResult();
        assertEquals(PointsAccrueSucceedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("60", result.getPoints());
        // The new balance must equal the old one plus the 60 credited, compared as floats with no
        // tolerance.
        assertEquals(before + 60, result.getAvailablePoints(), 0);
    }
}
