/*
 * Two-page pager with an ExchangeManageFragment at index 0 and a GetIntegralFragment at index 1,
 * both created in the constructor.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.memberapp.ui.me.fragment.ExchangeManageFragment;
import com.belrozo.memberapp.ui.me.fragment.GetIntegralFragment;

import java.util.ArrayList;

public class GetIntegralPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final static String TAG = "GetIntegralFragmentAdapter";

    /**
     * These constants must match the order in which fragments are added below; reordering the adds
     * without updating them would open the wrong page for code that selects pages by these values.
     */
    public static final int EXCHANGE_MANAGE_INDEX = 0; //兑换管理
    public static final int GET_INTEGRAL_INDEX = 1; //获取积分

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public GetIntegralPagerAdapter(FragmentManager fm) {

        super(fm);

        ExchangeManageFragment gif = new ExchangeManageFragment();
        GetIntegralFragment mif = new GetIntegralFragment();
        fragments.add(gif);
        fragments.add(mif);

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
