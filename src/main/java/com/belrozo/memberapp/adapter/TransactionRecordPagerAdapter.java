/*
 * Shows three transaction-record tabs. Titles and TransactionRecordFragment pages are built in the
 * constructor and looked up by the same position.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belrozo.memberapp.ui.index.fragment.TransactionRecordFragment;

import java.util.ArrayList;

public class TransactionRecordPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public TransactionRecordPagerAdapter(FragmentManager fm) {
        super(fm);
        titles.add("积分明细");
        titles.add("兑换明细");
        titles.add("活动明细");
        TransactionRecordFragment fragment1 = TransactionRecordFragment.newInstance(1);
        TransactionRecordFragment fragment2 = TransactionRecordFragment.newInstance(2);
        // The third page is passed 5, not 3. Fragment arguments do not follow page positions, so
        // title index 2 pairs with argument 5.
        TransactionRecordFragment fragment3 = TransactionRecordFragment.newInstance(5);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
    }


    @Override
    public Fragment getItem(int position) { // 返回位置所对应的Fragment
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, which stay the same length as fragments.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
