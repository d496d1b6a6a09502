/*
 * Builds three StoreOrderCommonFragment pages once, all given the same isFromTransfrom flag: index
 * 0 with no status, index 1 with STATUS_SENDED and index 2 with STATUS_DECLINED. getPageTitle is
 * not overridden, so titles come from the base class.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;

import com.belrozo.memberapp.ui.interaction.fragment.StoreOrderCommonFragment;

import java.util.ArrayList;

public class StoreOrderPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public static final String TAG = "StoreOrderAdapter";
    /**
     * These indices match the order in which the constructor adds the fragments.
     */
    public static final int PAGE_FIRST = 0;
    public static final int PAGE_SECOND = 1;
    public static final int PAGE_THIRD = 2;

    /**
     * Status strings passed to the pages at index 1 and 2.
     */
    public static final String STATUS_SENDED = "Sended";
    public static final String STATUS_DECLINED = "Declined";


    private ArrayList<Fragment> fragments = new ArrayList<>();

    public StoreOrderPagerAdapter(androidx.fragment.app.FragmentManager fm, boolean isFromTransfrom) {
        super(fm);
        StoreOrderCommonFragment storeOrderFragment= StoreOrderCommonFragment.newInstance(isFromTransfrom);
        StoreOrderCommonFragment storeCommunicationOrderFragment= StoreOrderCommonFragment.newInstance(isFromTransfrom, STATUS_SENDED);
        StoreOrderCommonFragment storeDeferOrderFragment = StoreOrderCommonFragment.newInstance(isFromTransfrom, STATUS_DECLINED);

        fragments.add(storeOrderFragment);
        fragments.add(storeCommunicationOrderFragment);
        fragments.add(storeDeferOrderFragment);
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
