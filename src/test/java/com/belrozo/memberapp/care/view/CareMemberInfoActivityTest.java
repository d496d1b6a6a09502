/*
 * Logs the manager in and points the injected CareModel at a seeded care record. It then opens
 * CareMemberInfoActivity, waits for the purchase details, checks the product name, clicks call and
 * checks the dial intent.
 */
package com.belrozo.memberapp.care.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.care.model.CareModel;
import com.belrozo.memberapp.home.view.OldJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

/** Caring for a member after a purchase: the purchase's details, then the call (marked done) to the member. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CareMemberInfoActivityTest {
    private Intent next;

    @Test
    public void careShowsThePurchaseAndCallsTheMember() throws Exception {
        OldJobs.loginManager();
        // The id must be set on the injected model before the activity is built, because setup
        // runs onCreate, which loads the screen.
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(CareModel.class).setCareMemberId("7001"); // the seeded credit
        CareMemberInfoActivity activity = Robolectric.buildActivity(CareMemberInfoActivity.class).setup().get();
        // await runs the main looper at most 100 rounds of 50 ms, about 5 seconds, while the
        // request thread answers. It returns quietly if the time runs out, so the assertion that
        // follows is what fails.
        await(() -> activity.findViewById(R.id.textViewProductName) != null);
        assertEquals("维生素C片", ((TextView) activity.findViewById(R.id.textViewProductName)).getText().toString());
        activity.findViewById(R.id.buttonCallPhone).performClick();
        // The assignment inside the condition keeps the intent, because each
        // getNextStartedActivity call consumes the one it returns.
        await(() -> (next = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("tel:13900000001", next.getDataString());
    }
}
