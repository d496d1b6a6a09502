/*
 * Shows the repurchase ranking as two swipeable pages, monthly and quarterly, with two tab labels
 * above them and a link to the rule screen in the title bar. Tab taps move the pager, and the
 * pager's page-change listener then restyles the tabs. Page and tab highlight therefore stay in
 * step whether the page changes by a tap or a swipe.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.RepurchaseListPagerAdapter;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.ActivityNavigator;

public class RepurchaseListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vp_repurchase_list)
    protected ViewPager viewPager;

    @BindView(R.id.tv_repurchase_monthly_list_tab)
    protected TextView tv_monthly;
    @BindView(R.id.tv_repurchase_quarter_list_tab)
    protected TextView tv_quarter;


    private RepurchaseListPagerAdapter pagerAdapter;

    /**
     * Index 0 highlights the monthly tab and 1 the quarterly tab: the chosen one is selected and
     * painted orange, the other deselected and painted white. Any other index leaves both
     * unchanged.
     */
    private void updateTabStyle(int curTabIndex){

        switch (curTabIndex){
            case 0:{
                tv_monthly.setSelected(true);
                tv_monthly.setTextColor(Color.parseColor("#EC9D29"));
                tv_quarter.setSelected(false);
                tv_quarter.setTextColor(getResources().getColor(R.color.white));
                break;
            }
            case 1:{
                tv_monthly.setSelected(false);
                tv_monthly.setTextColor(getResources().getColor(R.color.white));
                tv_quarter.setSelected(true);
                tv_quarter.setTextColor(Color.parseColor("#EC9D29"));
                break;
            }
        }
    }


    @Override
    public void initData() {
        pagerAdapter = new RepurchaseListPagerAdapter(getSupportFragmentManager(), context);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive off screen, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
            @Override
            public void onPageSelected(int arg0) {
                updateTabStyle(arg0);
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Selecting the page that is already current fires no onPageSelected, so the tab style is
        // also set directly.
        viewPager.setCurrentItem(0);
        updateTabStyle(0);

    }

    @Override
    public void initView() {
        titleNameText.setText("复购排行榜");

        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText("活动规则");
        titleRightText.setOnClickListener(this);

        tv_monthly.setOnClickListener(this);
        tv_quarter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_tv:
                Bundle bundle = new Bundle();
                // The account is passed under KEYACCOUNT, the same key
                // ServiceStarActivity.actionIntent uses.
                bundle.putSerializable("KEYACCOUNT", account);
                ActivityNavigator.navigate(context, RepurchaseListActRuleActivity.class, bundle, "");
                break;
            // Tab taps only change the page; the page-change listener restyles the tabs.
            case R.id.tv_repurchase_monthly_list_tab:{
                viewPager.setCurrentItem(0);
                break;
            }
            case R.id.tv_repurchase_quarter_list_tab:{
                viewPager.setCurrentItem(1);
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repurchase_list;
    }


}
