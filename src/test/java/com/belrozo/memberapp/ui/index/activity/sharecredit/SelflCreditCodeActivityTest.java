/*
 * Tests the self-service points code screen, reached the way the app reaches it:
 * ClerkIntegralActActivity.actionIntent called from a bare host activity. open registers the
 * Picasso provider, builds the screen from the captured intent and idles the main looper so queued
 * work has run. The tests then check the code image and save button, the scan shortcut and the
 * preference it stores, and the ad image.
 */
package com.belrozo.memberapp.ui.index.activity.sharecredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.utils.PreferenceStore;
import com.belrozo.memberapp.ui.index.activity.ClerkIntegralActActivity;
import com.belrozo.memberapp.ui.index.activity.IndexJobsTestBase;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 自助积分码 (Me › 自助积分): the 积分扫码 ad is shown under the code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class SelflCreditCodeActivityTest extends IndexJobsTestBase {

    private Activity open() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.belrozo.memberapp.com.squareup.picasso"); // the manifest's, as a phone installs it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // actionIntent starts the screen from the host; the captured intent is used to build the
        // activity, so it carries whatever extras actionIntent put on it.
        ClerkIntegralActActivity.actionIntent(host); // Me › 自助积分
        Activity activity = Robolectric.buildActivity(ClerkIntegralActActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Drains queued main-looper work before the tests read drawables.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theCodeShowsAndCanBeSaved() {
        Activity activity = open();
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_code)).getDrawable());
        assertTrue(activity.findViewById(R.id.btn_save_photo).isEnabled());
    }

    @Test
    public void scanBackMakesTheScannerTheFavouredEntry() {
        Activity activity = open();
        activity.findViewById(R.id.title_right_tv).performClick(); // 扫码积分
        assertEquals(ScanCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The favoured entry is stored per member under ACCOUNT_POINT_FAVOUR plus the member id,
        // so a member id of 42 gives the key ACCOUNT_POINT_FAVOUR42.
        assertEquals("SCAN", PreferenceStore.getInstance().getString("ACCOUNT_POINT_FAVOUR" + Account.getAccount(activity).getMemberId()));
    }

    @Test
    public void theAdIsShown() {
        Activity activity = open();
        ImageView ad = activity.findViewById(R.id.iv_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // A non-null drawable shows the ad image was loaded, not just that an empty view is
        // visible.
        assertNotNull(ad.getDrawable());
    }
}
