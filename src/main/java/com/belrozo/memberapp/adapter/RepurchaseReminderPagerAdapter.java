/*
 * Single-page titled pager holding one AccurateTouchUp2Fragment built with argument 1.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.memberapp.ui.index.fragment.AccurateTouchUp2Fragment;

import java.util.ArrayList;

public class RepurchaseReminderPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public RepurchaseReminderPagerAdapter(FragmentManager fm) {
        super(fm);

        titles = new ArrayList<String>();
        fragments = new ArrayList<Fragment>();

        // The title and fragment are added as a pair because getCount reads titles while getItem
        // reads fragments; a title added without a fragment would make getItem throw.
        titles.add("回购提醒");
        fragments.add(AccurateTouchUp2Fragment.newInstance(1));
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
