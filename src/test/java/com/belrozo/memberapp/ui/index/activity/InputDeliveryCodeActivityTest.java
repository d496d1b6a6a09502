package com.belrozo.memberapp.ui.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Looking up a typed delivery code: a stored one opens its confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class InputDeliveryCodeActivityTest extends IndexJobsTestBase {

    @Test
    public void aStoredCodeOpensItsConfirmationAndAnEmptyOrUnknownOneIsReported() {
        InputDeliveryCodeActivity activity = Robolectric.buildActivity(InputDeliveryCodeActivity.class).setup().get();
        activity.findViewById(R.id.btn_input_delivery_code_commit).performClick();
        assertEquals("请输入提货码", ShadowToast.getTextOfLatestToast());

        activity.edt_input_delivery_code.setText("TH00000000");
        activity.findViewById(R.id.btn_input_delivery_code_commit).performClick();
        assertEquals("提货码不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.edt_input_delivery_code.setText("TH20261201");
        activity.findViewById(R.id.btn_input_delivery_code_commit).performClick();
        assertEquals(ConfirmDeliveryCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
