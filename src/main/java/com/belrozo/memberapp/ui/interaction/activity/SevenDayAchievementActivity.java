/*
 * Shows achievement trends as two chart pages in a ViewPager: the last seven days and the last six
 * months. initData triggers the refresh layout, whose listener fetches the daily totals. On
 * success or failure, the daily callback then chains into the monthly fetch chosen by account
 * role. Both series are stored in one AchChartInfoManage, and only a monthly callback builds the
 * ChartPagerAdapter from it and turns pull-to-refresh off, so the charts appear only once both
 * requests finish. Empty or failed responses become all-zero series.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.adapter.ChartPagerAdapter;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AchChartInfo;
import com.belrozo.memberapp.net.domian.AchChartInfoManage;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.DateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SevenDayAchievementActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_7_days_achievement)
    protected TextView tv_7_days_achievement;
    @BindView(R.id.tv_half_year_achievement)
    protected TextView tv_half_year_achievement;
    @BindView(R.id.vp_chart)
    protected ViewPager mViewPagerChart;

    private String sevenDaysTitle;
    private String halfYearTitle;

    //看板数据
    private AchChartInfoManage chartInfoManage = new AchChartInfoManage();

    @Override
    public int getLayoutId() {
        return R.layout.activity_7_days_achievement;
    }

    @Override
    public void initView() {

        titleNameText.setText("业绩趋势");
        tv_7_days_achievement.setOnClickListener(this);
        tv_half_year_achievement.setOnClickListener(this);
        // Page changes, whether from a swipe or a label click, restyle the two labels through
        // updateTabStyle.
        mViewPagerChart.setOnPageChangeListener(new PageChangeListener());

        // This is the only entry to loading. autoRefresh in initData fires it, and once a monthly
        // callback disables refresh, the user cannot pull to start it again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                load7DaysAchievements();
            }
        });
    }

    @Override
    public void initData() {
        sevenDaysTitle = getString(R.string.tendency_seven_day);
        halfYearTitle = getString(R.string.tendency_six_month);
        mViewPagerChart.setCurrentItem(0);
        // No adapter exists until a monthly callback sets one, so the page 0 label style is
        // applied here directly rather than through the page listener.
        updateTabStyle(0);

        // Shows the refresh header and calls the OnRefreshListener registered in initView, which
        // must already be in place for the daily load to start.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // A click only moves the pager, and PageChangeListener then does the styling; before
            // an adapter is set, the pager has no page to move to.
            case R.id.tv_7_days_achievement:
                mViewPagerChart.setCurrentItem(0);
                break;
            case R.id.tv_half_year_achievement:
                mViewPagerChart.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // These keys are the tags passed with the three requests below, so any new request tag
        // needs a matching line here.
        SubscriptionRegistry.getInstance().unsubscribe("get7DaysAch");
        SubscriptionRegistry.getInstance().unsubscribe("getHalfAYearAch");
        SubscriptionRegistry.getInstance().unsubscribe("getDealerHalfAYearAch");
    }

    /**
     * Only positions 0 and 1 are handled: the selected label gets opaque white text (0xFFFFFFFF)
     * and the other opaque black (0xFF000000); any other position changes nothing.
     */
    private void updateTabStyle(int currentPage) {

        switch (currentPage) {

            case 0:
                tv_7_days_achievement.setSelected(true);
                tv_7_days_achievement.setTextColor(0xFFFFFFFF);
                tv_half_year_achievement.setSelected(false);
                tv_half_year_achievement.setTextColor(0xFF000000);
                break;

            case 1:
                tv_7_days_achievement.setSelected(false);
                tv_7_days_achievement.setTextColor(0xFF000000);
                tv_half_year_achievement.setSelected(true);
                tv_half_year_achievement.setTextColor(0xFFFFFFFF);
                break;

            default:
                break;

        }
    }

    private void load7DaysAchievements() {
        // The second argument is the member id for store clerks and 0 otherwise. The third is the
        // org id for clerks and store managers and an empty string otherwise.
        ApiRequests.queryRecentStoreTotals(account.getMemberId(), Account.isStoreClerk(account) ? account.getMemberId() : 0, Account.isClerkOrStoreManager(account) ? account.getOrgId() : "", new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                refreshLayout.finishRefresh();
                ApiResult result = (ApiResult) data;

                //排序下保证按顺序
                List<String> daysList = DateUtils.getRecentDays(7);

                // A non-empty body becomes the day list; a null or empty body takes the else
                // branch and becomes seven zero entries.
                if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                    ArrayList<AchChartInfo> achChartInfo = (ArrayList<AchChartInfo>) result.body();
                    // Padding and sorting run only when the first entry's day is one of the seven
                    // keys and fewer than seven entries came back; otherwise the body is stored as
                    // received. Example: entries for 3 of the 7 days, with the first one matching,
                    // get 4 zero entries appended, making 7, which are then sorted.
                    if (daysList.contains(((ArrayList<AchChartInfo>) result.body()).get(0).getDay()) && achChartInfo.size() < 7) {
                        for (int i = 0; i < 7; i++) {
                            boolean isHave = false;
                            for (int j = 0; j < achChartInfo.size(); j++) {
                                // Day keys are compared ignoring case, while the month keys below
                                // use equals.
                                if (daysList.get(i).equalsIgnoreCase(achChartInfo.get(j).getDay())) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (!isHave) {
                                AchChartInfo achChartInfoDay = new AchChartInfo();
                                achChartInfoDay.setDay(daysList.get(i));
                                achChartInfoDay.setNumTotal(0);
                                achChartInfoDay.setTotalPoints(0);
                                achChartInfo.add(achChartInfoDay);
                            }
                        }
                        // Sorts ascending by parsed date, earliest first, so the appended zero
                        // days land in their places. parseDate must return a non-null Date for
                        // every day string, or getTime throws.
                        Collections.sort(achChartInfo, new Comparator<AchChartInfo>() {
                            @Override
                            public int compare(AchChartInfo o1, AchChartInfo o2) {

                                Date date1 = DateUtils.parseDate(o1.getDay());
                                Date date2 = DateUtils.parseDate(o2.getDay());
                                if (date1.getTime() > date2.getTime()) {
                                    return 1;
                                } else if (date1.getTime() < date2.getTime()) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                    }
                    chartInfoManage.setDayList(achChartInfo);
                } else {
                    ArrayList<AchChartInfo> achChartInfo = new ArrayList<>();
                    for (int i = 0; i < 7; i++) {
                        AchChartInfo achChartInfoDay = new AchChartInfo();
                        achChartInfoDay.setDay(daysList.get(i));
                        achChartInfoDay.setNumTotal(0);
                        achChartInfoDay.setTotalPoints(0);
                        achChartInfo.add(achChartInfoDay);
                    }
                    chartInfoManage.setDayList(achChartInfo);
                }

                // The monthly request starts only after the day list is stored, so the adapter
                // built later sees both series. Clerks and store managers use the store endpoint,
                // and chain management and distributors use the dealer one. Any other role stops
                // here, with no chart adapter and refresh still enabled.
                if (Account.isClerkOrStoreManager(account)) {
                    loadHalfYearAchievements();
                } else if (Account.isChainManagement(account) || Account.isDistributor(account)) {
                    loadDealerHalfYearAchievements();
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

                // A failure still yields a daily series of seven zero entries keyed by the recent
                // days, followed by the same role-based chain as on success.
                toastMsgLong(response.getMessage());
                refreshLayout.finishRefresh();

                List<String> days = DateUtils.getRecentDays(7);
                ArrayList<AchChartInfo> achChartInfos = new ArrayList<>();

                for (int i = 0; i < 7; i++) {
                    AchChartInfo achChartInfo = new AchChartInfo();
                    achChartInfo.setDay(days.get(i));
                    achChartInfo.setNumTotal(0);
                    achChartInfo.setTotalPoints(0);
                    achChartInfos.add(achChartInfo);
                }
                chartInfoManage.setDayList(achChartInfos);

                if (Account.isClerkOrStoreManager(account)) {
                    loadHalfYearAchievements();
                } else if (Account.isChainManagement(account) || Account.isDistributor(account)) {
                    loadDealerHalfYearAchievements();
                }
            }
        }), "get7DaysAch");
    }

    private void loadHalfYearAchievements() {
        // Here the org id is always sent, since this path is reached only for clerks and store
        // managers.
        ApiRequests.queryMonthlyStoreTotals(account.getMemberId(), Account.isStoreClerk(account) ? account.getMemberId() : 0, account.getOrgId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                refreshLayout.finishRefresh();
                ApiResult result = (ApiResult) data;

                //排序下保证按顺序
                List<String> monthsList = DateUtils.getRecentMonths();

                if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                    ArrayList<AchChartInfo> halfYearList = (ArrayList<AchChartInfo>) result.body();
                    // This follows the same rule as the daily list: months are filled in and
                    // sorted only if the first entry's month is a known key and fewer than six
                    // arrived.
                    if (monthsList.contains(((ArrayList<AchChartInfo>) result.body()).get(0).getFirstDayOfMonth()) && halfYearList.size() < 6) {
                        for (int i = 0; i < 6; i++) {
                            boolean isHave = false;
                            for (int j = 0; j < halfYearList.size(); j++) {
                                if (monthsList.get(i).equals(halfYearList.get(j).getFirstDayOfMonth())) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (!isHave) {
                                AchChartInfo achChartInfoDay = new AchChartInfo();
                                achChartInfoDay.setFirstDayOfMonth(monthsList.get(i));
                                achChartInfoDay.setNumTotal(0);
                                achChartInfoDay.setTotalPoints(0);
                                halfYearList.add(achChartInfoDay);
                            }
                        }
                        // Ascending by the parsed first day of each month, so padded months fall
                        // into place.
                        Collections.sort(halfYearList, new Comparator<AchChartInfo>() {
                            @Override
                            public int compare(AchChartInfo o1, AchChartInfo o2) {

                                Date date1 = DateUtils.parseDate(o1.getFirstDayOfMonth());
                                Date date2 = DateUtils.parseDate(o2.getFirstDayOfMonth());

                                if (date1.getTime() > date2.getTime()) {
                                    return 1;
                                } else if (date1.getTime() < date2.getTime()) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                    }
                    chartInfoManage.setHalfYearList(halfYearList);

                } else {

                    ArrayList<AchChartInfo> achChartInfos = new ArrayList<>();
                    for (int i = 0; i < 6; i++) {
                        AchChartInfo achChartInfo = new AchChartInfo();
                        achChartInfo.setFirstDayOfMonth(monthsList.get(i));
                        achChartInfo.setNumTotal(0);
                        achChartInfo.setTotalPoints(0);
                        achChartInfos.add(achChartInfo);
                    }
                    chartInfoManage.setHalfYearList(achChartInfos);
                }

                // Both series are stored by now, so the adapter is built here, and disabling
                // refresh afterwards makes this the last step of the load.
                mViewPagerChart.setAdapter(new ChartPagerAdapter(getSupportFragmentManager(), chartInfoManage));
                refreshLayout.setEnableRefresh(false);
            }

            @Override
            public void onFailure(BaseResponse response) {

                toastMsgLong(response.getMessage());
                refreshLayout.finishRefresh();
                // On failure, refresh is disabled before the adapter is set, while on success it
                // is disabled after; both paths end in the same state.
                refreshLayout.setEnableRefresh(false);

                // Six zero months stand in for the failed response, so the half-year page still
                // renders.
                List<String> months = DateUtils.getRecentMonths();
                ArrayList<AchChartInfo> achChartInfos = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    AchChartInfo achChartInfo = new AchChartInfo();
                    achChartInfo.setFirstDayOfMonth(months.get(i));
                    achChartInfo.setNumTotal(0);
                    achChartInfo.setTotalPoints(0);
                    achChartInfos.add(achChartInfo);
                }
                chartInfoManage.setHalfYearList(achChartInfos);

                mViewPagerChart.setAdapter(new ChartPagerAdapter(getSupportFragmentManager(), chartInfoManage));

            }
        }), "getHalfAYearAch");
    }

    private void loadDealerHalfYearAchievements() {
        // Dealer totals take only the member id and org id; the response is padded, sorted and
        // stored exactly like the store monthly totals.
        ApiRequests.fetchDealerMonthlyTotal(account.getMemberId(), account.getOrgId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                refreshLayout.finishRefresh();

                //排序下保证按顺序
                List<String> months = DateUtils.getRecentMonths();
                ApiResult result = (ApiResult) data;

                if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                    ArrayList<AchChartInfo> achChartInfos = (ArrayList<AchChartInfo>) result.body();
                    // Padding and sorting again depend on the first entry matching a month key and
                    // on fewer than six entries arriving.
                    if (months.contains(((ArrayList<AchChartInfo>) result.body()).get(0).getFirstDayOfMonth()) && achChartInfos.size() < 6) {

                        for (int i = 0; i < 6; i++) {
                            boolean isHave = false;
                            for (int j = 0; j < achChartInfos.size(); j++) {
                                if (months.get(i).equals(achChartInfos.get(j).getFirstDayOfMonth())) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (!isHave) {
                                AchChartInfo achChartInfo = new AchChartInfo();
                                achChartInfo.setFirstDayOfMonth(months.get(i));
                                achChartInfo.setNumTotal(0);
                                achChartInfo.setTotalPoints(0);
                                achChartInfos.add(achChartInfo);
                            }
                        }
                        Collections.sort(achChartInfos, new Comparator<AchChartInfo>() {
                            @Override
                            public int compare(AchChartInfo o1, AchChartInfo o2) {

                                Date date1 = DateUtils.parseDate(o1.getFirstDayOfMonth());
                                Date date2 = DateUtils.parseDate(o2.getFirstDayOfMonth());

                                if (date1.getTime() > date2.getTime()) {
                                    return 1;
                                } else if (date1.getTime() < date2.getTime()) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                    }
                    chartInfoManage.setHalfYearList(achChartInfos);
                } else {
                    ArrayList<AchChartInfo> achChartInfos = new ArrayList<>();
                    for (int i = 0; i < 6; i++) {
                        AchChartInfo achChartInfo = new AchChartInfo();
                        achChartInfo.setFirstDayOfMonth(months.get(i));
                        achChartInfo.setNumTotal(0);
                        achChartInfo.setTotalPoints(0);
                        achChartInfos.add(achChartInfo);
                    }
                    chartInfoManage.setHalfYearList(achChartInfos);
                }

                // Creating the adapter here, only after both series are set, is what makes the
                // chart pages appear.
                mViewPagerChart.setAdapter(new ChartPagerAdapter(getSupportFragmentManager(), chartInfoManage));
                refreshLayout.setEnableRefresh(false);
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
                refreshLayout.finishRefresh();
                refreshLayout.setEnableRefresh(false);

                // A failed dealer request falls back to six zero months keyed by getRecentMonths.
                List<String> months = DateUtils.getRecentMonths();
                ArrayList<AchChartInfo> achChartInfos = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    AchChartInfo achChartInfo = new AchChartInfo();
                    achChartInfo.setFirstDayOfMonth(months.get(i));
                    achChartInfo.setNumTotal(0);
                    achChartInfo.setTotalPoints(0);
                    achChartInfos.add(achChartInfo);
                }
                chartInfoManage.setHalfYearList(achChartInfos);

                mViewPagerChart.setAdapter(new ChartPagerAdapter(getSupportFragmentManager(), chartInfoManage));
            }
        }), "getDealerHalfAYearAch");
    }

    /**
     * Only onPageSelected does work: it restyles the labels for the new page, whether reached by a
     * swipe or a label click.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {

            updateTabStyle(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
}
