/*
 * Shows three medal tabs. Each has a title and a MyMedalFrament built in the constructor, looked
 * up by the same position.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belrozo.memberapp.ui.me.fragment.MyMedalFrament;

import java.util.ArrayList;

public class MyMedalPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public MyMedalPagerAdapter(FragmentManager fm) {
        super(fm);
        titles.add("销售达人");
        titles.add("分享达人");
        titles.add("关怀达人");
        // Each fragment's argument equals its page position, from 0 to 2, matching the title at
        // that index.
        MyMedalFrament myMedalFrament0 = MyMedalFrament.newInstance(0);
        MyMedalFrament myMedalFrament1 = MyMedalFrament.newInstance(1);
        MyMedalFrament myMedalFrament2 = MyMedalFrament.newInstance(2);
        fragments.add(myMedalFrament0);
        fragments.add(myMedalFrament1);
        fragments.add(myMedalFrament2);
    }


    @Override
    public Fragment getItem(int position) { // 返回位置所对应的Fragment
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count uses titles, which the constructor keeps the same length as fragments, so
        // getItem never goes out of range.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
