package com.belrozo.memberapp.ui.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.SecurityCodeIntegral;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Crediting points for a security code typed with the member's phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ScanCodeExchangeProductActivityTest extends IndexJobsTestBase {

    private Intent submit(String code, String phone) {
        ScanCodeExchangeProductActivity activity = Robolectric.buildActivity(ScanCodeExchangeProductActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.edt_input_security_code)).setText(code);
        ((EditText) activity.findViewById(R.id.edt_input_member_phone)).setText(phone);
        activity.findViewById(R.id.btn_commit_security_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aCodeCreditsTheProductsPointsToTheMember() {
        Intent result = submit("5555666677778888", "13900000002");

        assertEquals(QuickCreditResultNewActivity.class.getName(), result.getComponent().getClassName());
        SecurityCodeIntegral credit = (SecurityCodeIntegral) result.getSerializableExtra(ScanCodeExchangeProductActivity.QUICK_CREDIT_INFO);
        assertEquals("蛋白粉", credit.getProdName());
        assertEquals("100", credit.getPoiAvailableValue());
    }

    @Test
    public void keepCreditingAddsTheNextCodesProduct() {
        Intent result = submit("1111222233334444", "13900000001");
        QuickCreditResultNewActivity credited = Robolectric.buildActivity(QuickCreditResultNewActivity.class, result).setup().get();
        shadowOf(credited.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        credited.findViewById(R.id.btn_keep_point).performClick();
        Intent scan = shadowOf(credited).getNextStartedActivity();
        shadowOf(credited).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("security_code", "2222333344445555"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, ((ListView) credited.findViewById(R.id.lv_order_exchange1)).getAdapter().getCount());
        assertEquals("80", ((TextView) credited.findViewById(R.id.tv_total_point)).getText().toString());
    }

    @Test
    public void finishShowsAnActivityForTheMember() {
        QuickCreditResultNewActivity credited = Robolectric.buildActivity(QuickCreditResultNewActivity.class, submit("1111222233334444", "13900000001")).setup().get();
        credited.findViewById(R.id.btn_finish).performClick();
        Activity result = Robolectric.buildActivity(QuickCreditResultNew2Activity.class, shadowOf(credited).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("兑换", ((TextView) result.findViewById(R.id.discount_event_item_title_tv)).getText().toString());
    }

    @Test
    public void anEmptyOrUsedCodeCreditsNothing() {
        assertNull(submit("", "13900000001"));
        assertNull(submit("9999000011112222", "13900000001"));
    }
}
