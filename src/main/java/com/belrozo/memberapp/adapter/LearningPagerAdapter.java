/*
 * Supplies tab fragments and their titles to a ViewPager from two lists set from outside.
 * setFragments decides the page count, and setTabs gives the title for the same index. Both lists
 * should be set in matching order before the pager asks for pages.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;

import com.belrozo.memberapp.net.domian.LearningTab;

import java.util.ArrayList;
import java.util.List;

public class LearningPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<LearningTab> tabs = new ArrayList<>();

    public LearningPagerAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setTabs(List<LearningTab> tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        // Until setFragments is called the count is 0, so the pager requests no pages or titles.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title for page i comes from tabs[i], so tabs needs at least as many entries as
        // fragments.
        return tabs.get(position).getModuleName();
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null && fragments.size() > 0 ? fragments.get(position) : null;
    }
}
