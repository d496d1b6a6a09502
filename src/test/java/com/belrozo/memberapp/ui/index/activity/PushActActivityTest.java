/*
 * Tests the activity-push screen under Robolectric. Its list fills after a timed refresh, and a
 * tapped row starts the poster screen. The poster's save button reports through a custom-view
 * toast. Rows inserted in one adapter call must bind in order ahead of the existing row. settle
 * mixes real sleeps with looper idling because the save finishes off the main thread.
 */
package com.belrozo.memberapp.ui.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.ListRecyclerAdapter;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.LearningArticleDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Pushing an activity: the store's activities listed, a tapped one opens its poster, which is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class PushActActivityTest extends IndexJobsTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTappedActivityOpensItsPosterToSave() throws Exception {
        // Registers Picasso's content provider under the app's authority, as the manifest would on
        // a device, so Picasso can start up when images load.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.belrozo.memberapp.com.squareup.picasso");
        PushActActivity activity = Robolectric.buildActivity(PushActActivity.class).setup().get();
        // Two seconds of looper time cover the animation and the refresh that follows it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the list's auto refresh starts after its animation
        RecyclerView list = activity.findViewById(R.id.rv_recycleview);
        assertEquals(1, list.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs; the layout then fixes a 720 by 1280 area so the
        // rows are created.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals("冬季积分加倍", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(0).performClick();
        Intent poster = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActPosterShareActivity.class.getName(), poster.getComponent().getClassName());

        // Storage permissions are granted before the save is attempted.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActPosterShareActivity share = Robolectric.buildActivity(ActPosterShareActivity.class, poster).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.findViewById(R.id.btn_share).getGlobalVisibleRect(new Rect())); // 保存 and 分享 are on screen
        share.findViewById(R.id.btn_save).performClick();
        // Polls up to 100 times, about 50 ms each, so roughly five seconds, and stops once any
        // toast appears. If none appears, the next line fails on a null toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) settle();
        // The toast uses a custom view, so the text is read from its tvTitleToast rather than from
        // the toast's plain text.
        assertEquals("保存成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvTitleToast)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void articlesAddedAtOnceAllShowInTheirPlaces() {
        RecyclerView list = Robolectric.buildActivity(PushActActivity.class).setup().get().findViewById(R.id.rv_recycleview);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        java.util.ArrayList<LearningArticleDetail> added = new java.util.ArrayList<>();
        for (String title : new String[]{"新品上市", "会员日"}) {
            added.add(new LearningArticleDetail());
            added.get(added.size() - 1).setTitle(title);
        }
        ((ListRecyclerAdapter) list.getAdapter()).addItems(0, added);
        // Scrolling to the top and laying out again binds the new positions 0 to 2.
        list.scrollToPosition(0);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // The inserted titles keep their given order and come before the existing activity.
        String[] titles = {"新品上市", "会员日", "冬季积分加倍"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    /** Real time for the saving thread, then the main thread's posts. */
    private static void settle() throws InterruptedException {
        // The sleep gives the saving thread real time to run; idle then runs what it posted to the
        // main thread.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
