/*
 * Shows a service-star history ranking in three pages (monthly, quarterly and yearly), with a text
 * tab for each above a ViewPager. The pages come from ServiceStarHistoryRankPagerAdapter. initView
 * finds the views, hooks up the clicks and opens page 0, and initData attaches the adapter. Tab
 * clicks and restored state both go through selectTab, which moves the pager and marks only the
 * matching tab as selected. No page-change listener is set, so swiping does not update the tab
 * highlight. The current page index is saved with instance state and applied again on restore.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.ServiceStarHistoryRankPagerAdapter;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;

public class ServiceStarHistoryRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bundle key that onSaveInstanceState writes the pager's current item under and that
     * onRestoreInstanceState reads back.
     */
    private static final String SERVICESTARHISTORYRECORDACTIVITYVIEWPAGECURITEM = "SERVICESTARHISTORYRECORDACTIVITYVIEWPAGECURITEM";
    /*服务之星排行榜列表*/
    private ViewPager viewPager;
    private TextView monthlyTab;
    private TextView quarterlyTab;
    private TextView yearlyTab;
    private ImageView backIcon;
    private RelativeLayout titleLayout3;
    /**
     * Created in initData, not initView, so it is null until initData runs.
     */
    private ServiceStarHistoryRankPagerAdapter adapter;

    /**
     * The account travels in the "KEYACCOUNT" extra.
     */
    public static void actionIntent(final Context context, Account account) {
        Intent intent = new Intent(context, ServiceStarHistoryRecordActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_star_history_record;
    }


    /**
     * Maps a page index to its tab id: 0 is monthly, 1 quarterly and 2 yearly. Any other index
     * gives 0, which matches no tab, so all three tabs are cleared while the pager still gets that
     * index. For example, selectTab(1) selects only the quarterly tab and shows page 1.
     */
    private void selectTab(final int position) {
        this.updateTabSelection(position == 0 ? R.id.tab_service_star_monthly_history_record_rank_tv
                : (position == 1 ? R.id.tab_service_star_quarter_history_record_rank_tv
                : (position == 2 ? R.id.tab_service_star_yearly_history_record_rank_tv : 0)));
        this.viewPager.setCurrentItem(position);
    }

    /**
     * Each tab's selected state comes from comparing its own id with tabId, so one call selects
     * the given tab and clears the other two.
     */
    private void updateTabSelection(final int tabId) {
        this.monthlyTab.setSelected(tabId == R.id.tab_service_star_monthly_history_record_rank_tv);
        this.quarterlyTab.setSelected(tabId == R.id.tab_service_star_quarter_history_record_rank_tv);
        this.yearlyTab.setSelected(tabId == R.id.tab_service_star_yearly_history_record_rank_tv);
    }


    @Override
    public void initData() {
        // The adapter uses this activity's support fragment manager, so the page fragments are
        // tied to this activity.
        this.adapter = new ServiceStarHistoryRankPagerAdapter(getSupportFragmentManager(), this);
        this.viewPager.setAdapter(this.adapter);
    }


    @Override
    public void initView() {
        // The base class's shared title bar is hidden because this layout has its own title row.
        this.titleLayout.setVisibility(View.GONE);
        this.backIcon = (ImageView) findRootViewById(R.id.iv_service_star_history_record_rank_back);
        this.backIcon.setOnClickListener(this);
        this.monthlyTab = (TextView) findRootViewById(R.id.tab_service_star_monthly_history_record_rank_tv);
        this.quarterlyTab = (TextView) findRootViewById(R.id.tab_service_star_quarter_history_record_rank_tv);
        this.yearlyTab = (TextView) findRootViewById(R.id.tab_service_star_yearly_history_record_rank_tv);
        this.monthlyTab.setOnClickListener(this);
        this.quarterlyTab.setOnClickListener(this);
        this.yearlyTab.setOnClickListener(this);
        this.viewPager = (ViewPager) findRootViewById(R.id.vp_service_star_history_record_rank);
        // A limit of 3 pages on each side covers all three pages, so once a page is created it
        // stays alive and switching tabs does not rebuild it.
        this.viewPager.setOffscreenPageLimit(3);
        titleLayout3 = (RelativeLayout) findRootViewById(R.id.rl_service_star_history_record_rank_title);
        // On KitKat and later, the title row gets a top margin equal to the status bar height so
        // that it sits below the status bar. The replacement params are LinearLayout ones, so the
        // row's parent must be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = com.belrozo.memberapp.utils.StatusBarUtils.getStatusBarHeight();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = height;
            titleLayout3.setLayoutParams(lp);//自动适配状态栏高度
        }
        // The screen always opens on the monthly tab.
        selectTab(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_service_star_monthly_history_record_rank_tv:
                selectTab(0);
                break;
            case R.id.tab_service_star_quarter_history_record_rank_tv:
                selectTab(1);
                break;
            case R.id.tab_service_star_yearly_history_record_rank_tv:
                selectTab(2);
                break;
            case R.id.iv_service_star_history_record_rank_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is missing, so the screen falls back to the monthly
            // tab.
            selectTab(savedInstanceState.getInt(SERVICESTARHISTORYRECORDACTIVITYVIEWPAGECURITEM));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SERVICESTARHISTORYRECORDACTIVITYVIEWPAGECURITEM, viewPager.getCurrentItem());
    }

    @Override
    protected void onStart() {
        super.onStart();
        setStatusBarDefault();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this replaces every system UI flag set earlier on the
        // decor view, including any light-status-bar flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);//状态栏字体颜色
    }
}
