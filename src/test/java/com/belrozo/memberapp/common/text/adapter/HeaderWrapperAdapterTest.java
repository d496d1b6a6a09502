/*
 * Checks that HeaderWrapperAdapter lays one header above the wrapped rows and that the wrapped
 * adapter's convert hook gets header-counting positions. It checks this for the first layout,
 * after a full refresh and after one insertion notified on the wrapped adapter. The RecyclerView
 * is measured and laid out by hand at 480 by 800 after each change, so the expected child views
 * are created before the texts are read.
 */
package com.belrozo.memberapp.common.text.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeaderWrapperAdapterTest {

    /**
     * Casting works because the header and each row inflated from simple_list_item_1 are
     * TextViews.
     */
    static String text(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i)).getText().toString();
    }

    /**
     * Lays the RecyclerView out by hand so its children are created; it must run again after each
     * notification for the changes to show.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    @Test
    public void rowsBindBelowTheHeaderWithHeaderCountingPositions() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> names = new ArrayList<>(Arrays.asList("Ann", "Bo"));
        // as the screens do: the hook maps the header-counting position back to the list
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<String>(context, android.R.layout.simple_list_item_1, names) {
            @Override
            protected void convert(RecyclerViewHolder holder, String item, int position) {
                // Subtracts 1 for the single header. Position 1 gives names[0], so the row reads
                // "1:Ann".
                holder.setText(android.R.id.text1, position + ":" + names.get(position - 1));
            }
        };
        HeaderWrapperAdapter wrapper = new HeaderWrapperAdapter(adapter);
        TextView header = new TextView(context);
        header.setText("head");
        wrapper.addHeaderView(header);
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(wrapper);
        layout(rv);
        // One header plus two rows.
        assertEquals(3, rv.getChildCount());
        assertEquals("head", text(rv, 0));
        assertEquals("1:Ann", text(rv, 1));
        assertEquals("2:Bo", text(rv, 2));

        names.add("Cy");
        // Reaches the wrapper through the observer's onChanged, which refreshes every position.
        adapter.notifyDataSetChanged();
        layout(rv);
        // "Cy" is list index 2, so with the header it sits at position 3.
        assertEquals("3:Cy", text(rv, 3));

        names.add(0, "Dee"); // one row inserted on the wrapped adapter
        // The insertion at list index 0 is sent on as position 1. That leaves five children (the
        // header plus four names), with "Dee" bound as "1:Dee".
        adapter.notifyItemInserted(0);
        layout(rv);
        assertEquals(5, rv.getChildCount());
        assertEquals("1:Dee", text(rv, 1));
    }
}
