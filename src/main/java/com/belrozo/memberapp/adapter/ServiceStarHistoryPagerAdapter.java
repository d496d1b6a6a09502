/*
 * Three titled pages of ServiceStarHistoryRecordCommonFragment, built with arguments 0, 1 and 2
 * and paired with the three titles by index.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.memberapp.ui.learning.fragment.ServiceStarHistoryRecordCommonFragment;

import java.util.ArrayList;

public class ServiceStarHistoryPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public ServiceStarHistoryPagerAdapter(FragmentManager fm) {
        super(fm);

        titles = new ArrayList<String>();
        fragments = new ArrayList<Fragment>();

        // Titles and fragments are matched by position, so reordering one list without the other
        // puts the wrong title on a page.
        titles.add("销售榜单");
        titles.add("分享榜单");
        titles.add("关怀榜单");

        // Each fragment's argument equals its page index: page 0 gets 0 and page 2 gets 2.
        ServiceStarHistoryRecordCommonFragment mrcf = ServiceStarHistoryRecordCommonFragment.newInstance(0);
        ServiceStarHistoryRecordCommonFragment ppf = ServiceStarHistoryRecordCommonFragment.newInstance(1);
        ServiceStarHistoryRecordCommonFragment pcf = ServiceStarHistoryRecordCommonFragment.newInstance(2);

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
        // The count is taken from titles. A title added without a fragment makes getItem throw.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
