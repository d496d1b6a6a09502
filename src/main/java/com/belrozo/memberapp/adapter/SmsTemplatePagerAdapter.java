/*
 * Builds one SmsTemplateFragment per title in the constructor, all sharing the same consumer name.
 * The titles are copied into the adapter's own list, so later changes to the caller's list do not
 * alter the page count.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;

import com.belrozo.memberapp.ui.index.fragment.SmsTemplateFragment;

import java.util.ArrayList;
import java.util.List;

public class SmsTemplatePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    /**
     * This list is the adapter's own copy of the titles and drives both the page count and the
     * page labels.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments;

    public SmsTemplatePagerAdapter(androidx.fragment.app.FragmentManager fm, List<String> titles, String consumerName) {
        super(fm);
        this.titles.clear();
        this.titles.addAll(titles);

        fragments = new ArrayList<>();
        for (int i = 0; i < this.titles.size(); i++) {
            fragments.add(SmsTemplateFragment.newInstance(this.titles.get(i), consumerName));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles. It equals the fragment count because both are built in the
        // same loop.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // 设置适配器显示的标题
        return titles.get(position);
    }

}
