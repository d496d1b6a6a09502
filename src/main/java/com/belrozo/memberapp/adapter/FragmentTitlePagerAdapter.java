/*
 * Shows fragments and titles supplied by the caller, pairing them by index.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentTitlePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public FragmentTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);

        // Both are stored as passed in. The page count comes from fragments, so titles needs at
        // least that many entries or getPageTitle throws ArrayIndexOutOfBoundsException.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
