/*
 * Checks the tag flow layout's selection: a tap toggles a tag, so the selected set holds the
 * indexes tapped an odd number of times. After the adapter's list grows and notifyDataChanged is
 * called, the children are rebuilt and the selection is empty.
 */
package com.belrozo.memberapp.ui.view.flowlayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagFlowLayoutTest {

    @Test
    public void tappedTagsAreTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TagFlowLayout tagLayout = new TagFlowLayout(activity);
        // The tags sit in an ArrayList, because the list from Arrays.asList has a fixed size and
        // the later add would throw.
        final List<String> tags = new ArrayList<>(Arrays.asList("青年", "中年", "老年"));
        // as MyMemberProfileMarketingModifyActivity does
        TagAdapter<String> adapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = new TextView(parent.getContext());
                tv.setText(tag);
                return tv;
            }
        };
        tagLayout.setAdapter(adapter);
        // Tag 1 is tapped once and tag 2 twice, so only index 1 stays selected.
        tagLayout.getChildAt(1).performClick();
        tagLayout.getChildAt(2).performClick();
        tagLayout.getChildAt(2).performClick();
        assertEquals(Collections.singleton(1), tagLayout.getSelectedList());

        // The added tag makes four children, and the earlier selection of index 1 is dropped.
        tags.add("儿童");
        adapter.notifyDataChanged();
        assertEquals(4, tagLayout.getChildCount());
        assertEquals(0, tagLayout.getSelectedList().size());
    }
}
