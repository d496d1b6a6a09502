/*
 * Checks the share-credit screen once its first load has run: the code image is visible, the
 * explanation image is hidden, and the ad image is visible with a picture set. The activity is
 * built straight from Robolectric on the index test base, not through the interaction helpers.
 */
package com.belrozo.memberapp.ui.index.activity.sharecredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.ui.index.activity.IndexJobsTestBase;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 自助积分 share screen: with the store's self credit activity, its code and the 积分扫码 ad in place of the explanation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ShareCreditActivityTest extends IndexJobsTestBase {

    @Test
    public void theActivitysCodeAndTheAdAreShown() {
        // Robolectric creates content providers only when asked, so the Picasso provider is
        // registered under the app's authority before the screen starts loading images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.belrozo.memberapp.com.squareup.picasso");
        ShareCreditActivity activity = Robolectric.buildActivity(ShareCreditActivity.class).setup().get();
        // Drains the queued main-thread work so the visibilities read below are the ones set after
        // loading.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_code).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_share_credit_explain).getVisibility());
        ImageView ad = activity.findViewById(R.id.iv_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // A non-null drawable proves a picture was put into the ad view, not just that the view
        // was made visible.
        assertNotNull(ad.getDrawable());
    }
}
