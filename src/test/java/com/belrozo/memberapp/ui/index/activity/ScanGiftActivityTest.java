/*
 * Tests the gift-scan screen with the login of IndexJobsTestBase. The clerk's existing scan is
 * listed, a code typed into ScanCodeActivity adds a second entry, and entering that code in the
 * search field narrows the list to it. names reads the list as one string of item names, each
 * followed by a bar, after letting the main looper run for two seconds.
 */
package com.belrozo.memberapp.ui.index.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** 扫赠品: the clerk's gift scans, a gift's code scanned (typed on the scanner), the scans of one code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ScanGiftActivityTest extends IndexJobsTestBase {

    private static String names(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = activity.findViewById(R.id.rv_recycleview);
        // measure(0, 0) passes UNSPECIFIED specs, and the 480 by 4000 layout gives the list room
        // so bound rows become children; rows below that height would be missing from the string.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        String names = "";
        // Two items give "a|b|" and an empty list gives an empty string.
        for (int i = 0; i < list.getChildCount(); i++) names += ((TextView) list.getChildAt(i).findViewById(R.id.clerk_manager_item_name_tv)).getText() + "|";
        return names;
    }

    @Test
    public void aScannedGiftIsListedAndFoundByItsCode() {
        Activity gifts = Robolectric.buildActivity(ScanGiftActivity.class).setup().get();
        assertEquals("维生素C片|", names(gifts));

        gifts.findViewById(R.id.btn_submit_security_code).performClick();
        // The camera permission is granted after the click but before the scanner is built, so the
        // scanner starts with it.
        shadowOf(gifts.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity scanner = Robolectric.buildActivity(ScanCodeActivity.class, shadowOf(gifts).getNextStartedActivity()).setup().get();
        scanner.findViewById(R.id.btn_write_code).performClick();
        ((EditText) scanner.findViewById(R.id.et_code)).setText("5555666677778888");
        scanner.findViewById(R.id.btn_scan).performClick();
        // The scanner finishes itself after the typed code is submitted, returning to the gift
        // screen whose list is read next.
        assertEquals(true, scanner.isFinishing());
        assertEquals("维生素C片|蛋白粉|", names(gifts));

        ((EditText) gifts.findViewById(R.id.edt_input_security_code)).setText("5555666677778888");
        gifts.findViewById(R.id.btn_submit_security_code).performClick();
        assertEquals("蛋白粉|", names(gifts));
    }
}
