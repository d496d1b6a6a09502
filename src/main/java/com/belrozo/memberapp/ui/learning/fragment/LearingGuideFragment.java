/*
 * Drives the learning screen: a pull-to-refresh header holding an ad banner, a horizontal strip of
 * subject cards, and a tab bar over a ViewPager of LearningCirclesFragment pages. A refresh,
 * started by the user or by onLazyLoad, sends three tagged requests. Their callbacks rebuild the
 * banner, the subject strip and, only when the tab list changed, the tabs and pages. The
 * visibility hint and view creation share visibleToUser and headerHolder to schedule a delayed
 * task report; on success it asks MainActivity for its daily tasks. The request tags are the ones
 * onDestroyView unsubscribes.
 */
package com.belrozo.memberapp.ui.learning.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.LearningPagerAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.model.StoreInfoEvent;
import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CollegeAdBody;
import com.belrozo.memberapp.net.domian.LearningTab;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.learning.activity.LearnSubjectActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.ui.view.AdBannerLayout;
import com.belrozo.memberapp.ui.view.TitleBarHolder;
import com.belrozo.memberapp.ui.view.tablayout.TabLayout;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.PreferenceStore;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.StatusBarUtils;
import com.belrozo.memberapp.utils.ViewUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.typed.ApiResult;

