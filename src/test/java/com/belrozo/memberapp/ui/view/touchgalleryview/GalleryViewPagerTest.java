/*
 * Checks, in a Robolectric activity, that a gallery pager given two bitmaps and then a tap
 * listener reports position 0 when the image on its first page is clicked. It also checks that
 * this image is the one the pager holds as touchImageView. The test measures the pager and lays it
 * out at 480 by 800 so that its first page exists as child 0 before the click.
 */
package com.belrozo.memberapp.ui.view.touchgalleryview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryViewPagerTest {

    @Test
    public void tappedPictureReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryViewPager gallery = new GalleryViewPager(activity);
        gallery.setId(View.generateViewId());
        activity.setContentView(gallery);
        // The listener is anonymous, so the tapped position goes into a one-element array it can
        // write to. The -1 means no tap arrived, so the check below fails if the click never
        // reached the listener.
        final int[] tapped = {-1};
        // as ImageGalleryActivity does: pictures first, then the tap listener
        gallery.setBitmapList(Arrays.asList(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888),
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        gallery.setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                tapped[0] = position;
            }
        });
        gallery.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 480, 800);

        GalleryItemView first = (GalleryItemView) gallery.getChildAt(0);
        // The pager's touch image must be the first page's image view, so the click below acts on
        // the view the pager tracks.
        assertSame(first.imageView, gallery.touchImageView);
        first.imageView.performClick();
        assertEquals(0, tapped[0]);
        assertEquals(View.VISIBLE, first.imageView.getVisibility());
    }
}
