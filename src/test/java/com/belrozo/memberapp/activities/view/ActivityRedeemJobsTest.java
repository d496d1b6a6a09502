package com.belrozo.memberapp.activities.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.points.view.component.BaseInputView;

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

/** The older version's activity redemptions, from the activities menu, against the backend stand-in's OldActivityRoutes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ActivityRedeemJobsTest {
    @Before
    public void login() throws Exception {
        AppConstant.CURRENT_ACCOUNT = null;
        OldJobs.loginManager();
    }

    private static <T> T get(Class<T> type) {
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(type);
    }

    /** The screen the activity starts next, opened. */
    private static <A extends Activity> A next(Activity from, Class<A> type) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static void type(Activity a, int input, String text) {
        ((BaseInputView) a.findViewById(input)).setText(text);
    }

    private static String text(Activity a, int view) {
        return ((TextView) a.findViewById(view)).getText().toString();
    }

    private static String points(String phone) {
        return get(MemberService.class).retrieveMemInfo(phone).getAvailablePoints();
    }

    @Test
    public void pointRedeemTakesAScannedGiftForASecurityCode() throws Exception {
        ActivitiesMenuActivity menu = Robolectric.buildActivity(ActivitiesMenuActivity.class).setup().get();
        View entry = menu.findViewById(R.id.activities_point_redeem_LinearLayout);
        assertEquals(View.VISIBLE, entry.getVisibility()); // the stand-in grants the activity
        entry.performClick();
        PointRedeemInputPhoneActivity phone = next(menu, PointRedeemInputPhoneActivity.class);
        type(phone, R.id.phone_number_input, "13900000001");
        phone.nextStepBtnOnClickListener(null);
        PointRedeemInputTradePasswodActivity password = next(phone, PointRedeemInputTradePasswodActivity.class);
        type(password, R.id.inputViewRedeemTradePassword, "123456");
        password.onRedeemTradePasswordNextStepButtonClick(null);
        PointRedeemBarCodeScanActivity scan = next(password, PointRedeemBarCodeScanActivity.class);
        type(scan, R.id.BaseInputViewSecCodeScan, "6900000090011");
        scan.handOnBarcode();
        PointRedeemSecCodeScanActivyty code = next(scan, PointRedeemSecCodeScanActivyty.class);
        type(code, R.id.redeemBaseInputViewSecCodeScan, "8800112233445566");
        code.handOnBarcode();
        PointRedeemSucceedActivity done = next(code, PointRedeemSucceedActivity.class);
        assertEquals("保温杯", text(done, R.id.textViewName));
        assertTrue(text(done, R.id.textViewRedeemSucceed).contains("120"));
        assertEquals("120", points("13900000001")); // 300 less the activity's 180
    }
}