import com.shizhefei.db.DBExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearingGuideFragment extends BaseFragment {

    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout refreshLayout;

    @BindView(R.id.ad_banner_lyt)
    protected AdBannerLayout ad_banner_lyt;

    @BindView(R.id.tablayout)
    protected TabLayout tabLayout;

    @BindView(R.id.learning_guide_vp)
    protected ViewPager mViewPager;

    @BindView(R.id.hsv)
    protected HorizontalScrollView hsv;

    @BindView(R.id.ll_subject)
    protected LinearLayout ll_subject;

    /**
     * Tab list currently shown; the pages, analytics and isSameTabList all index into it by
     * position, so its order must match the adapter's.
     */
    private List<LearningTab> learningTabs = new ArrayList<LearningTab>();
    private List<Fragment> pageFragments;
    private LearningPagerAdapter pagerAdapter;
    private final String learningTabTag = "LEARINGGUIDEFRAGMENT" + "LEARNINGTAB";
    /**
     * Cleared once the first tab's view event is sent and never set back, so trackFirstTab reports
     * at most once per fragment instance.
     */
    private boolean firstTabPending = true;
    private DBExecutor broadcastManager;
    private PreferenceStore settingsManager;
    private TitleBarHolder headerHolder;
    /**
     * Set in initData; onLazyLoad starts a refresh only after this, because the refresh listener
     * is attached there.
     */
    private boolean initialized = false;
    /**
     * Backing list for the banner, cleared and refilled on each successful banner load; banner
     * click positions index into it.
     */
    private ArrayList<AdvertisingInfo> adInfos = new ArrayList<>();
    private ArrayList<LearningTab> subjectTabs = new ArrayList<>();
    static public int TAB_INDEX = 0;
    /**
     * Last value passed to setUserVisibleHint; initView reads it because the hint can arrive
     * before headerHolder exists, and scheduleTaskTrigger does nothing then.
     */
    private boolean visibleToUser;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learning;
    }

    @Override
    protected void initData() {
        initialized = true;
        settingsManager = PreferenceStore.getInstance();
        // The adapter is given the activity's fragment manager rather than this fragment's child
        // fragment manager.
        pagerAdapter = new LearningPagerAdapter(getActivity().getSupportFragmentManager());
        pageFragments = new ArrayList<>();
        // Each pull or autoRefresh sends all three requests; only the banner callback calls
        // finishRefresh, so the spinner closes on the banner response whatever the other two do.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadCollegeBanner();
                loadSubjectItems();
                //刷新Tab Title的名字
                loadLearningTabs(true);
            }
        });

        //tab选项变化事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // onPageSelected does not fire for the page shown at start, which is why
                // trackFirstTab reports page 0 separately.
                EventTracker.trackEventWithParams(hostContext, "tcbj_041", SessionUtil.getMenuParams(learningTabs.get(position).getModuleName()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels by tag each request this fragment starts, before super releases the views those
        // callbacks write to.
        SubscriptionRegistry.getInstance().unsubscribe("getLearningTabs");
        SubscriptionRegistry.getInstance().unsubscribe("getCollegeBanner");
        SubscriptionRegistry.getInstance().unsubscribe("getSubjectItems");
        SubscriptionRegistry.getInstance().unsubscribe("triggerTask");
        super.onDestroyView();
    }

    @Override
    protected void initView(View view) {
        broadcastManager = DBExecutor.getInstance(AppApplication.getContext());
        headerHolder = new TitleBarHolder(view);
        //补偿状态栏
        StatusBarUtils.setStatusBarPadding(headerHolder.rootView);
        headerHolder.titleLeftImage.setVisibility(View.INVISIBLE);
        headerHolder.titleText.setText(R.string.learning);
        initTabLayout();
        // Repeats the scheduling for a visible hint that came before headerHolder was created.
        if (visibleToUser) {
            scheduleTaskTrigger();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreInfoEvent event) {
        super.onEventMainThread(event);
        // Passing false means an unchanged tab list leaves the pages alone; only a changed list
        // rebuilds them, for example when the store type switches the module query.
        loadLearningTabs(false);
    }

    @Override
    protected void onLazyLoad() {
        if (initialized) {
            // autoRefresh fires the onRefresh listener set in initData, which does the actual
            // loading.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 记录可见状态并跟踪首个tab；可见时启动任务计时器，不可见时取消。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Also covers tabs that loaded while the fragment was hidden: the first-tab event goes out
        // once it becomes visible.
        trackFirstTab();
        if (isVisibleToUser) {
            //启动触发任务的计时器
            scheduleTaskTrigger();
        } else {
            // The hint can arrive before initView, so headerHolder may still be null; removing
            // taskRunnable cancels a pending 10-second report.
            if (headerHolder != null && headerHolder.titleText != null) {
                headerHolder.titleText.removeCallbacks(taskRunnable);
            }
        }
    }

    Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            // Task 6 is the same task that scheduleTaskTrigger checks as pending.
            triggerTask(account.getMemberId(), 6);
        }
    };

    public void triggerTask(long memberId, int taskId) {
        ApiRequests.reportMemberEvent(memberId, taskId, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Waits 1000 ms, then looks up MainActivity through the application and casts it
                // directly to reload its daily tasks.
                headerHolder.titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) AppApplication.getInstance().getActivity(MainActivity.class)).getDailyTask();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
            }
        }), "triggerTask");
    }

    private void loadCollegeBanner() {
        ApiRequests.fetchCollegeAd(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // This callback alone ends the spinner; lazyLoaded from the base class follows the
                // banner outcome: true on success, false on failure.
                refreshLayout.finishRefresh();
                lazyLoaded = true;
                ApiResult apiResult = (ApiResult) result;
                // Cleared before the null and size checks, so an empty or missing body leaves
                // adInfos empty and showAdBanner hides the banner.
                adInfos.clear();
                if (apiResult.body() != null && ((CollegeAdBody) apiResult.body()).getContent() != null && ((CollegeAdBody) apiResult.body()).getContent().size() > 0) {
                    adInfos.addAll(((CollegeAdBody) apiResult.body()).getContent());
                }
                showAdBanner();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                refreshLayout.finishRefresh();
                lazyLoaded = false;
                showLongToast(baseResponse.getMessage());
            }
        }),"getCollegeBanner");
    }

    private void loadSubjectItems() {
        ApiRequests.fetchLearningTabs(account.getMemberId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ApiResult apiResult = (ApiResult) result;
                // The strip is rebuilt from scratch each time and scrolled back to the start, so
                // an old scroll offset does not carry over to a new list.
                ll_subject.removeAllViews();
                hsv.scrollTo(0, 0);
                subjectTabs.clear();
                if (apiResult.body() != null && ((ArrayList<LearningTab>) apiResult.body()).size() > 0) {
                    subjectTabs.addAll(((ArrayList<LearningTab>) apiResult.body()));
                    for (int i = 0; i < subjectTabs.size(); i++) {
                        final LearningTab tab = subjectTabs.get(i);
                        View item = View.inflate(hostContext, R.layout.subject_item, null);
                        TextView tv_new = (TextView) item.findViewById(R.id.tv_new);
                        TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
                        TextView tv_desc = (TextView) item.findViewById(R.id.tv_desc);
                        TextView tv_goStr = (TextView) item.findViewById(R.id.tv_goStr);
                        // A card flagged "Y", in any case, gets the highlighted background and the
                        // badge; getHasNew is dereferenced without a null check.
                        if (tab.getHasNew().equalsIgnoreCase("Y")) {//有最新信息
                            item.setBackgroundResource(R.mipmap.bg_subject_item_new);
                            tv_new.setVisibility(View.VISIBLE);
                        }
                        tv_name.setText(tab.getModuleName());
                        tv_desc.setText(tab.getDescription());
                        if (!TextUtils.isEmpty(tab.getContent())) {
                            tv_goStr.setText(tab.getContent() + " >");
                        }
                        final View finalItem = item;
                        final TextView finalTv_new = tv_new;
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventTracker.trackEventWithParams(hostContext, "tcbj_070", SessionUtil.getMenuParams(tab.getModuleName()));
                                LearnSubjectActivity.actionIntent(hostContext, account, tab);
                                // Only the view is reset; tab still holds "Y", so the next
                                // loadSubjectItems shows the badge again unless the server reports
                                // otherwise.
                                if (tab.getHasNew().equalsIgnoreCase("Y")) {//有最新信息
                                    finalItem.setBackgroundResource(R.mipmap.bg_subject_item);
                                    finalTv_new.setVisibility(View.GONE);
                                }
                            }
                        });
                        // Added before its layout params are read: View.inflate with a null root
                        // leaves none, and addView supplies the LinearLayout params the cast below
                        // needs.
                        ll_subject.addView(item);
                        // Outer cards get an 8dp edge margin. With three cards, index 0 gets a
                        // left margin and index 2 a right one; with one card only the left margin
                        // is set, because the i == 0 branch is taken first.
                        if (i == 0 || i == subjectTabs.size() - 1) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                            if (i == 0) {
                                layoutParams.leftMargin = DensityUtils.dp2px(8f);
                            } else {
                                if (i == subjectTabs.size() - 1) {
                                    layoutParams.rightMargin = DensityUtils.dp2px(8f);
                                }
                            }
                            item.setLayoutParams(layoutParams);
                        }
                    }
                    hsv.setVisibility(View.VISIBLE);
                } else {
                    // A null or empty body hides the whole strip.
                    hsv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                showLongToast(baseResponse.getMessage());
            }
        }), "getSubjectItems");
    }

    private void scheduleTaskTrigger() {
        //任务6待完成时，10秒后触发
        if (headerHolder != null && SessionUtil.hasPendingTask(6)) {
            // Posted on titleText so setUserVisibleHint can cancel it on the same view; if
            // headerHolder is still null, initView retries once the view exists.
            headerHolder.titleText.postDelayed(taskRunnable, 10000);
        }
    }

    private void initTabLayout() {
        tabLayout.setTextColors(0xFF8B8B8B, 0xFF000000);
        tabLayout.setUnderLineTabVisible(true);
        tabLayout.setSelectTextBold(true);
        tabLayout.setTabTextSize(DensityUtils.sp2px(14f));
        tabLayout.setTabIndicatorImg(R.mipmap.tab_indicator);
    }

    /**
     * Needs both a visible fragment and loaded tabs. It is called from setUserVisibleHint and from
     * populateTabs, so whichever of the two comes last sends the event.
     */
    private void trackFirstTab() {
        if (visibleToUser) {
            if (firstTabPending && learningTabs.size() > 0) {
                EventTracker.trackEventWithParams(hostContext, "tcbj_041", SessionUtil.getMenuParams(learningTabs.get(0).getModuleName()));
                firstTabPending = false;
            }
        }
    }

    private void showAdBanner() {
        // With no ads the banner is hidden and the click listener below is not installed.
        if (adInfos == null || adInfos.size() <= 0) {
            ad_banner_lyt.setVisibility(View.GONE);
            return;
        }
        // When the fragment is not attached, the banner is hidden and no click listener is set.
        boolean added = isAdded();
        if (added) {
            ad_banner_lyt.setVisibility(View.VISIBLE);
            ad_banner_lyt.setAdvertisingInfos(adInfos);
            ViewUtils.setViewHeightByRatioDeferred(ad_banner_lyt, 380f, 115f);
        } else {
            ad_banner_lyt.setVisibility(View.GONE);
            return;
        }
        // The listener reads adInfos at click time, so after a reload a position refers to the new
        // list.
        ad_banner_lyt.setOnBannerItemClickListener(new AdBannerLayout.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(int position) {
                ((BaseActivity) hostContext).handleBannerClick(adInfos.get(position), "tcbj_055");
            }
        });
    }

    /**
     * Throws away all tabs and pages and creates one tab and one LearningCirclesFragment per entry
     * of learningTabs, in the same order.
     */
    private void populateTabs() {
        pageFragments.clear();
        tabLayout.removeAllTabs();
        for (int index = 0; index < learningTabs.size(); index++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            LearningCirclesFragment fragment = LearningCirclesFragment.newInstance(learningTabs.get(index));
            pageFragments.add(fragment);
        }
        pagerAdapter.setTabs(learningTabs);
        pagerAdapter.setFragments(pageFragments);
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so switching tabs never destroys a page; with
        // 8 tabs, every page stays loaded.
        mViewPager.setOffscreenPageLimit(learningTabs.size());
        tabLayout.setIndicatorWidthWrapContent(true);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setPageTitleVisible(true);
        tabLayout.setUnderLineIndicatorHeightRate(0.5);
        // Up to five tabs use mode 1 and more use mode 0, so 5 tabs give 1 and 6 tabs give 0.
        if (learningTabs.size() <= 5) {
            tabLayout.setTabMode(1);
        } else {
            tabLayout.setTabMode(0);
        }

        // After a rebuild the pager goes back to the first page, which is then reported here
        // because onPageSelected does not fire for it.
        mViewPager.setCurrentItem(0);
        trackFirstTab();
    }

    private void loadLearningTabs(final boolean keepSelection) {
        // The store type picks the module filter; the request asks for up to 100 modules, sorted
        // ascending by sort.
        String moduleQuery = StoreInfo.isScsyb(storeInfo) ? "moduleType==app_article_sc" : "moduleType==app_article;channel.id==2";
        ApiRequests.searchLearningModules(moduleQuery, 100, "sort,asc", new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object apiResult) {
                ApiResult res = (ApiResult) apiResult;
                // A null or empty body leaves the current tabs and pages untouched.
                if (res.body() != null && ((ArrayList<LearningTab>) res.body()).size() > 0) {
                    if (learningTabs.size() > 0) {
                        // A changed list replaces the tabs and rebuilds every page.
                        if (!isSameTabList((ArrayList<LearningTab>) res.body())) {
                            learningTabs.clear();
                            learningTabs.addAll((ArrayList<LearningTab>) res.body());
                            populateTabs();
                        } else {
                            // Same list: a StoreInfoEvent (false) stops here. A pull-to-refresh
                            // (true) passes the refresh on to the visible page by enabling its
                            // refreshLayout and auto-refreshing it.
                            if (!keepSelection) return;
                            // The visible page is found by using the pager's current index into
                            // the adapter's fragment list, which populateTabs filled in tab order.
                            LearningCirclesFragment frag = (LearningCirclesFragment) pagerAdapter.getFragments().get(mViewPager.getCurrentItem());
                            if (frag != null) {
                                if (frag.refreshLayout != null) {
                                    frag.refreshLayout.setEnableRefresh(true);
                                    frag.refreshLayout.autoRefresh();
                                }
                            }
                        }
                    } else {
                        // First load: nothing to compare against, so the tabs are built directly.
                        learningTabs.addAll((Collection<LearningTab>) res.body());
                        populateTabs();
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                showLongToast(baseResponse.getMessage());
            }
        }),"getLearningTabs");
    }

    /**
     * Order matters: ids and module names, with case ignored, are compared position by position,
     * so [A, B] against [B, A] counts as different and triggers a rebuild.
     */
    private boolean isSameTabList(ArrayList<LearningTab> list2) {
        if (learningTabs.size() != list2.size()) return false;
        else {
            for (int i = 0; i < learningTabs.size(); i++) {
                if (learningTabs.get(i).getId() != list2.get(i).getId()) {
                    return false;
                }
                if (!learningTabs.get(i).getModuleName().equalsIgnoreCase(list2.get(i).getModuleName())) {
                    return false;
                }
            }
        }
        return true;
    }
}
