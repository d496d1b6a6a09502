/*
 * Checks that tapping a banner page reports that page's position to the banner's click listener.
 * With two ad entries, it jumps to item 1 without scrolling, then lays out at 480 by 200 and finds
 * the on-screen page.
 */
package com.belrozo.memberapp.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.belrozo.memberapp.net.domian.AdvertisingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdBannerLayoutTest {

    @Test
    public void tappedBannerReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBannerLayout banner = new AdBannerLayout(activity);
        activity.setContentView(banner);
        // Starts at -1 so the final assertion fails if the listener never fires.
        final int[] tapped = {-1};
        // as IndexFragment does: the tap hands the banner's position to the banner router
        banner.setAdvertisingInfos(Arrays.asList(new AdvertisingInfo(), new AdvertisingInfo()));
        banner.setOnBannerItemClickListener(new AdBannerLayout.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(int position) {
                tapped[0] = position;
            }
        });
        // The false argument makes the jump immediate, so layout places item 1 at the pager's
        // scroll offset without running an animation.
        banner.getPager().setCurrentItem(1, false);
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 200);
        View page = null;
        // The child whose left edge equals the pager's scrollX is the page on screen; if none
        // matches, page stays null and the click below throws.
        for (int i = 0; i < banner.getPager().getChildCount(); i++) {
            View child = banner.getPager().getChildAt(i);
            if (child.getLeft() == banner.getPager().getScrollX()) page = child;
        }
        assertEquals(2, banner.getPager().getAdapter().getCount());
        page.performClick();
        assertEquals(1, tapped[0]);
    }
}
