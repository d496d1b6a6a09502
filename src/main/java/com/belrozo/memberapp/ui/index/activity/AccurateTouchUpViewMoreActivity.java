/*
 * Shows a three-tab detail screen for a single member, built from intent extras. initData reads
 * the member id, phone, image URL, record date and intent type, then creates one fragment per tab
 * from them. Tab titles and fragments are appended to two lists in the same order, so index i of
 * tabTitles names the fragment at index i of tabFragments. Both lists are then handed to a
 * TitledFragmentPagerAdapter that backs the ViewPager.
 */
package com.belrozo.memberapp.ui.index.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.TitledFragmentPagerAdapter;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.index.fragment.AccurateTouchUpContactRecordFragment;
import com.belrozo.memberapp.ui.index.fragment.AccurateTouchUpFeaturesFragment;
import com.belrozo.memberapp.ui.index.fragment.AccurateTouchUpInvitationFragment;
import com.belrozo.memberapp.ui.view.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AccurateTouchUpViewMoreActivity extends BaseActivity {
    /**
     * Callers must start this activity with extras stored under these keys; initData reads them
     * back.
     */
    public static final String KEY_MEMBERID = "KEYMEMBERID";
    public static final String KEY_MEMBER_PHONE = "KEYMEMBERPHONE";
    public static final String KEY_MEMBER_IMG_URL = "KEY_MEMBERIMGURL";
    public static final String KEY_MEMBER_CONTACT_RECORD_DATE = "KEYMEMBERCONTACTRECORDDATE";
    public static final String KEY_MEMBER_INTENT_TYPE = "KEYMEMBERINTENTTYPE";
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TitledFragmentPagerAdapter pagerAdapter;

    private long memberId;
    private String memberPhone;
    private String memberImgUrl;
    private String contactRecordDate;
    /**
     * Set to 1 when the extra is missing. If there is no intent at all, it keeps the field default
     * of 0.
     */
    private int intentType;

    private List<String> tabTitles = new ArrayList<String>();

    private List<Fragment> tabFragments = new ArrayList<Fragment>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_accurate_touch_up_view_more;
    }

    @Override
    public void initData() {
        // Without an intent, every member field keeps its default (0 or null), and the fragments
        // are still created from those defaults.
        if(getIntent() != null) {
            memberId = getIntent().getLongExtra(KEY_MEMBERID, 0);
            memberPhone = getIntent().getStringExtra(KEY_MEMBER_PHONE);
            memberImgUrl = getIntent().getStringExtra(KEY_MEMBER_IMG_URL);
            contactRecordDate = getIntent().getStringExtra(KEY_MEMBER_CONTACT_RECORD_DATE);
            intentType = getIntent().getIntExtra(KEY_MEMBER_INTENT_TYPE,1);
        }
        titleNameText.setText("查看更多");
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());
        tabTitles.add("邀约明细");
        tabTitles.add("沟通记录");
        tabTitles.add("会员特性");
        //邀约明细
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(0).setText(tabTitles.get(0));
        AccurateTouchUpInvitationFragment f1 = AccurateTouchUpInvitationFragment.newInstance(memberId, intentType, contactRecordDate);
        tabFragments.add(f1);
        //沟通记录
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(1).setText(tabTitles.get(1));
        AccurateTouchUpContactRecordFragment f2 = AccurateTouchUpContactRecordFragment.newInstance(memberId);
        tabFragments.add(f2);
        //会员特性
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(2).setText(tabTitles.get(2));
        AccurateTouchUpFeaturesFragment f3 = AccurateTouchUpFeaturesFragment.newInstance(memberId, memberPhone, memberImgUrl);
        tabFragments.add(f3);

        pagerAdapter.setTitles(tabTitles);
        pagerAdapter.setFragments(tabFragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count (3), so every page stays alive while the user swipes.
        viewPager.setOffscreenPageLimit(tabTitles.size());

        tabLayout.setIndicatorWidthWrapContent(true);
        tabLayout.setUnderLineTabVisible(false);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setPageTitleVisible(false);
        tabLayout.setUnderLineIndicatorHeightRate(0.5);

        // 1: fixed tabs, 0: scrollable tabs
        if (tabTitles.size() <= 5) {
            tabLayout.setTabMode(1);
        } else {
            tabLayout.setTabMode(0);
        }
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initView() {

        tabLayout = (TabLayout) findRootViewById(R.id.atu_view_more_guide_tablayout);
        viewPager = (ViewPager) findRootViewById(R.id.atu_view_more__guide_vp);
    }

}
