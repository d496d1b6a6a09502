/*
 * Checks that a swipe row opens to exactly its delete button's width when swiped left, closes
 * again on close, and stays shut when swiping is disabled. swipe sends a single-finger down, two
 * moves and an up at a fixed height of 20, 10 milliseconds apart.
 */
package com.belrozo.memberapp.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuLayoutTest {

    /**
     * From 400 to 100 is a 300-pixel leftward drag, passing through the midpoint 250; all four
     * events share the down time t, as one gesture needs.
     */
    static void swipe(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to, 20, 0));
    }

    @Test
    public void swipeRevealsTheDeleteButtonOnlyWhenEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as item_sms_swipe_menu_layout: the row, then its delete button
        SwipeMenuLayout row = new SwipeMenuLayout(activity);
        row.addView(new View(activity));
        Button delete = new Button(activity);
        row.addView(delete);
        // Layout at 480 by 60 must come first so the delete button has a measured width to compare
        // against.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 480, 60);
        int menuWidth = delete.getMeasuredWidth();

        swipe(row, 400, 100);
        // The open scroll equals the menu width, so the 300-pixel drag must reveal the button,
        // whatever its width, and stop there.
        assertEquals(menuWidth, row.getScrollX());
        row.close();
        // close is checked without idling, so it must reset the scroll at once.
        assertEquals(0, row.getScrollX());

        row.setSwipeEnable(false);
        swipe(row, 400, 100);
        assertEquals(0, row.getScrollX());
    }
}
