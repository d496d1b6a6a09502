/*
 * Message-center screen with a tab strip over a ViewPager whose pages come from
 * MsgCenterPagerAdapter. initView styles the tab strip. initData then creates the adapter and
 * links the tabs to the pager, so the adapter exists only from that point on. Both the first page
 * and every later page selection report event "tcbj_069" with that page's title.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.MsgCenterPagerAdapter;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.tablayout.TabLayout;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.SessionUtil;

public class UserMsgCenterActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    protected TabLayout tabLayout;
    @BindView(R.id.vp)
    protected ViewPager mViewPager;

    private MsgCenterPagerAdapter pagerAdapter;

    /**
     * 启动跳转
     *
     * @param mContext 界面上下文
     * @param account  用户信息
     */
    public static void actionIntent(Context mContext, Account account) {
        Intent intent = new Intent(mContext, UserMsgCenterActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_center;
    }


    private void initTabLayout() {
        // Colors are ARGB: unselected tabs are gray and the selected tab is black.
        tabLayout.setTabTextColors(0xff8b8b8b, 0xff000000);
        tabLayout.setPadding(0, DensityUtils.dpToPx(5.0f), 0, 0);
        tabLayout.setUnderLineTabVisible(true);
        tabLayout.setSelectTextBold(true);
        tabLayout.setTabTextSize(DensityUtils.spToPx(14.0f));
        tabLayout.setTabIndicatorImg(R.mipmap.tab_indicator);
    }

    private void initViewPager() {
        // One tab is added for each page before the strip is linked to the pager.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab());
        }

        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so pages are kept in memory once created rather than
        // rebuilt when swiped away.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setIndicatorWidthWrapContent(true);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setPageTitleVisible(false);
        tabLayout.setUnderLineIndicatorHeightRate(0.5);
        // Five or fewer pages use tab mode 1; more pages use mode 0.
        if (pagerAdapter.getCount() <= 5) {
            tabLayout.setTabMode(1);
        } else {
            tabLayout.setTabMode(0);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                EventTracker.trackEventWithParams(context, "tcbj_069", SessionUtil.getMenuParams(pagerAdapter.getPageTitle(position).toString()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Setting item 0 while it is already current does not call onPageSelected, so the first
        // page's event is sent explicitly.
        mViewPager.setCurrentItem(0);
        EventTracker.trackEventWithParams(context, "tcbj_069", SessionUtil.getMenuParams(pagerAdapter.getPageTitle(0).toString()));
    }

    @Override
    public void initData() {
        // The adapter must exist before initViewPager, which reads its page count and titles.
        pagerAdapter = new MsgCenterPagerAdapter(getSupportFragmentManager());
        initViewPager();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.msg_center);
        initTabLayout();
    }
}
