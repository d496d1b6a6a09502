/*
 * A pager adapter built on FragmentPagerAdapter whose fragments and titles are supplied through
 * setters, so no page exists until setFragments is called. The count follows the fragment list,
 * and the title list needs at least as many entries or getPageTitle throws.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<Fragment> fragments;

    private List<String> titles = new ArrayList<>();

    public TitledFragmentPagerAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Returns null when the list is null or empty; otherwise an out-of-range index throws.
        if (fragments != null && fragments.size() > 0) {
            fragment = fragments.get(position);
        }
        return fragment;
    }
}
