/*
 * Drives a member-facing screen that shows the account balance, banner ads, a block of three
 * lottery tasks, a tabbed list of daily tasks and a status strip, all reloaded by pull-to-refresh.
 * initData registers the refresh listener and then calls autoRefresh, so every loader runs once on
 * entry, with the member-info reload skipped on that first pass. The daily task response is
 * grouped by task type name into taskGroups and taskTypes. Tab selection copies one group into
 * currentTasks, the list the row adapter reads. Scroll requests made through scroll2BannerOrTask
 * are only stored, and are carried out after the next daily task response arrives. The
 * lotteryLoading and taskLoading flags drop a load call while the same request is still in flight.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ClerkTbStatusInfo;
import com.belrozo.memberapp.net.domian.DailyLotteryInfo;
import com.belrozo.memberapp.net.domian.DailyTaskInfo;
import com.belrozo.memberapp.net.domian.InteractionAdvertisingInfo;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.base.ItemViewAdapter;
import com.belrozo.memberapp.ui.index.activity.AccurateTouchUpNewActivity;
import com.belrozo.memberapp.ui.index.activity.SignDkActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.ui.me.activity.ShippingAddressSingleActivity;
import com.belrozo.memberapp.ui.view.AdBannerLayout;
import com.belrozo.memberapp.ui.view.AlertDialogFragment2;
import com.belrozo.memberapp.ui.view.LinearLayoutListView;
import com.belrozo.memberapp.ui.view.TitleBarHolder;
import com.belrozo.memberapp.ui.view.tablayout.TabLayout;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.SpUtils;
import com.belrozo.memberapp.utils.StatusBarUtils;
import com.belrozo.memberapp.utils.ViewUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.shizhefei.db.DBExecutor;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the three lottery task rows and the lottery button, all
 * dispatched through the onClick switch by view id.
 */
public class Interaction2Fragment extends BaseFragment implements View.OnClickListener {
    private TitleBarHolder titleBarHolder;

    @BindView(R.id.sv)
    protected ScrollView sv;

