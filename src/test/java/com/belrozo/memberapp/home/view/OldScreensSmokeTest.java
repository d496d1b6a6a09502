/*
 * Opens every activity the manifest declares under the listed feature packages as a logged-in
 * manager, leaving out the mid-flow screens by simple name. Each setup failure is collected as one
 * line instead of thrown, so one run reports every broken screen at once.
 */
package com.belrozo.memberapp.home.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldScreensSmokeTest {
    /** Steps inside a flow: they read what the previous screen left in their model or intent. */
    private static final List<String> MID_FLOW = Arrays.asList("SubmitNEProductSuccessActivity",
            "PointsAccrueSucceedActivity", "PointsInputMemberInfoAcitvity", "ProductCustomerTendencyActivity",
            "ProductDiseaseDetailActivity", "ProductIntroductionActivity", "ProductNewCustomerPreferredActivity",
            "RedeemConfirmGiftsActivity", "RedeemSucceedActivity");

    @Test
    @SuppressWarnings("unchecked")
    public void everyOldScreenOpensForALoggedInClerk() throws Exception {
        OldJobs.loginManager();
        StringBuilder failed = new StringBuilder();
        int opened = 0;
        // The activity list comes from the package manager's manifest data, so new screens join
        // the check without editing this test.
        for (ActivityInfo a : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // The regex requires a fully qualified name under one of these packages. Anything
            // else, and any mid-flow simple name, is skipped.
            if (!a.name.matches("com\\.belrozo\\.memberapp\\.(account|activities|care|home|lotterywp|management|member|message|neproduct|performance|points|product|query|redeem|redeemwo|saleperformance|security|sign|storemanage)\\..*")
                    || MID_FLOW.contains(a.name.substring(a.name.lastIndexOf('.') + 1))) continue;
            try {
                // Catching Throwable also records errors that are not exceptions, such as a
                // missing class or a failed layout inflation.
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(a.name)).setup();
                opened++;
            } catch (Throwable t) {
                failed.append(a.name).append(": ").append(t).append('\n');
            }
        }
        // Comparing against the empty string makes the whole failure list the assertion message.
        assertEquals("", failed.toString());
        // The count is printed so a run shows how many screens were actually opened, not only that
        // none failed.
        System.out.println(opened + " old screens opened");
    }
}
