/*
 * Shows a member's detail records as swipeable tabs. initData fills two parallel lists, tab titles
 * and their fragments, hands both to a TitledFragmentPagerAdapter on the ViewPager, and links the
 * custom TabLayout to that pager. Clerk and store manager accounts get a fifth tab and a different
 * tab mode. A page listener copies the selected page's title into the title bar, and initView
 * seeds that bar with the first title.
 */
package com.belrozo.memberapp.ui.index.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.TitledFragmentPagerAdapter;
import com.belrozo.memberapp.mvp.base.BaseMvpActivity;
import com.belrozo.memberapp.mvp.base.BasePresenter;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.index.fragment.CareDetailFragment;
import com.belrozo.memberapp.ui.index.fragment.DetailsCommonFragment;
import com.belrozo.memberapp.ui.index.fragment.ExperienceDetailsFragment;
import com.belrozo.memberapp.ui.view.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情
 */
public class MemberDetailActivity extends BaseMvpActivity {

    @BindView(R.id.member_detail_guide_tablayout)
    protected TabLayout tabLayout;
    @BindView (R.id.member_detail_guide_vp)
    protected ViewPager mViewPager;

    private TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Kept index-aligned with fragments: title i labels page i, so both lists must always grow in
     * the same order.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activiy_member_details;
    }

    @Override
    public void initData() {

        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());

        tabTitles.add("积分明细");
        // The first two tabs share DetailsCommonFragment and differ only in the int passed: 0
        // here, 1 next, and 2 for the gift tab.
        DetailsCommonFragment currentPoints = DetailsCommonFragment.newInstance(0);
        tabTitles.add("兑换明细");
        DetailsCommonFragment exchangeDetails = DetailsCommonFragment.newInstance(1);
        tabTitles.add("关怀明细");
        CareDetailFragment careDetails = CareDetailFragment.newInstance();
        tabTitles.add("体验明细");
        ExperienceDetailsFragment experienceDetails = ExperienceDetailsFragment.newInstance();
        fragments.add(currentPoints);
        fragments.add(exchangeDetails);
        fragments.add(careDetails);
        fragments.add(experienceDetails);

        // The gift tab is appended last, so for these accounts both lists hold five entries and
        // the gift page sits at index 4.
        if (Account.isClerkOrStoreManager(account)) {
            tabTitles.add("赠品明细");
            DetailsCommonFragment giftDetails = DetailsCommonFragment.newInstance(2);
            fragments.add(giftDetails);
        }

        // The five-tab role accounts get mode 0 and all other accounts get mode 1.
        if (Account.isClerkOrStoreManager(account)) {
            tabLayout.setTabMode(0);
        } else {
            tabLayout.setTabMode(1);
        }

        // One tab is created per title and labelled in list order, before the adapter is attached.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.getTabAt(i).setText(tabTitles.get(i));
        }
        pagerAdapter.setTitles(tabTitles);
        pagerAdapter.setFragments(fragments);

        mViewPager.setAdapter(pagerAdapter);
        // With a limit equal to the page count (4 or 5), every other page stays alive, so
        // switching tabs never rebuilds a fragment.
        mViewPager.setOffscreenPageLimit(tabTitles.size());

        tabLayout.setIndicatorWidthWrapContent(true);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setPageTitleVisible(false);
        tabLayout.setUnderLineTabVisible(false);
        tabLayout.setSelectedIndicatorPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_8));

        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The page index maps straight into tabTitles because the titles and fragments
                // share one order.
                titleNameText.setText(tabTitles.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initView() {
        // Matches the first tab's title, so the bar is correct before any page change fires.
        titleNameText.setText("积分明细");
    }
}
