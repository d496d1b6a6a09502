/*
 * Serves four fixed tab pages, built once in the constructor. The title at each index pairs with
 * an AccurateTouchUpFragment created with that same index. getCount reads the title list, so the
 * two lists must stay the same length. refreshFragments lets the host ask every page to reload its
 * data.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;

import com.belrozo.memberapp.ui.index.fragment.AccurateTouchUpFragment;

import java.util.ArrayList;

/**
 * 精准触达的适配器
 */
public class AccurateTouchUpPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private ArrayList<String> titles = new ArrayList<>();

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public AccurateTouchUpPagerAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
        titles.add("全部");
        titles.add("回购提醒");
        titles.add("7天关怀");
        titles.add("活动邀约");


        // The int given to newInstance equals the tab's index, from 0 for the first title to 3 for
        // the last.
        AccurateTouchUpFragment item1 = AccurateTouchUpFragment.newInstance(0);
        AccurateTouchUpFragment item2 = AccurateTouchUpFragment.newInstance(1);
        AccurateTouchUpFragment item3 = AccurateTouchUpFragment.newInstance(2);
        AccurateTouchUpFragment item4 = AccurateTouchUpFragment.newInstance(3);
        fragments.add(item1);
        fragments.add(item2);
        fragments.add(item3);
        fragments.add(item4);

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

    //刷新上面页面的数据源信息
    public void refreshFragments(){
        for(Fragment fragment : fragments){
            // The cast holds because the constructor adds only AccurateTouchUpFragment instances.
            AccurateTouchUpFragment temp = (AccurateTouchUpFragment)fragment;
            temp.refreshIfLoaded();
        }
    }
}