    @BindView(R.id.v_bg_interaction_top)
    protected View v_bg_interaction_top;

    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_my_tb)
    protected TextView tv_my_tb;

    @BindView(R.id.tv_details)
    protected TextView tv_details;

    @BindView(R.id.ll_yq_yes)
    protected LinearLayout ll_yq_yes;

    @BindView(R.id.ll_yq_no)
    protected LinearLayout ll_yq_no;

    @BindView(R.id.tv_point_to_yq)
    protected TextView tv_point_to_yq;

    @BindView(R.id.ll_tb_status)
    protected LinearLayout ll_tb_status;

    @BindView(R.id.tv_tb_overdue)
    protected TextView tv_tb_overdue;

    //广告
    @BindView(R.id.ad_banner_lyt)
    protected AdBannerLayout ad_banner_lyt;
    //任务
    @BindView(R.id.ll_task)
    protected LinearLayoutListView ll_task;
    @BindView(R.id.tablayout)
    protected TabLayout tabLayout;
    @BindView(R.id.v_daily_task)
    protected View v_daily_task;
    @BindView(R.id.v_mask)
    protected View v_mask;

    //抽奖
    @BindView(R.id.v_fl_lottery)
    protected View v_fl_lottery;
    @BindView(R.id.tv_lottery_desc)
    protected TextView tv_lottery_desc;
    @BindView(R.id.btn_lottery)
    protected Button btn_lottery;

    @BindView(R.id.v_task1)
    protected View v_task1;
    @BindView(R.id.iv_task1_finish)
    protected ImageView iv_task1_finish;
    @BindView(R.id.tv_task1_title)
    protected TextView tv_task1_title;
    @BindView(R.id.tv_task1_desc)
    protected TextView tv_task1_desc;
    @BindView(R.id.btn_go_1)
    protected Button btn_go_1;

    @BindView(R.id.v_task2)
    protected View v_task2;
    @BindView(R.id.iv_task2_finish)
    protected ImageView iv_task2_finish;
    @BindView(R.id.tv_task2_title)
    protected TextView tv_task2_title;
    @BindView(R.id.tv_task2_desc)
    protected TextView tv_task2_desc;
    @BindView(R.id.btn_go_2)
    protected Button btn_go_2;

    @BindView(R.id.v_task3)
    protected View v_task3;
    @BindView(R.id.iv_task3_finish)
    protected ImageView iv_task3_finish;
    @BindView(R.id.tv_task3_title)
    protected TextView tv_task3_title;
    @BindView(R.id.tv_task3_desc)
    protected TextView tv_task3_desc;
    @BindView(R.id.btn_go_3)
    protected Button btn_go_3;


    /**
     * Holds at most one dialog at a time; showDialog dismisses any previous one through
     * getLoadingDialog before creating a new one.
     */
    private AlertDialogFragment2 dialogFragment;

    private boolean initialized = false;


    /**
     * Cleared and refilled on each banner response. The same instance is handed to the banner
     * layout and indexed by click position, so both always refer to the same items.
     */
    private ArrayList<AdvertisingInfo> bannerList = new ArrayList<>();
    /**
     * Assigned only when the lottery response contains tasks. The lottery button click reads it
     * only when the button alpha is 1, and that alpha is set only later in the same response that
     * assigned this field.
     */
    private DailyLotteryInfo lotteryInfo;

    /**
     * The first refresh comes from autoRefresh right after the view is built, so loadMemberInfo
     * runs only from the second refresh onwards.
     */
    private boolean firstLoad = true;//标识是否是第一次加载
    private boolean dataLoaded = false;

    /**
     * Each entry is the list of tasks sharing one type name, in first-seen order. Positions match
     * taskTypes because tabs are rebuilt whenever the names or their count change.
     */
    private List<List<DailyTaskInfo>> taskGroups = new ArrayList<>();
    /**
     * This exact list instance is given to the adapter once in initView. It must be changed in
     * place with clear and addAll; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<DailyTaskInfo> currentTasks = new ArrayList<>();

    /**
     * Each entry is {type id as text, type name}. Element 0 becomes the tab tag and is what
     * findTaskTypeIndex matches. Element 1 is the tab label and is what hasTaskTypeChanged
     * compares.
     */
    private List<String[]> taskTypes = new ArrayList<>();
    private int selectedTabIndex;

    /**
     * Set by scroll2BannerOrTask and consumed by applyPendingScroll. A scroll asked for before the
     * tasks load therefore waits for the data.
     */
    private boolean scrollPending;
    private String pendingScrollKey;
    /**
     * Zero means not yet measured. The first row that has a description measures it after layout,
     * and later rows reuse the cached value.
     */
    private int taskTitleMaxWidth;

    /**
     * Guards loadLotteryTasks against overlapping calls from refresh and setUserVisibleHint. It is
     * cleared in both the success and failure callbacks.
     */
    private boolean lotteryLoading;
    /**
     * Same guard for loadDailyTasks, cleared in both callbacks together with finishing the refresh
     * spinner.
     */
    private boolean taskLoading;

    /**
     * Database handle passed to UserPermission.getUserPermission; in this class a level below 2
     * counts as no permission.
     */
    private DBExecutor permissionCache;
    /**
     * Counts re-runs of scrollToDailyTask. Starting at 1 and stopping once it reaches 6 allows
     * five delayed retries; it is not reset in this class.
     */
    private int scrollRetryCount = 1;

    /**
     * Serves both as dialog text and as a marker. showDialog compares its content with this string
     * to choose the positive button label and its action.
     */
    private String lotteryFinishMessage = "\n" +
            "恭喜你，完成3个任务获得1次抽奖机会\n";

    public static int TAB_INDEX;

    /**
     * Stores a per-member flag under a key built from the member id. loadTbStatus reads that flag
     * and, while it is set, keeps the invite row hidden. The call below hides the whole strip at
     * once.
     */
    @OnClick(R.id.tv_close_yq)//关闭我要邀请
    protected void handleCloseYq() {
        SpUtils.putBoolean(AppApplication.getInstance(), "IS_READ_TB_POSTPONE" + account.getMemberId(), true);
        updateTbStatusViews(false, true);
    }

    /**
     * Passes the permission cache and this fragment along to BaseActivity.go2ScanByAct.
     */
    @OnClick(R.id.tv_point_to_yq)//点此去邀请
    protected void handlePointToYq() {
        BaseActivity.go2ScanByAct(account, hostContext, permissionCache, this);
    }

    @OnClick(R.id.tv_to_tb_rule)//查看规则
    protected void handleToTbRule() {
        // Opens the rules article through UrlConfig.url in the shared web view activity.
        CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.url("https://www.memberapp.example/h5/article-4338"), "汤币章程", true, true, false);
    }

    /**
     * The listener must be registered before autoRefresh, otherwise the refresh triggered on entry
     * would run no loaders.
     */
    @Override
    protected void initData() {
        initialized = true;
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only the first call skips the reload, because firstLoad is cleared right after
                // it is read.
                if (!firstLoad) loadMemberInfo();
                firstLoad = false;

                loadBanners();//获取广告

                loadLotteryTasks();//获取抽奖任务

                // Only the daily task callbacks call finishRefresh, so the spinner stops when that
                // request ends, whatever state the other three loads are in.
                loadDailyTasks();//获取首页任务

                loadTbStatus();//获取汤币状态
            }
        });
        refreshLayout.autoRefresh();
    }

    /**
     * Each of the three task rows first records the same tracking event, using the row's current
     * title as the menu parameter, and then navigates.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_task1:
                EventTracker.trackEventWithParams(hostContext, "tcbj_064", SessionUtil.getMenuParams(tv_task1_title.getText().toString()));
                CommonWebViewActivity.actionIntent(hostContext, UrlConfig.getInviteMemberListUrl(8), "复购会员");
                break;
            case R.id.v_task2:
                EventTracker.trackEventWithParams(hostContext, "tcbj_064", SessionUtil.getMenuParams(tv_task2_title.getText().toString()));
                ((MainActivity) getActivity()).clickToOpenLZHealth();
                break;
            case R.id.v_task3:
                EventTracker.trackEventWithParams(hostContext, "tcbj_064", SessionUtil.getMenuParams(tv_task3_title.getText().toString()));
                BaseActivity.go2ScanCodeActivity(hostContext, null, null);
                break;
            case R.id.btn_lottery:
                // An alpha of exactly 1 is set only when all three lottery tasks show as finished;
                // otherwise it is 0.6 and a hint dialog appears instead. The exact float
                // comparison works because both values are assigned as literals.
                if (v.getAlpha() == 1) {
                    // The extras start with an ampersand, so the activity path is expected to
                    // already carry a query part. The auth token goes into the jwt parameter and a
                    // "#/" fragment is appended.
                    String url = lotteryInfo.getActivityMenuPath() + "&channelType=1&loginby=2&jwt=" + account.getAuthToken() + "#/";

                    CommonWebViewActivity.actionIntent(hostContext, url, null);
                } else {
                    showDialog("温馨提示", "\n需完成3个任务即可开启抽奖，100%中奖哦\n");
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * These tags match the ones given to the ProgressSubscriber calls in this class, so the
     * requests started here are unsubscribed before the views are released.
     */
    @Override
    public void onDestroyView() {
        SubscriptionRegistry.getInstance().unsubscribe("bannersByPage");
        SubscriptionRegistry.getInstance().unsubscribe("getAppSignActivity");
        SubscriptionRegistry.getInstance().unsubscribe("getActLotteryCombineTaskDetail");
        SubscriptionRegistry.getInstance().unsubscribe("getSignInfo");
        SubscriptionRegistry.getInstance().unsubscribe("toSign");
        SubscriptionRegistry.getInstance().unsubscribe("findEmployeeById");

        SubscriptionRegistry.getInstance().unsubscribe("getDailyTask");
        SubscriptionRegistry.getInstance().unsubscribe("getClerkTbStatus");
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses "KEYACCOUNT", the same key under which the account is put into the intents for the
        // sign-in and touch-up activities.
        outState.putSerializable("KEYACCOUNT", account);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_micro_store2;
    }

    @Override
    protected void initView(View rootView) {
        // Obtained first because the click handlers and the adapter set up below read permissions
        // from it.
        permissionCache = DBExecutor.getInstance(hostContext);

        titleBarHolder = new TitleBarHolder(rootView);
        titleBarHolder.rootLayout.setBackground(null);
        StatusBarUtils.fitStatusBar(titleBarHolder.rootLayout);
        titleBarHolder.leftView.setVisibility(View.INVISIBLE);
        titleBarHolder.titleView.setText(R.string.welfare);
        titleBarHolder.titleView.setTextColor(getResources().getColor(R.color.white));
        // Shows the cached balance at once; loadMemberInfo replaces it later if the fetched value
        // differs.
        tv_my_tb.setText(account.getAvailableMoney());
        tv_details.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_details.getPaint().setAntiAlias(true);
        tv_point_to_yq.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_point_to_yq.getPaint().setAntiAlias(true);

        v_task1.setOnClickListener(this);
        v_task2.setOnClickListener(this);
        v_task3.setOnClickListener(this);
        btn_lottery.setOnClickListener(this);

        // The adapter is created once and keeps a reference to currentTasks; later updates only
        // refill that list and call ll_task.refresh.
        ll_task.setAdapter(createTaskAdapter(currentTasks));
        setupTabLayout();

        // For an unbound account the mask returns true for every touch event. That consumes the
        // touch, so the views underneath get nothing and the permission prompt shows instead.
        if (!isAccountHasBind()) {
            v_mask.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    showWithoutPermission();
                    return true;
                }
            });
        }
    }

    /**
     * Builds the row adapter for the daily task list. bindView fills one recycled row from
     * tasks.get(i) and wires its click, reward and description behaviour.
     */
    private ItemViewAdapter createTaskAdapter(List<DailyTaskInfo> tasks) {
        return new ItemViewAdapter(hostContext, tasks) {
            @Override
            public View bindView(int i, View view) {
                DailyTaskInfo task = tasks.get(i);
                ImageView iv_head = view.findViewById(R.id.iv_head);
                TextView tv_title = view.findViewById(R.id.tv_title);
                RelativeLayout iv_tips = view.findViewById(R.id.iv_tips);
                TextView tv_desc = view.findViewById(R.id.tv_desc);
                TextView tv_target_num = view.findViewById(R.id.tv_target_num);
                Button btn_go = view.findViewById(R.id.btn_go);

                if (task != null) {
                    ImageLoader.loadImageWithoutContext(task.getTaskPic(), R.color.bg_gray_img_default, iv_head, false);

                    tv_title.setText(task.getTaskName());

                    tv_desc.setText(task.getTaskDesc());
                    // With a positive total the row shows progress, e.g. present 2 and total 5
                    // gives "2/5" after the label. The button text then depends on the show
                    // status: 0 uses the server text or a default, 1 offers a reward claim only
                    // for ENTITY gifts, and 2 shows done.
                    if (task.getTaskTotalNum() > 0) {
                        tv_target_num.setText("已完成：" + task.getTaskPresentNum() + "/" + task.getTaskTotalNum());

                        switch (task.getTaskShowStatus()) {
                            case 0:
                                if (!TextUtils.isEmpty(task.getButtonText()))
                                    btn_go.setText(task.getButtonText());
                                else
                                    btn_go.setText("去完成");
                                break;
                            case 1: {
                                if (!TextUtils.isEmpty(task.getAwardGiftType()) && task.getAwardGiftType().equalsIgnoreCase("ENTITY")) {//实物可领
                                    btn_go.setText("领取奖励");
                                } else
                                    btn_go.setText("已完成");
                                break;
                            }
                            case 2:
                                btn_go.setText("已完成");
                                break;
                        }
                    } else {
                        // With no total the progress line is hidden, and the button keeps its
                        // layout text unless the server supplies one.
                        tv_target_num.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(task.getButtonText()))
                            btn_go.setText(task.getButtonText());
                    }


                    //去完成
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tasks without jump content do nothing and are not tracked.
                            if (task.getTaskJumpContent() == null) return;
                            EventTracker.trackEventWithParams(context, "tcbj_054", SessionUtil.getMenuParams(task.getTaskName()));
                            // A claimable ENTITY reward takes precedence over the jump routing
                            // below. It opens the address screen when a positive award record id
                            // exists, and otherwise only shows a toast.
                            if (task.getTaskShowStatus() == 1 && !TextUtils.isEmpty(task.getAwardGiftType()) && task.getAwardGiftType().equalsIgnoreCase("ENTITY")) {
                                //奖励领取
                                if (task.getTaskAwardRecordId() > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("source", 2);
                                    bundle.putLong("member_id", account.getMemberId());
                                    bundle.putString("gift_id", String.valueOf(task.getTaskAwardRecordId()));
                                    ActivityNavigator.startActivity(context, ShippingAddressSingleActivity.class, bundle, "");
                                } else
                                    showLongToast("缺少奖励id");
                                return;
                            }

                            // Jump content is matched case-insensitively against fixed labels, and
                            // the first matching branch wins.
                            if (task.getTaskJumpContent().equalsIgnoreCase("积分页面")) {
                                BaseActivity.go2ScanByAct(account, context, permissionCache, Interaction2Fragment.this);
                            } else if (task.getTaskJumpContent().equalsIgnoreCase("考勤打卡")) {
                                Intent intent = new Intent(context, SignDkActivity.class);
                                intent.putExtra("KEYACCOUNT", account);
                                context.startActivity(intent);
                            } else if (task.getTaskJumpContent().equalsIgnoreCase("回访会员")) {
                                Intent intent = new Intent(context, AccurateTouchUpNewActivity.class);
                                intent.putExtra("KEYACCOUNT", account);
                                context.startActivity(intent);
                            } else if (task.getTaskJumpContent().equalsIgnoreCase("文章")) {
                                if (task.getExtInfo() != null) {
                                    // Prefers the explicit link; otherwise the URL is the web base
                                    // URL plus "h5/article-" plus the id. For example, id 12 gives
                                    // the base URL followed by "h5/article-12".
                                    String articleUrl = !TextUtils.isEmpty(task.getExtInfo().getLinkUrl()) ? task.getExtInfo().getLinkUrl() : UrlConfig.getWwwBaseUrl() + "h5/article-" + task.getExtInfo().getId();
                                    CommonWebViewActivity.actionIntent((BaseActivity) context, articleUrl, task.getTaskPic(), task.getTaskName(), task.getTaskDesc(), String.valueOf(task.getExtInfo().getId()), true);
                                }
                            } else if (task.getTaskJumpContent().equalsIgnoreCase("学习")) {
                                ((MainActivity) getActivity()).setCurFragmentById(R.id.btn_learning);
                            } else if (task.getTaskJumpContent().equalsIgnoreCase("健康顾问")) {
                                ((MainActivity) getActivity()).clickToOpenLZHealth();
                            } else if (task.getTaskJumpContent().equalsIgnoreCase("服务页")) {
                                ((MainActivity) getActivity()).setCurFragmentById(R.id.btn_customer);
                            } else if (task.getTaskJumpContent().equalsIgnoreCase("积分活动")) {
                                // The same level check guards the three permission-gated branches:
                                // a level below 2 shows the prompt and stops before any
                                // navigation.
                                if (2 > UserPermission.getUserPermission(permissionCache, "app_member_active")) {
                                    showWithoutPermission();
                                    return;
                                }
                                CommonWebViewActivity.actionIntentHttpsParams(context, UrlConfig.getProgramActivityUrl(account.getAuthToken(), null), "积分活动", true, false, false);
                            } else if (task.getTaskJumpContent().equalsIgnoreCase("汤币商城")) {
                                if (2 > UserPermission.getUserPermission(permissionCache, "app_clerk_order")) {
                                    showWithoutPermission();
                                    return;
                                }
                                CommonWebViewActivity.actionIntent(context, UrlConfig.getClerkShopUrl(), "汤币商城");
                            } else if (task.getTaskJumpContent().equalsIgnoreCase("优惠券核销")) {
                                if (2 > UserPermission.getUserPermission(permissionCache, "app_index_coupons")) {
                                    showWithoutPermission();
                                    return;
                                }
                                CommonWebViewActivity.actionIntent(context, UrlConfig.getCouponCardUrl(), "");
                            } else if (task.getTaskJumpContent().equalsIgnoreCase("推活动-专题活动")) {
                                CommonWebViewActivity.actionIntentHttpsParams(context, UrlConfig.getLiveBroadcastUrl(account.getAuthToken()) + "?tabId=3", "推活动", true, false, false);
                            } else if (task.getTaskJumpContent().equalsIgnoreCase("小程序")) {
                                // Opens the mini program by id, after BaseActivity.addParams2Url
                                // has processed the page path.
                                ActivityNavigator.openMiniProgram(context, task.getExtInfo().getMiniprogramId(), ((BaseActivity) getActivity()).addParams2Url(task.getExtInfo().getMiniprogramPath(), true, true));
                            } else if (task.getTaskJumpContent().equalsIgnoreCase("H5链接") || !TextUtils.isEmpty(task.getTaskJump())) {
                                CommonWebViewActivity.actionIntentHttpsParams(context, task.getTaskJump(), "", true, true, false);
                            }
                        }
                    });

                    //展开描述
                    if (!TextUtils.isEmpty(task.getTaskDescription())) {
                        if (taskTitleMaxWidth == 0) {
                            // The parent has no width until layout has run, so the measurement is
                            // posted. For example, a parent 1080 px wide at density 3 gives 1080 −
                            // 75 = 1005 px.
                            tv_title.post(new Runnable() {
                                @Override
                                public void run() {
                                    taskTitleMaxWidth = ((View) tv_title.getParent()).getWidth() - DensityUtils.dp2px(25);
                                    tv_title.setMaxWidth(taskTitleMaxWidth);
                                }
                            });
                        } else
                            tv_title.setMaxWidth(taskTitleMaxWidth);

                        iv_tips.setVisibility(View.VISIBLE);
                        iv_tips.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog("任务详情", "\n" + task.getTaskDescription() + "\n");
                            }
                        });
                    }
                }
                return view;
            }

            @Override
            public int getLayoutRes() {
                return R.layout.daily_task_item_layout;
            }
        };

    }


    @OnClick(R.id.tv_details)//汤币明细
    protected void toTombiDetails() {
        if (!isAccountHasBind()) return;
        EventTracker.trackEvent(hostContext, "tcbj_053");

        CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getPointsUrl(account.getAuthToken()), "汤币明细", true, true, false);
    }

    @OnClick(R.id.tv_to_tombi_mall)//去汤币商城
    protected void toTombiMall() {
        // Needs the clerk order permission at level 2 or above, the same check the task row uses
        // for its shop branch.
        if (2 > UserPermission.getUserPermission(permissionCache, "app_clerk_order")) {
            showWithoutPermission();
            return;
        }
        EventTracker.trackEvent(hostContext, "tcbj_045");

        CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getClerkShopUrl(), "汤币商城", true, true, false);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadLotteryTasks();
            loadDailyTasks();
        }
    }

    @Override
    protected void onLazyLoad() {

    }


    /**
     * Only records the request. The key is later matched against the type id in taskTypes, not the
     * label, and the scroll runs after the next daily task response.
     */
    public void scroll2BannerOrTask(String tabTitle) {
        scrollPending = true;
        pendingScrollKey = tabTitle;
    }

    //滑动到任务
    public void scroll2Task() {
        // Waits 500 ms for layout, then reads the block's window position and scrolls to that
        // absolute offset minus the status bar height.
        v_daily_task.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int[] location = new int[2];
                v_daily_task.getLocationInWindow(location);
                sv.post(new Runnable() {
                    @Override
                    public void run() {
                        sv.scrollTo(0, location[1] - StatusBarUtils.getStatusBarHeight());
                    }
                });
            }
        }, 500);
    }

    /**
     * Unlike scroll2Task this scrolls by a relative amount. For example, a view at window y 900
     * with a 60 px status bar scrolls by 840, leaving its top just below the status bar.
     */
    public void scroll2ViewTop(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int[] location = new int[2];
                view.getLocationInWindow(location);
                sv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.scrollBy(0, location[1] - StatusBarUtils.getStatusBarHeight());
                    }
                }, 50);
            }
        }, 500);
    }


    /**
     * The flag is cleared first, so each stored request runs once. A matching tab is selected only
     * while the task block is visible, and the scroll is attempted whether or not a tab matched.
     */
    private void applyPendingScroll() {
        if (scrollPending) {
            scrollPending = false;
            if (v_daily_task.getVisibility() == View.VISIBLE) {
                int index = findTaskTypeIndex(pendingScrollKey);
                pendingScrollKey = "";
                if (index >= 0) {
                    tabLayout.selectTab(tabLayout.getTab(index));
                }
            }
            scrollToDailyTask();
        }
    }


    /**
     * 获取会员基础信息
     */
    private void loadMemberInfo() {
        // Keeps the current auth token on the fetched account, persists the account, and replaces
        // the shared account field; the balance text is reset only when the value differs.
        ApiRequests.fetchAccount(account.getMemberId(), false, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                ApiResult<Account> apiResult = (ApiResult<Account>) response;
                if (apiResult.body() != null) {
                    Account acc = apiResult.body();
                    acc.setAuthToken(account.getAuthToken());
                    Account oldAccount = account;
                    Account.saveAccount(AppApplication.getInstance(), acc);
                    account = acc;

                    //判断积分有无变化
                    if (account.getAvailableMoney() != oldAccount.getAvailableMoney()) {
                        tv_my_tb.setText(account.getAvailableMoney());
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                showLongToast(response.getMessage());
            }
        }), "findEmployeeById");
    }

    /**
     * 获取banner
     */
    private void loadBanners() {
        // The list is cleared before refilling, so an empty or missing content list hides the
        // banner. On failure the list is left as it was.
        ApiRequests.getInteractionAdvertising(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dataLoaded = true;

                ApiResult<InteractionAdvertisingInfo> apiResult = (ApiResult<InteractionAdvertisingInfo>) response;

                bannerList.clear();
                if (apiResult.body() != null && apiResult.body().getContent() !=null && apiResult.body().getContent().size() > 0) {
                    bannerList.addAll(apiResult.body().getContent());
                }
                showBanners();
            }

            @Override
            public void onFailure(BaseResponse response) {
                dataLoaded = true;
                showLongToast(response.getMessage());
            }

        }), "bannersByPage");

    }


    //抽奖任务
    private void loadLotteryTasks() {
        // The flag is set before the request and cleared in both callbacks, so a call made while
        // one is pending returns without doing anything.
        if (lotteryLoading) return;
        lotteryLoading = true;
        ApiRequests.getDailyLottery(account.getMemberId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                lotteryLoading = false;
                ApiResult<DailyLotteryInfo> apiResult = (ApiResult<DailyLotteryInfo>) response;

                // The lottery block is shown only when the response has at least one task;
                // otherwise the whole block is hidden.
                if (apiResult.body() != null && apiResult.body().getTasks() != null && apiResult.body().getTasks().size() > 0) {
                    v_fl_lottery.setVisibility(View.VISIBLE);
                    lotteryInfo = apiResult.body();
                    tv_lottery_desc.setText(lotteryInfo.getDescription());
                    btn_lottery.setText(lotteryInfo.getButtonText());
                    // Only indexes 0 to 2 map to the three fixed rows; further tasks have no
                    // matching case and are not shown. A finished task hides its button and shows
                    // its finish icon.
                    for (int i = 0; i < lotteryInfo.getTasks().size(); i++) {
                        switch (i) {
                            case 0:
                                tv_task1_title.setText(lotteryInfo.getTasks().get(i).getTaskName());
                                tv_task1_desc.setText(lotteryInfo.getTasks().get(i).getTaskDesc());
                                btn_go_1.setText(lotteryInfo.getTasks().get(i).getButtonText());
                                boolean isFinished1 = lotteryInfo.getTasks().get(i).isCompleted();//是否完成
                                btn_go_1.setVisibility(isFinished1 ? View.INVISIBLE : View.VISIBLE);
                                iv_task1_finish.setVisibility(isFinished1 ? View.VISIBLE : View.INVISIBLE);

                                break;
                            case 1:
                                tv_task2_title.setText(lotteryInfo.getTasks().get(i).getTaskName());
                                tv_task2_desc.setText(lotteryInfo.getTasks().get(i).getTaskDesc());
                                btn_go_2.setText(lotteryInfo.getTasks().get(i).getButtonText());
                                boolean isFinished2 = lotteryInfo.getTasks().get(i).isCompleted();//是否完成
                                btn_go_2.setVisibility(isFinished2 ? View.INVISIBLE : View.VISIBLE);
                                iv_task2_finish.setVisibility(isFinished2 ? View.VISIBLE : View.INVISIBLE);

                                break;
                            case 2:
                                tv_task3_title.setText(lotteryInfo.getTasks().get(i).getTaskName());
                                tv_task3_desc.setText(lotteryInfo.getTasks().get(i).getTaskDesc());
                                btn_go_3.setText(lotteryInfo.getTasks().get(i).getButtonText());
                                boolean isFinished3 = lotteryInfo.getTasks().get(i).isCompleted();//是否完成
                                btn_go_3.setVisibility(isFinished3 ? View.INVISIBLE : View.VISIBLE);
                                iv_task3_finish.setVisibility(isFinished3 ? View.VISIBLE : View.INVISIBLE);
                                break;
                        }
                    }
                    //当前是否完成3个任务
                    if (iv_task1_finish.getVisibility() == View.VISIBLE
                            && iv_task2_finish.getVisibility() == View.VISIBLE
                            && iv_task3_finish.getVisibility() == View.VISIBLE) {
                        btn_lottery.setAlpha(1f);
                        // Shows at most once per member per day; see showLotteryFinishDialog.
                        showLotteryFinishDialog();
                    } else
                        btn_lottery.setAlpha(0.6f);

                } else
                    v_fl_lottery.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(BaseResponse response) {
                lotteryLoading = false;
                showLongToast(response.getMessage());
            }
        }), "getActLotteryCombineTaskDetail");
    }


    //汤币状态
    private void loadTbStatus() {
        // Picks one of three states. Zero points hides the strip. When isIsGetEquity is true, the
        // strip shows the invite row unless the member closed it. Otherwise the strip shows the
        // no-invite row with the point count.
        ApiRequests.fetchClerkTbStatus(account.getMemberId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                ApiResult<ClerkTbStatusInfo> clerkTbStatusInfoApiResult = (ApiResult<ClerkTbStatusInfo>) response;
                if (clerkTbStatusInfoApiResult.body() != null) {
                    if (clerkTbStatusInfoApiResult.body().getToCleanOrDelayPoints() == 0) {
                        updateTbStatusViews(false, false);
                    } else if (clerkTbStatusInfoApiResult.body().isIsGetEquity()) {
                        //未关闭过邀请提示时才显示
                        if (!SpUtils.getBoolean(AppApplication.getInstance(), "IS_READ_TB_POSTPONE" + account.getMemberId(), false)) {
                            updateTbStatusViews(true, true);
                        } else
                            updateTbStatusViews(false, true);
                    } else
                    {
                        // Resets the closed flag, so a later response with isIsGetEquity true
                        // shows the invite row again.
                        SpUtils.putBoolean(AppApplication.getInstance(), "IS_READ_TB_POSTPONE" + account.getMemberId(), false);
                        updateTbStatusViews(true, false);
                        tv_tb_overdue.setText(String.valueOf(clerkTbStatusInfoApiResult.body().getToCleanOrDelayPoints()));

                    }
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                showShortToast("汤币状态查询失败");
            }
        }), "getClerkTbStatus");
    }


    //日常任务列表
    private void loadDailyTasks() {
        // Same in-flight guard as the lottery load; the flag is cleared in both callbacks below.
        if (taskLoading) return;
        taskLoading = true;

        ApiRequests.fetchDailyTasks(account.getMemberId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.finishRefresh();
                taskLoading = false;

                ApiResult<ArrayList<DailyTaskInfo>> apiResult = (ApiResult<ArrayList<DailyTaskInfo>>) response;

                taskGroups.clear();
                currentTasks.clear();

                List<String[]> schedulingInfos = new ArrayList<>();

                // The raw list is also published in the static SessionUtil.dailyTasks, where other
                // code can read it.
                SessionUtil.dailyTasks = apiResult.body();

                if (SessionUtil.dailyTasks != null && SessionUtil.dailyTasks.size() > 0) {
                    // 按任务类型名称分组
                    for (DailyTaskInfo item : SessionUtil.dailyTasks) {
                        if (schedulingInfos.size() == 0) {
                            schedulingInfos.add(new String[]{String.valueOf(item.getTaskType()), item.getTaskTypeName()});
                            List<DailyTaskInfo> recordList = new ArrayList<>();
                            recordList.add(item);
                            taskGroups.add(recordList);
                        } else {
                            for (int i = 0; i < schedulingInfos.size(); i++) {
                                if (schedulingInfos.get(i)[1].equalsIgnoreCase(item.getTaskTypeName())) {
                                    List<DailyTaskInfo> recordList = taskGroups.get(i);
                                    recordList.add(item);
                                    break;
                                } else if (i == schedulingInfos.size() - 1) {
                                    schedulingInfos.add(new String[]{String.valueOf(item.getTaskType()), item.getTaskTypeName()});
                                    List<DailyTaskInfo> recordList = new ArrayList<>();
                                    recordList.add(item);
                                    taskGroups.add(recordList);
                                    break;
                                }
                            }
                        }
                    }

                    // Tabs are rebuilt and the selection reset to 0 only when the names or their
                    // count change. Otherwise the user's current tab is kept across refreshes.
                    if (hasTaskTypeChanged(schedulingInfos)) {
                        selectedTabIndex = 0;
                        taskTypes.clear();
                        taskTypes.addAll(schedulingInfos);
                        setupTabs();

                    }
                    // selectedTabIndex stays within range here because, when the tabs were not
                    // rebuilt, the group count equals the previous tab count.
                    currentTasks.addAll(taskGroups.get(selectedTabIndex));

                    if (taskGroups.size() > 0)
                        v_daily_task.setVisibility(View.VISIBLE);
                    else
                        v_daily_task.setVisibility(View.GONE);

                    applyPendingScroll();
                } else {
                    v_daily_task.setVisibility(View.GONE);
                }
                // Redraws from currentTasks in both branches; an empty response leaves
                // currentTasks cleared, so the list empties.
                ll_task.refresh();
            }

            @Override
            public void onFailure(BaseResponse response) {
                refreshLayout.finishRefresh();
                taskLoading = false;
                showLongToast(response.getMessage());
            }

        }), "getDailyTask");
    }

    private void setupTabLayout() {
        // Sets two ARGB colours, a gray and black, and converts 14 sp to pixels for the tab text
        // size.
        tabLayout.setTabColors(0xFF8B8B8B, 0xFF000000);

        tabLayout.setPadding(0, DensityUtils.dp2px(5), 0, 0);
        tabLayout.setUnderLineTabVisible(true);
        tabLayout.setSelectTextBold(true);
        tabLayout.setTabTextSize(DensityUtils.sp2px(14));
        tabLayout.setTabIndicatorImg(R.mipmap.tab_indicator);
    }


    //触发引导
    private void showLotteryFinishDialog() {
        // The key is per member, and the stored value is today's date string. The dialog appears
        // only when the stored date differs from today, and today's date is saved first.
        String saveKey = "SHOW_LOTTERY_TASK_FINISH_DIALOG_TIME" + account.getMemberId();

        String spTime = DateUtils.getTodayString();
        if (!spTime.equalsIgnoreCase(SpUtils.getString(saveKey, ""))) {
            //保存当次日期 作为新的提示标记
            SpUtils.putString(saveKey, spTime);
            showDialog("温馨提醒", lotteryFinishMessage);
        }
    }


    /**
     * Scrolls to the banner when it is visible, and then does not retry. Otherwise, with the task
     * block visible, it scrolls only while the view is still at the top, and re-runs every 500 ms
     * until scrollRetryCount reaches 6.
     */
    private void scrollToDailyTask() {
        if (ad_banner_lyt.getVisibility() == View.VISIBLE) {
            scroll2ViewTop(ad_banner_lyt);
        } else if (v_daily_task.getVisibility() == View.VISIBLE) {
            if (sv.getScrollY() == 0)
                scroll2ViewTop(v_daily_task);

            v_daily_task.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollRetryCount < 6) {
                        scrollRetryCount++;
                        scrollToDailyTask();
                    }
                }
            }, 500);
        }
    }

    private void showBanners() {
        // isAdded keeps resource and host access away from a detached fragment. The height is set
        // from the ratio 3.51485 to 1 after layout.
        if (bannerList != null && bannerList.size() > 0 && isAdded()) {
            ad_banner_lyt.setVisibility(View.VISIBLE);
            ad_banner_lyt.setAdvertisingInfos(bannerList);
            ViewUtils.setViewHeightByRatioDeferred(ad_banner_lyt, 3.51485f, 1);
            ad_banner_lyt.setOnBannerItemClickListener(new AdBannerLayout.OnBannerItemClickListener() {
                @Override
                public void onBannerItemClick(int position) {
                    ((BaseActivity) hostContext).handleBannerClick(bannerList.get(position), "tcbj_046");
                }
            });
        } else
            ad_banner_lyt.setVisibility(View.GONE);
    }


    /**
     * Rebuilds every tab from taskTypes with the type id as tag and the name as text. Up to five
     * tabs use mode 1 and more than five use mode 0.
     */
    private void setupTabs() {
        tabLayout.removeAllTabs();
        for (String[] tabInfo : taskTypes) {
            tabLayout.addTab(tabLayout.newTab()
                    .setTag(tabInfo[0])
                    .setText(tabInfo[1]));
        }
        tabLayout.setIndicatorWidthWrapContent(true);
        tabLayout.setPageTitleVisible(true);
        tabLayout.setUnderLineIndicatorHeightRate(0.5);
        if (tabLayout.getTabCount() <= 5)
            tabLayout.setTabMode(1);
        else
            tabLayout.setTabMode(0);

        tabLayout.refreshTabs();

        // 添加Tab切换监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabIndex = tab.getPosition();
                currentTasks.clear();
                currentTasks.addAll(taskGroups.get(tab.getPosition()));
                ll_task.refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Dismisses with state loss allowed, so it can run after the state is saved, and clears the
     * field.
     */
    private void getLoadingDialog() {
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
        }
    }


    /**
     * Any open dialog is closed first. When the content equals lotteryFinishMessage, the positive
     * button reads "去抽奖" and calls onClick on the lottery button. At that point the button's alpha
     * is already 1, so the lottery page opens.
     */
    private void showDialog(String title, final String content) {
        getLoadingDialog();

        dialogFragment = new AlertDialogFragment2(false);
        dialogFragment.setTitleText(title)
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(getResources().getColor(R.color.red_yellow))
                .setText(content)
                .setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30))
                .setGravity(Gravity.LEFT)
                .setIconVisibility(View.GONE)
                .setBtnFullWidth(true)
                .setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50)
                .setCloseButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLoadingDialog();
                    }
                })
                .setPositiveButtonListener(content.equalsIgnoreCase(lotteryFinishMessage) ? "去抽奖" : hostContext.getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getLoadingDialog();
                                if (content.equalsIgnoreCase(lotteryFinishMessage))
                                    Interaction2Fragment.this.onClick(btn_lottery);
                            }
                        }
                );
        // commitAllowingStateLoss lets the dialog be added even if the fragment's state was
        // already saved.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(dialogFragment, dialogFragment.getTag()).commitAllowingStateLoss();

    }

    /**
     * Matches on the type id (element 0) case-insensitively and returns -1 when nothing matches,
     * in which case applyPendingScroll leaves the tab unchanged.
     */
    private int findTaskTypeIndex(String tag) {
        for (int i = 0; i < taskTypes.size(); i++) {
            if (taskTypes.get(i)[0].equalsIgnoreCase(tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares the count first and then the names in order; type ids are not compared. For
     * example, [A, B] against [B, A] counts as changed.
     */
    private boolean hasTaskTypeChanged(List<String[]> newTypes) {
        if (taskTypes.size() != newTypes.size()) {
            return true;
        } else {
            for (int i = 0; i < taskTypes.size(); i++) {
                if (!taskTypes.get(i)[1].equalsIgnoreCase(newTypes.get(i)[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Switches the top background together with the strip. The inviteYes choice between the two
     * rows applies only when show is true; hiding leaves those rows as they were.
     */
    private void updateTbStatusViews(boolean show, boolean inviteYes) {
        v_bg_interaction_top.setBackgroundResource(show ? R.mipmap.bg_interaction_top2 : R.mipmap.bg_interaction_top);
        ll_tb_status.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            ll_yq_yes.setVisibility(inviteYes ? View.VISIBLE : View.GONE);
            ll_yq_no.setVisibility(inviteYes ? View.GONE : View.VISIBLE);
        }
    }
}
