/*
 * Shows the service-star rankings as three pager pages, monthly, quarterly and yearly, under a
 * custom header with back, rule and history links that replaces the standard title bar. Every tab
 * change goes through selectPage, which highlights the matching tab and moves the pager to the
 * same index. The current index is saved with the instance state and replayed through selectPage
 * on restore. The status bar is reset each time the screen starts.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.ServiceStarRankPagerAdapter;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.StatusBarUtils;

public class ServiceStarActivity extends BaseActivity implements View.OnClickListener {


    private ViewPager viewPager;
    private ImageView backButton;
    private TextView ruleView;
    private TextView historyView;
    private TextView monthlyTab;
    private TextView quarterTab;
    private TextView yearlyTab;
    private RelativeLayout topLayout;
    private ServiceStarRankPagerAdapter pagerAdapter;

    /**
     * Starts the screen with the account under KEYACCOUNT; the rule and history links pass the
     * same account on.
     */
    public static void actionIntent(Context activity,Account account) {
        Intent intent = new Intent(activity, ServiceStarActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        activity.startActivity(intent);
    }



    /**
     * Maps 0, 1 and 2 to the monthly, quarterly and yearly tab ids. For 1, the quarterly tab
     * becomes the only selected one and the pager shows page 1.
     */
    private void selectPage(int index){
        int checkViewId = R.id.tab_service_star_monthly_rank_tv;
        switch(index){
            case 0:{
                checkViewId = R.id.tab_service_star_monthly_rank_tv;
                break;
            }
            case 1:{
                checkViewId = R.id.tab_service_star_quarter_rank_tv;
                break;
            }
            case 2:{
                checkViewId = R.id.tab_service_star_yearly_rank_tv;
                break;
            }
            default:{
                // unknown index: no tab is highlighted
                checkViewId = 0;
            }
        }
        highlightTab(checkViewId);
        viewPager.setCurrentItem(index);
    }


    /**
     * Selects exactly the tab whose id matches and deselects the others, so an id of 0 clears all
     * three.
     */
    private void highlightTab(int checkViewId){
        monthlyTab.setSelected(checkViewId==R.id.tab_service_star_monthly_rank_tv);
        quarterTab.setSelected(checkViewId==R.id.tab_service_star_quarter_rank_tv);
        yearlyTab.setSelected(checkViewId==R.id.tab_service_star_yearly_rank_tv);
    }


    @Override
    public void initData() {
        pagerAdapter = new ServiceStarRankPagerAdapter(getSupportFragmentManager(),this);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initView() {
        // The standard title bar is hidden; the back, rule and history views in this layout take
        // its place.
        titleLayout.setVisibility(View.GONE);

        backButton = (ImageView)findRootViewById(R.id.iv_service_star_rank_back);
        ruleView = (TextView) findRootViewById(R.id.tv_service_star_rank_rule);
        historyView = (TextView) findRootViewById(R.id.tv_service_star_rank_history_record);

        monthlyTab = (TextView) findRootViewById(R.id.tab_service_star_monthly_rank_tv);
        quarterTab = (TextView) findRootViewById(R.id.tab_service_star_quarter_rank_tv);
        yearlyTab = (TextView) findRootViewById(R.id.tab_service_star_yearly_rank_tv);

        viewPager = (ViewPager) findRootViewById(R.id.vp_service_star_rank);
        // A limit of 3 keeps all three pages alive whichever one is current.
        viewPager.setOffscreenPageLimit(3);

        backButton.setOnClickListener(this);
        ruleView.setOnClickListener(this);
        historyView.setOnClickListener(this);


        monthlyTab.setOnClickListener(this);
        quarterTab.setOnClickListener(this);
        yearlyTab.setOnClickListener(this);

        topLayout = (RelativeLayout)findRootViewById(R.id.rl_service_star_rank_top);
        // From KitKat on, the header is pushed down by the status bar height. Its layout params
        // are replaced with LinearLayout ones of full width and wrapped height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight();
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            para.topMargin=statusBarHeight;
            topLayout.setLayoutParams(para);
        }
        // Needs the tab views and viewPager found above, since selectPage uses both.
        selectPage(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_star;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_service_star_rank_back:{
                this.finish();
                break;
            }
            case R.id.tv_service_star_rank_rule:{
                ServiceStarRuleActivity.actionIntent(context, account);
                break;
            }
            case R.id.tv_service_star_rank_history_record:{
                ServiceStarHistoryRecordActivity.actionIntent(this, account);
                break;
            }
            case R.id.tab_service_star_monthly_rank_tv:{
                selectPage(0);
                break;
            }
            case R.id.tab_service_star_quarter_rank_tv:{
                selectPage(1);
                break;
            }
            case R.id.tab_service_star_yearly_rank_tv:{
                selectPage(2);
                break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState!=null){
            // getInt returns 0 when the key is absent, which opens the monthly page. selectPage
            // re-syncs the tab highlight with the restored page.
            int curIndex = savedInstanceState.getInt("SERVICESTARACTIVITYVIEWPAGECURITEM");
            selectPage(curIndex);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager index is the only state saved here; the tab highlight is derived from it on
        // restore.
        int curIndex = viewPager.getCurrentItem();
        outState.putInt("SERVICESTARACTIVITYVIEWPAGECURITEM",curIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setStatusBarDefault();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears any system UI flags previously set on the
        // decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }


}
