/*
 * Serves three fixed ranking pages in the order monthly, quarterly and yearly. The fragments are
 * created once in the constructor and kept for the adapter's life.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.belrozo.memberapp.ui.learning.fragment.ServiceStarMonthlyFragment;
import com.belrozo.memberapp.ui.learning.fragment.ServiceStarQuarterFragment;
import com.belrozo.memberapp.ui.learning.fragment.ServiceStarYearlyFragment;

import java.util.ArrayList;

public class ServiceStarRankPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public static final String TAG = "ServiceStarRankFragmentAdapter";
    /**
     * The order of the adds fixes the page index: 0 is monthly, 1 is quarterly and 2 is yearly.
     * getCount is therefore always 3.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public ServiceStarRankPagerAdapter(androidx.fragment.app.FragmentManager fm, Context context) {
        super(fm);
        fragments.add(ServiceStarMonthlyFragment.newInstance());
        fragments.add(ServiceStarQuarterFragment.newInstance());
        fragments.add(ServiceStarYearlyFragment.newInstance());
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
