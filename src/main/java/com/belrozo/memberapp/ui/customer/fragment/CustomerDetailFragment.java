/*
 * Shows points, exchange and care detail pages as three swipeable tabs. initData builds matching
 * title and fragment lists, adds one tab per title, and gives both lists to the pager adapter. It
 * then binds the tab layout to the ViewPager and starts on the first page. The page change
 * listener has no effect, and initView and onLazyLoad do nothing.
 */
package com.belrozo.memberapp.ui.customer.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.ListFragmentPagerAdapter;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.index.fragment.CareDetailFragment;
import com.belrozo.memberapp.ui.index.fragment.DetailsCommonFragment;
import com.belrozo.memberapp.ui.view.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailFragment extends BaseFragment {

    @BindView(R.id.member_detail_guide_tablayout)
    protected TabLayout tabLayout;
    @BindView(R.id.member_detail_guide_vp)
    protected ViewPager mViewPager;
    /**
     * Pager适配器
     */
    private ListFragmentPagerAdapter pagerAdapter;
    /**
     * 标题
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Fragment列表
     */
    private List<Fragment> tabFragments = new ArrayList<>();

    public static CustomerDetailFragment newInstance() {
        return new CustomerDetailFragment();
    }

    @Override
    protected void initData() {
        pagerAdapter = new ListFragmentPagerAdapter(getChildFragmentManager());
        // Titles and fragments are added in the same order, so tabTitles at index i labels
        // tabFragments at index i. The two DetailsCommonFragment pages differ only by their
        // argument, 0 or 1.
        tabTitles.add("积分明细");
        DetailsCommonFragment pointsDetailFragment = DetailsCommonFragment.newInstance(0);
        tabFragments.add(pointsDetailFragment);
        tabTitles.add("兑换明细");
        DetailsCommonFragment exchangeDetailFragment = DetailsCommonFragment.newInstance(1);
        tabFragments.add(exchangeDetailFragment);
        tabTitles.add("关怀明细");
        CareDetailFragment careDetailFragment = CareDetailFragment.newInstance();
        tabFragments.add(careDetailFragment);
        // Tabs are created and labeled here, before the pager is attached.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.getTabAt(i).setText(tabTitles.get(i));
        }
        tabLayout.setTabMode(1);
        pagerAdapter.setTitles(tabTitles);
        pagerAdapter.setFragments(tabFragments);
        mViewPager.setAdapter(pagerAdapter);
        //设置预加载
        mViewPager.setOffscreenPageLimit(tabTitles.size());
        tabLayout.setIndicatorWidthWrapContent(true);
        //TabLayout与ViewPager绑定
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setPageTitleVisible(false);
        tabLayout.setUnderLineTabVisible(false);
        // The indicator gets side padding from the dp_8 dimension, read in pixels.
        tabLayout.setSelectedIndicatorPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_8));
        mViewPager.setCurrentItem(0);
        //选中事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activiy_member_details;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void onLazyLoad() {

    }
}
