/*
 * Shows a two-tab message centre. Tab titles and MsgCenterFragment pages are built together in the
 * constructor and looked up by the same position.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belrozo.memberapp.ui.index.fragment.MsgCenterFragment;

import java.util.ArrayList;

public class MsgCenterPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public MsgCenterPagerAdapter(FragmentManager fm) {
        super(fm);
        titles.add("消息");
        titles.add("通知");
        // The fragment arguments 1 and 2 follow the title order at positions 0 and 1.
        MsgCenterFragment fragment1 = MsgCenterFragment.newInstance(1);
        MsgCenterFragment fragment2 = MsgCenterFragment.newInstance(2);
        fragments.add(fragment1);
        fragments.add(fragment2);
    }


    @Override
    public Fragment getItem(int position) { // 返回位置所对应的Fragment
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, which the constructor fills in step with fragments, so both
        // stay at length 2.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
