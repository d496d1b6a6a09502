/*
 * Checks a tab layout fed by a three-page ViewPager: tabs are added empty first,
 * setupWithViewPager binds them, and selection then runs both ways between tabs and pager. A tab
 * selected in code moves the pager, and moving the pager reports the new position to the
 * selected-tab listener.
 */
package com.belrozo.memberapp.ui.view.tablayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabLayoutTest {

    @Test
    public void tabsFollowThePagerAndOpenItsPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] titles = {"全部", "已兑换", "已过期"};
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return titles.length; }
            public CharSequence getPageTitle(int position) { return titles[position]; }
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) { return v == o; }
            @NonNull public Object instantiateItem(@NonNull ViewGroup c, int i) { View v = new View(c.getContext()); c.addView(v); return v; }
            public void destroyItem(@NonNull ViewGroup c, int i, @NonNull Object o) { c.removeView((View) o); }
        });
        TabLayout tabLayout = new TabLayout(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(tabLayout);
        root.addView(pager);
        activity.setContentView(root);
        // as TransactionRecordActivity does: empty tabs first, then the pager names them
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        tabLayout.setupWithViewPager(pager);
        tabLayout.setPageTitleVisible(false);
        tabLayout.setTabMode(1);
        final int[] selected = {-1};
        // The listener is added after binding, so only selections made later are recorded,
        // starting from -1.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) { selected[0] = tab.getPosition(); }
            public void onTabUnselected(TabLayout.Tab tab) { }
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        assertEquals(3, tabLayout.getTabCount());
        // Selecting tab 2 in code must move the pager to item 2; setting the pager to 1 must then
        // fire onTabSelected with position 1.
        tabLayout.selectTab(tabLayout.getTabAt(2));
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, selected[0]);
    }
}
