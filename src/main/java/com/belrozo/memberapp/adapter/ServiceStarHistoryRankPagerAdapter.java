/*
 * Three untitled pages: a ServiceStarMonthlyHistoryRecordFragment first, then
 * ServiceStarHistoryRecordCommonFragment instances built with arguments 3 and 4.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.memberapp.ui.learning.fragment.ServiceStarHistoryRecordCommonFragment;
import com.belrozo.memberapp.ui.learning.fragment.ServiceStarMonthlyHistoryRecordFragment;

import java.util.ArrayList;

public class ServiceStarHistoryRankPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final static String TAG = "ServiceStarHistoryRecordRankFragmentAdapter";

    private ArrayList<Fragment> fragments;

    public ServiceStarHistoryRankPagerAdapter(FragmentManager fm, Context c) {

        super(fm);

        // The add order is the page order. Pages 1 and 2 pass 3 and 4, so here the argument does
        // not equal the page index, unlike in ServiceStarHistoryPagerAdapter.
        fragments = new ArrayList<Fragment>();

        fragments.add(ServiceStarMonthlyHistoryRecordFragment.newInstance());
        fragments.add(ServiceStarHistoryRecordCommonFragment.newInstance(3));
        fragments.add(ServiceStarHistoryRecordCommonFragment.newInstance(4));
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
