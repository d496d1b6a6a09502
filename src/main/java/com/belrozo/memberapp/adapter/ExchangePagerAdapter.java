package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.memberapp.ui.index.fragment.ExchangeProdFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two titled pages: exchangeable products with type 1 and hot products with type 2.
 */
public class ExchangePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public ExchangePagerAdapter(FragmentManager fm) {
        super(fm);

        titles = new ArrayList<String>();
        fragments = new ArrayList<Fragment>();

        // Title order must match fragment order below, because getPageTitle and getItem share one
        // index.
        titles.add("可兑换产品");
        titles.add("热门产品");

        ExchangeProdFragment epfCanExchange = ExchangeProdFragment.newInstance(1);
        ExchangeProdFragment epfInexchange = ExchangeProdFragment.newInstance(2);

        fragments.add(epfCanExchange);
        fragments.add(epfInexchange);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count is taken from titles, so a title without a fragment would make getItem throw.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Returns the live list itself, so changes made by callers affect this adapter.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }
}
