/*
 * Checks that a guide built around a target view adds one view to the window's decor when shown,
 * and that a button in a custom component can dismiss it. The controller is kept in a one-slot
 * array because the button's click handler is created before createGuide returns the controller.
 * Dismissing must remove the guide view, call onDismiss once, and detach the button's container.
 */
package com.belrozo.memberapp.ui.view.guideview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideControllerTest {

    @Test
    public void stepButtonClosesTheGuide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        final View tab = new View(activity);
        content.addView(tab, new FrameLayout.LayoutParams(100, 60));
        activity.setContentView(content);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's child count before showing is the baseline: showing adds exactly one child,
        // and dismissing brings it back.
        int before = decor.getChildCount();
        final int[] dismissed = {0};
        final GuideController[] controller = {null};
        // as MainActivity.showGuide does
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tab).setAlpha(180).setCorner(20).setPadding(5).setGraphStyle(1).setOverlayTarget(false).setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideBuilderListener() {
            public void onShown() { }
            public void onDismiss() { dismissed[0]++; }
        });
        // prepare runs before the components are added and before createGuide.
        builder.prepare();
        final Button[] next = {null};
        builder.addComponent(new GuideStepListener());
        builder.addComponent(new GuideItem() {
            public View createView(LayoutInflater inflater) {
                next[0] = new Button(inflater.getContext());
                // Reads controller[0] only on click, by which time the array holds the controller
                // created below.
                next[0].setOnClickListener(v -> controller[0].dismiss());
                return next[0];
            }
            public int getPlacement() { return 2; }
            public int getGravity() { return 48; }
            public int getOffsetX() { return 0; }
            public int getOffsetY() { return 0; }
        });
        controller[0] = builder.createGuide();
        controller[0].setCancelable(true);
        controller[0].show(activity);
        assertEquals(before + 1, decor.getChildCount());

        next[0].performClick();
        assertEquals(before, decor.getChildCount());
        assertEquals(1, dismissed[0]);
        // The button's parent, the guide's own view, must no longer sit in any parent once
        // dismissed.
        assertNull(next[0].getParent().getParent());
    }
}
