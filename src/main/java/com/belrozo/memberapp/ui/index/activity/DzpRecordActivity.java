/*
 * Shows the winning records in two ViewPager pages, "all" and "my", under two clickable tab
 * headers. selectTab keeps the header highlight and the pager page in step, and it is called from
 * header clicks, page swipes and state restore. The current page is saved with the instance state
 * and selected again on restore.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.DzpRecordPagerAdapter;
import com.belrozo.memberapp.ui.base.BaseActivity;

/**
 * 抽奖 中奖纪录
 */
public class DzpRecordActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout allTab;
    private LinearLayout myTab;
    private ViewPager viewPager;
    private DzpRecordPagerAdapter tabAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.dzp_record_layout;
    }

    /**
     * Both child views of a header are marked selected together. Positions other than 0 and 1
     * change nothing.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                allTab.getChildAt(0).setSelected(true);
                allTab.getChildAt(1).setSelected(true);
                myTab.getChildAt(0).setSelected(false);
                myTab.getChildAt(1).setSelected(false);
                viewPager.setCurrentItem(0);
                break;
            case 1:
                allTab.getChildAt(0).setSelected(false);
                allTab.getChildAt(1).setSelected(false);
                myTab.getChildAt(0).setSelected(true);
                myTab.getChildAt(1).setSelected(true);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private void setupTabAdapter()
    {
        tabAdapter = new DzpRecordPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        selectTab(allTab.getId());
    }

    @Override
    public void initData() {
        setupTabAdapter();
        // Swiping pages calls selectTab so the header highlight follows the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Ends initData with the first tab, so the "all" header and page are shown when the screen
        // opens.
        selectTab(0);
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.winning_record);
        viewPager = (ViewPager)findRootViewById(R.id.vp_dzp_record_tab);
        allTab = (LinearLayout)findRootViewById(R.id.dzp_record_tab_all);
        myTab = (LinearLayout)findRootViewById(R.id.dzp_record_tab_my);
        allTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dzp_record_tab_all:
                selectTab(0);
                break;
            case R.id.dzp_record_tab_my:
                selectTab(1);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Uses the same key that onSaveInstanceState writes; a missing key reads as 0, the
            // first tab.
            selectTab(savedInstanceState.getInt("DZPRECORDACTIVITYPOSITION"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's current page, which is the position selectTab expects on restore.
        outState.putInt("DZPRECORDACTIVITYPOSITION", viewPager.getCurrentItem());
    }
}
