/*
 * Verifies the two-level help topic screen. Opened with a parent title id of 1, it should list two
 * stored topics with the first title shown. Tapping that title starts the same activity again,
 * carrying the tapped title. Opening that intent through the base's open helper then shows the
 * first question of the lower level.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The help and feedback topics: the top level lists the stored topics and a tapped one lists its questions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class FeedBackClassificationActivityTest extends MeJobsTestBase {

    @Test
    public void storedTopicsAreListedAndATappedOneOpensItsSubTopics() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackClassificationActivity.class)
                .putExtra("KEY_FEEDBACK_TITLE_ID", "1").putExtra("KEYACCOUNT", account);
        FeedBackClassificationActivity activity = Robolectric.buildActivity(FeedBackClassificationActivity.class, intent).setup().get();
        // The main looper is advanced three seconds, one more than idle advances, before the list
        // is laid out.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        RecyclerView list = activity.findViewById(R.id.rv_recycleview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_feedback_title_item);
        assertEquals("功能建议", first.getText().toString());

        first.performClick();
        // Robolectric records the started intent instead of launching it, so the test inspects the
        // intent and then opens it itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackClassificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("功能建议", next.getStringExtra("KEY_FEEDBACK_TITLE"));
        // The child screen's list must also be measured and laid out before its first row can be
        // read.
        RecyclerView topics = open(FeedBackClassificationActivity.class, next).findViewById(R.id.rv_recycleview);
        topics.measure(0, 0);
        topics.layout(0, 0, 480, 800);
        assertEquals("如何提交功能建议？", ((TextView) topics.getChildAt(0).findViewById(R.id.tv_feedback_title_item)).getText().toString());
    }
}
