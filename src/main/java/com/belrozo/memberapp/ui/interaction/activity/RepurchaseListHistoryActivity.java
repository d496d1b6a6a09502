/*
 * Shows the historical repurchase rankings as monthly and quarterly pages, reusing the current
 * ranking screen's layout but without the rule link. Tab taps move the pager and the page-change
 * listener restyles the tabs, so the highlight follows both taps and swipes.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.RepurchaseHistoryPagerAdapter;
import com.belrozo.memberapp.ui.base.BaseActivity;

public class RepurchaseListHistoryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vp_repurchase_list)
    protected ViewPager viewPager;

    @BindView(R.id.tv_repurchase_monthly_list_tab)
    protected TextView tv_monthly;
    @BindView(R.id.tv_repurchase_quarter_list_tab)
    protected TextView tv_quarter;


    private RepurchaseHistoryPagerAdapter pagerAdapter;

    /**
     * 0 selects the monthly tab and 1 the quarterly one, painting the selected label orange and
     * the other white; other indices change nothing.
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
        pagerAdapter = new RepurchaseHistoryPagerAdapter(getSupportFragmentManager(), context);
        viewPager.setAdapter(pagerAdapter);
        // Both pages stay alive off screen, so switching between them does not rebuild either.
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
        // Page 0 is already current on a new pager, so no onPageSelected arrives and the style is
        // applied here.
        viewPager.setCurrentItem(0);
        updateTabStyle(0);

    }

    @Override
    public void initView() {
        titleNameText.setText("历史榜单");
        tv_monthly.setOnClickListener(this);
        tv_quarter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the page changes here; the listener restyles the tabs.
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
        // Same layout as RepurchaseListActivity, which is why the view ids match its bindings.
        return R.layout.activity_repurchase_list;
    }



}
