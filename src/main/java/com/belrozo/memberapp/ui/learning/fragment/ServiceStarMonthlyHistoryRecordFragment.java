/*
 * Hosts the service-star history pages in a ViewPager under a tab strip, reusing the monthly
 * fragment's layout. initView looks up both views, and initData attaches the history pager
 * adapter, links the strip and applies the tab styling. onLazyLoad is empty, so each history page
 * handles its own loading.
 */
package com.belrozo.memberapp.ui.learning.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.ServiceStarHistoryPagerAdapter;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.PagerSlidingTabStrip;

/**
 * desc   : 服务之星-历史记录
 */
public class ServiceStarMonthlyHistoryRecordFragment extends BaseFragment {

    private PagerSlidingTabStrip tabStrip;//tab标题
    private ViewPager viewPager;
    private ServiceStarHistoryPagerAdapter pagerAdapter;


    @Override
    protected int getLayoutId() {
        // Same layout and view ids as the monthly ranking fragment.
        return R.layout.fragment_service_star_monthly;
    }

    @Override
    protected void initView(View view) {
        tabStrip = (PagerSlidingTabStrip)findView(view, R.id.service_star_monthly_guide_tabs);
        viewPager = (ViewPager) findView(view, R.id.service_star_monthly_vp);
    }

    /**
     * Left empty; each child history page loads its own data.
     */
    @Override
    protected void onLazyLoad() {

    }


    @Override
    protected void initData() {
        // Uses the child fragment manager, so the history pages belong to this fragment rather
        // than to the activity.
        pagerAdapter = new ServiceStarHistoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Up to three neighbouring history pages stay in memory, so switching tabs keeps their
        // loaded lists.
        viewPager.setOffscreenPageLimit(3);
        // Must follow setAdapter, since the strip reads its pages from the pager.
        tabStrip.setViewPager(viewPager);
        // Applied after linking so that the generated tabs get the styling.
        getLoadingDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static ServiceStarMonthlyHistoryRecordFragment newInstance(){
        return new ServiceStarMonthlyHistoryRecordFragment();
    }

    // 设置tab标题栏样式
    private void getLoadingDialog() {
        // Converts density-independent sizes to pixels: 2 dp for the underline and indicator
        // heights, and 20 dp for the indicator width.
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.tabStrip.setShouldExpand(true);
        this.tabStrip.setDividerColorResource(R.color.coffee_brown);
        this.tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
        this.tabStrip.setUnderlineColorResource(R.color.transparent);
        this.tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
        // getDimensionPixelSize already returns pixels, so applyDimension with COMPLEX_UNIT_PX
        // passes the value through unchanged.
        this.tabStrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, this.getResources()
                        .getDimensionPixelSize(R.dimen.sp_15), displayMetrics));

        this.tabStrip.setIndicatorDividerWidth(0);
        this.tabStrip.setIndicatorWidth((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics));
        this.tabStrip.setIndicatorColorResource(R.color.white);
        this.tabStrip.setTextColorResource(R.color.coffee_brown);
        this.tabStrip.setSelectedTextColor(Color.WHITE);
        this.tabStrip.setTabBackground(R.color.transparent);
    }
}
