/*
 * Builds a two-page pager of DzpRecordFragment instances that differ only in their record_type
 * argument: "all" on page 0 and "my" on page 1.
 */
package com.belrozo.memberapp.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.memberapp.ui.index.fragment.DzpRecordFragment;

import java.util.ArrayList;

public class DzpRecordPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public DzpRecordPagerAdapter(FragmentManager fm) {
        super(fm);

        fragments = new ArrayList<Fragment>();

        DzpRecordFragment ppf = new DzpRecordFragment();

        // The type goes in the fragment's arguments Bundle, so it is kept when the framework
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putString("record_type", "all");
        ppf.setArguments(args);

        fragments.add(ppf);

        // A fresh Bundle is required here; putting "my" into the first Bundle would change what
        // both fragments read.
        ppf = new DzpRecordFragment();
        args = new Bundle();
        args.putString("record_type", "my");
        ppf.setArguments(args);

        fragments.add(ppf);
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
