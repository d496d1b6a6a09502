/*
 * Shows a two-page ViewPager with two LinearLayout tabs above it and keeps the tabs in step with
 * the page. Tapping a tab jumps the pager without animation and repaints the tabs. Swiping reaches
 * the same repaint through PageChangeListener.onPageSelected. updateTabSelection marks exactly one
 * tab selected and colors the second child of each tab with the orange or gray color loaded by
 * initColors. initData paints the tabs with the views and colors that initView sets, so it only
 * works after initView has run.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.GetIntegralPagerAdapter;
import com.belrozo.memberapp.ui.base.BaseActivity;

public class GetIntegralActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout exchangeManageTab;
    private LinearLayout getIntegralTab;

    private ViewPager viewPager;

    /**
     * Maps pager positions to tab ids so a swipe updates the tabs the same way a tap does;
     * positions other than 0 and 1 leave the tabs unchanged.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            switch (i) {
                case 0: {
                    updateTabSelection(R.id.btn_exchange_manage);
                    break;
                }
                case 1: {
                    updateTabSelection(R.id.btn_get_integral);
                    break;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


    private int selectedColor;
    private int unselectedColor;

    /**
     * Each tab's second child (index 1) is recolored, so both tab layouts need at least two
     * children or getChildAt returns null here. An id that matches neither tab deselects both and
     * paints both gray.
     */
    private void updateTabSelection(int tabId) {
        exchangeManageTab.setSelected(tabId == R.id.btn_exchange_manage);
        getIntegralTab.setSelected(tabId == R.id.btn_get_integral);

        if (exchangeManageTab.isSelected()) {
            exchangeManageTab.getChildAt(1).setBackgroundColor(selectedColor);
        } else {
            exchangeManageTab.getChildAt(1).setBackgroundColor(unselectedColor);
        }

        if (getIntegralTab.isSelected()) {
            getIntegralTab.getChildAt(1).setBackgroundColor(selectedColor);
        } else {
            getIntegralTab.getChildAt(1).setBackgroundColor(unselectedColor);
        }
    }

    /**
     * Colors are loaded once here; until this runs, both fields are 0 and updateTabSelection would
     * paint fully transparent backgrounds.
     */
    private void initColors() {
        Resources res = getResources();
        selectedColor = res.getColor(R.color.chart_orange);
        unselectedColor = res.getColor(R.color.lightgray);
    }

    @Override
    public void initData() {
        // Starts on the first tab, which matches the pager's initial page 0.
        updateTabSelection(R.id.btn_exchange_manage);
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.get_integral);
        initColors();
        exchangeManageTab = (LinearLayout) findRootViewById(R.id.btn_exchange_manage);
        getIntegralTab = (LinearLayout) findRootViewById(R.id.btn_get_integral);
        exchangeManageTab.setOnClickListener(this);
        getIntegralTab.setOnClickListener(this);
        viewPager = (ViewPager) findRootViewById(R.id.vp_get_integral);
        viewPager.setAdapter(new GetIntegralPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exchange_manage: {
                // Passing false skips the scroll animation. The tabs are repainted here directly
                // because ViewPager only calls onPageSelected when the page actually changes, not
                // when the current tab is tapped again.
                viewPager.setCurrentItem(0, false);
                updateTabSelection(view.getId());
                break;
            }
            case R.id.btn_get_integral: {
                viewPager.setCurrentItem(1, false);
                updateTabSelection(view.getId());
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_integral;
    }
}
