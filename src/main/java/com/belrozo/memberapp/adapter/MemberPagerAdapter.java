/*
 * Two fixed tabs are built once in the constructor: a member search page at index 0 and a
 * my-members management page at index 1, each paired with the title at the same index. getCount
 * follows the title list, so titles and fragments must stay the same length.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;

import com.belrozo.memberapp.ui.index.fragment.MyMemberManageFragment;
import com.belrozo.memberapp.ui.index.fragment.SearchMemberFragment;

import java.util.ArrayList;

public class MemberPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private ArrayList<String> titles = new ArrayList<>();

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public MemberPagerAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
        titles.add("查会员");
        titles.add("我的会员");

        // The order of the adds below decides each page's tab position.
        SearchMemberFragment searchMemberFragment = SearchMemberFragment.newInstance();
        MyMemberManageFragment myMemberManageFragment = MyMemberManageFragment.newInstance();

        fragments.add(searchMemberFragment);
        fragments.add(myMemberManageFragment);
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
