/*
 * Serves a two-page pager: a MyCustomerFragment on page 0 and a CustomerDetailFragment on page 1,
 * both created once here and returned by position.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.memberapp.ui.customer.fragment.CustomerDetailFragment;
import com.belrozo.memberapp.ui.customer.fragment.MyCustomerFragment;

import java.util.ArrayList;

public class CustomerGuidePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final static String TAG = "CustomerGuideAdapter";

    private ArrayList<Fragment> fragments;

    public CustomerGuidePagerAdapter(FragmentManager fm, Context c) {

        super(fm);

        // The add order fixes the page order, and getItem and getCount both read this one list, so
        // the count and the pages always agree.
        fragments = new ArrayList<Fragment>();

        fragments.add(MyCustomerFragment.newInstance());
        fragments.add(CustomerDetailFragment.newInstance());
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
