/*
 * Checks that the first tab of the message centre lists one item, with the expected title, after
 * the main looper has run two seconds of queued work.
 */
package com.belrozo.memberapp.ui.index.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message centre: its first tab lists the clerk's messages, not the notices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class UserMsgCenterActivityTest extends IndexJobsTestBase {

    @Test
    public void theMessageTabListsMessagesOnly() {
        UserMsgCenterActivity activity = Robolectric.buildActivity(UserMsgCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        RecyclerView messages = activity.findViewById(R.id.rv_recycleview);
        // measure(0, 0) and a 720 by 1280 layout give the list a size; without them no rows are
        // laid out and getChildAt(0) returns null.
        messages.measure(0, 0);
        messages.layout(0, 0, 720, 1280);
        // A count of 1 shows that notices are not mixed into this tab.
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals("积分到账", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
