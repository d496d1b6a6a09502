/*
 * Pages through a caller-supplied list of fragments, one page per entry, in list order.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list reference is kept, not copied, so the page count follows its current size.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) { // 返回位置所对应的Fragment
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


}
