/*
 * Tests the bar-code lookup screen with the login and in-place requests of IndexJobsTestBase. An
 * unknown code must show a toast and start nothing, and a known code must open
 * CommonWebViewActivity.
 */
package com.belrozo.memberapp.ui.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Looking a product up by its typed bar code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class QueryProductActivityTest extends IndexJobsTestBase {

    @Test
    public void aKnownBarCodeOpensTheProductPageAndAnUnknownOneIsReported() {
        Activity activity = Robolectric.buildActivity(QueryProductActivity.class).setup().get();
        EditText barCode = activity.findViewById(R.id.et_bar_code);
        barCode.setText("6901234567000");
        activity.findViewById(R.id.btn_scan_sure).performClick();
        // Requests run on the trampoline scheduler, so the toast is already shown when
        // performClick returns; assertNull shows that no screen was started for the unknown code.
        assertEquals("查询不到产品数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same screen is reused, so the second lookup also shows that a failed lookup leaves
        // the button working.
        barCode.setText("6901234567891");
        activity.findViewById(R.id.btn_scan_sure).performClick();
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
