/*
 * Two pages are built in the constructor, a review page at index 0 and a manage page at index 1,
 * and the count follows the fragment list. Every page title is an empty string.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;

import com.belrozo.memberapp.ui.interaction.fragment.ManageStoreManagerFragment;
import com.belrozo.memberapp.ui.interaction.fragment.ReviewStoreManagerFragment;

import java.util.ArrayList;

public class StoreManagerPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public StoreManagerPagerAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
        ReviewStoreManagerFragment reviewStoreManagerFragment = ReviewStoreManagerFragment.newInstance();
        ManageStoreManagerFragment manageStoreManagerFragment= ManageStoreManagerFragment.newInstance();
        fragments.add(reviewStoreManagerFragment);
        fragments.add(manageStoreManagerFragment);

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
