package com.belrozo.memberapp.home.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.belrozo.memberapp.app.RoboApplication;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.beans.RetrieveStoreInfoResult;
import com.belrozo.memberapp.security.model.SecurityModel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RoboApplication.class)
public class OldScreensSmokeTest {
    /** Steps inside a flow: they read what the previous screen left in their model or intent. */
    private static final List<String> MID_FLOW = Arrays.asList("SubmitNEProductSuccessActivity",
            "PointsAccrueSucceedActivity", "PointsInputMemberInfoAcitvity", "ProductCustomerTendencyActivity",
            "ProductDiseaseDetailActivity", "ProductIntroductionActivity", "ProductNewCustomerPreferredActivity",
            "RedeemConfirmGiftsActivity", "RedeemSucceedActivity");

    @Test
    @SuppressWarnings("unchecked")
    public void everyOldScreenOpensForALoggedInClerk() throws Exception {
        System.setProperty("memberapp.server", "http://127.0.0.1:9/");
        LoginResult profile = new LoginResult();
        profile.setAuthToken("t");
        profile.setStoreNo("S001");
        profile.setRoleType("1");
        SecurityModel model = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(SecurityModel.class);
        model.setUserProfile(profile);
        model.setStoreInfo(new RetrieveStoreInfoResult());
        StringBuilder failed = new StringBuilder();
        int opened = 0;
        for (ActivityInfo a : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (!a.name.matches("com\\.belrozo\\.memberapp\\.(account|activities|care|home|lotterywp|management|member|message|neproduct|performance|points|product|query|redeem|redeemwo|saleperformance|security|sign|storemanage)\\..*")
                    || MID_FLOW.contains(a.name.substring(a.name.lastIndexOf('.') + 1))) continue;
            try {
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(a.name)).setup();
                opened++;
            } catch (Throwable t) {
                failed.append(a.name).append(": ").append(t).append('\n');
            }
        }
        assertEquals("", failed.toString());
        System.out.println(opened + " old screens opened");
    }
}
