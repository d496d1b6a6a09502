/*
 * Two-page pager of RepurchaseMonthlyListFragment instances built with arguments 1 and 2, returned
 * by position.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.memberapp.ui.interaction.fragment.RepurchaseMonthlyListFragment;

import java.util.ArrayList;

public class RepurchaseListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final static String TAG = "RepurchaseListFragmentAdapter";

    private ArrayList<Fragment> fragments;

    public RepurchaseListPagerAdapter(FragmentManager fm, Context c) {

        super(fm);

        // Page 0 is built with 1 and page 1 with 2, so each argument is one more than its page
        // index.
        fragments = new ArrayList<Fragment>();

        fragments.add(RepurchaseMonthlyListFragment.newInstance(1));
        fragments.add(RepurchaseMonthlyListFragment.newInstance(2));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
