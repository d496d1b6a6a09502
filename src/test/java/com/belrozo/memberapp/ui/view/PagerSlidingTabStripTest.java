/*
 * Checks the tab strip bound to a three-page ViewPager: tabs take the pager's page titles, tapping
 * a tab moves the pager, and the selected tab takes the selected text color. The adapter makes a
 * plain empty View per page, adds it to the container, and removes it on destroy.
 */
package com.belrozo.memberapp.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    @Test
    public void tappingATabOpensItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] titles = {"销售达人", "分享达人", "关怀达人"};
        ViewPager pager = new ViewPager(activity);
        // Gives the pager a generated id before it joins the layout.
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return titles.length; }
            public CharSequence getPageTitle(int position) { return titles[position]; }
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) { return v == o; }
            // The page object is the view itself, which is why isViewFromObject compares by
            // identity.
            @NonNull public Object instantiateItem(@NonNull ViewGroup c, int i) { View v = new View(c.getContext()); c.addView(v); return v; }
            public void destroyItem(@NonNull ViewGroup c, int i, @NonNull Object o) { c.removeView((View) o); }
        });
        PagerSlidingTabStrip tabStrip = new PagerSlidingTabStrip(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(tabStrip);
        root.addView(pager);
        activity.setContentView(root);
        // as MyMedalActivity does
        tabStrip.setShouldExpand(true);
        tabStrip.setSelectedTextColor(Color.BLACK);
        tabStrip.setViewPager(pager);

        // Child 0 of the strip is the container of tab views, one per page title in order.
        ViewGroup tabs = (ViewGroup) tabStrip.getChildAt(0);
        assertEquals("分享达人", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Tapping the third tab must move the pager to item 2 and color that tab black.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.BLACK, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
    }
}
