/*
 * Provides a two-page chart pager built from one AchChartInfoManage. Each page is a ChartFragment
 * made once in the constructor and returned by position.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belrozo.memberapp.net.domian.AchChartInfoManage;
import com.belrozo.memberapp.ui.interaction.fragment.ChartFragment;

import java.util.ArrayList;

public class ChartPagerAdapter extends FragmentPagerAdapter {
    public static final String TAG = "ChartFragmentAdapter";

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public ChartPagerAdapter(FragmentManager fm, AchChartInfoManage achChartInfoManage) {
        super(fm);


        // Page 0 gets the day list and page 1 the half-year list. Each page is passed a distinct
        // number along with its list.
        ChartFragment chartFragment__1 = ChartFragment.newInstance(achChartInfoManage.getDayList(),1);
        ChartFragment chartFragment__2 = ChartFragment.newInstance(achChartInfoManage.getHalfYearList(),2);

        fragments.add(chartFragment__1);
        fragments.add(chartFragment__2);
    }

    /**
     * 返回位置所对应的Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // Positions map straight to insertion order, so only 0 and 1 are valid.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
