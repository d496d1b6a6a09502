/*
 * Three titled pages of ServiceStarMonthlyRankCommonFragment, built with arguments 0, 1 and 2,
 * with titles matched by index.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.memberapp.ui.learning.fragment.ServiceStarMonthlyRankCommonFragment;

import java.util.ArrayList;

public class ServiceStarMonthlyRankPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public ServiceStarMonthlyRankPagerAdapter(FragmentManager fm) {
        super(fm);

        titles = new ArrayList<String>();
        fragments = new ArrayList<Fragment>();

        // getCount reads titles while getItem reads fragments, so each title needs a fragment at
        // the same index below, or getItem throws IndexOutOfBoundsException.
        titles.add("销售榜单");
        titles.add("分享榜单");
        titles.add("关怀榜单");

        // Each fragment's argument equals its page index, so page 0 gets 0 and page 2 gets 2.
        ServiceStarMonthlyRankCommonFragment mrcf = ServiceStarMonthlyRankCommonFragment.newInstance(0);
        ServiceStarMonthlyRankCommonFragment ppf = ServiceStarMonthlyRankCommonFragment.newInstance(1);
        ServiceStarMonthlyRankCommonFragment pcf = ServiceStarMonthlyRankCommonFragment.newInstance(2);

        fragments.add(mrcf);
        fragments.add(ppf);
        fragments.add(pcf);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
