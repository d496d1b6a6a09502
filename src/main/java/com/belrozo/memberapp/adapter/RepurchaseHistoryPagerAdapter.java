/*
 * Two-page pager of RepurchaseHistoryListFragment instances built with arguments 1 and 2, returned
 * by position in the order added.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.memberapp.ui.interaction.fragment.RepurchaseHistoryListFragment;

import java.util.ArrayList;

public class RepurchaseHistoryPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final static String TAG = "RepurchaseListHistoryFragmentAdapter";

    private ArrayList<Fragment> fragments;

    public RepurchaseHistoryPagerAdapter(FragmentManager fm, Context c) {

        super(fm);

        // Fragments are created once and reused; FragmentPagerAdapter calls getItem only when the
        // FragmentManager does not already hold that page's fragment.
        fragments = new ArrayList<Fragment>();

        fragments.add(RepurchaseHistoryListFragment.newInstance(1));
        fragments.add(RepurchaseHistoryListFragment.newInstance(2));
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
