package com.belrozo.memberapp.ui.index.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.model.RefreshEvent3;
import com.belrozo.memberapp.model.PermissionRefreshEvent;
import com.belrozo.memberapp.model.AccountUpdateEvent;
import com.belrozo.memberapp.model.StoreInfoEvent;
import com.belrozo.memberapp.model.AccountEvent;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.adapter.FeatureItemAdapter;
import com.belrozo.memberapp.domian.MemberRecord;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.Msg;
import com.belrozo.memberapp.net.domian.ProtocolLogResult;
import com.belrozo.memberapp.net.domian.QRCodeAct;
import com.belrozo.memberapp.net.domian.StoreActivityResult;
import com.belrozo.memberapp.net.domian.TodayTbInfo;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.index.activity.ClerkIntegralActActivity;
import com.belrozo.memberapp.ui.index.activity.PushActActivity;
import com.belrozo.memberapp.ui.index.activity.QuickExchangeEnterNumberActivity;
import com.belrozo.memberapp.ui.index.activity.UserMsgCenterActivity;
import com.belrozo.memberapp.ui.interaction.activity.MyAchActivity;
import com.belrozo.memberapp.ui.interaction.activity.PersonalAchActivity;
import com.belrozo.memberapp.ui.interaction.activity.StoreManagerManagermentActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.me.activity.PerfectDataActivity;
import com.belrozo.memberapp.ui.view.AdBannerLayout;
import com.belrozo.memberapp.ui.view.AlertDialogActiveFuCodeDeclareFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.TitleBarHolder;
import com.belrozo.memberapp.utils.ViewUtils;
import com.belrozo.memberapp.utils.SpUtils;
import com.belrozo.memberapp.utils.LogUtils;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.StatusBarUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab of the member app: builds the sale and service grids from per-feature permission
 * levels, shows the clerk's balance and achievements, banners and the unread message badge, and
 * opens each feature's screen on click.
 */
public class IndexFragment extends BaseFragment {

    public static int TAB_INDEX = 0;
    private boolean isClerk;
    private ArrayList<AdvertisingInfo> bannerList = new ArrayList<>();

    /**
     * 销售
     */
    private List<MemberRecord> saleItems;
    private FeatureItemAdapter saleAdapter;
    /**
     * 主要功能
     */
    private List<MemberRecord> serviceItems;
    private FeatureItemAdapter serviceAdapter;

    /**
     * 未读消息管理
     */
    private com.shizhefei.db.DBExecutor unreadStore;

    private TitleBarHolder headerViews;

    private AlertDialogActiveFuCodeDeclareFragment fuCodeDialog;

    private AlertDialogFragment protocolDialog;

    private boolean protocolAgreed;

    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.ad_banner_lyt)
    protected AdBannerLayout ad_banner_lyt;
    @BindView(R.id.ll_my_syyj)
    protected View ll_my_syyj;
    @BindView(R.id.btn_goto_mytb1)
    protected LinearLayout btn_goto_mytb1;
    @BindView(R.id.btn_goto_mytb2)
    protected LinearLayout btn_goto_mytb2;
    @BindView(R.id.gv_sale)
    protected GridView gv_sale;
    @BindView(R.id.gv_service)
    protected GridView gv_service;
    @BindView(R.id.tv_service_utils)
    protected TextView tv_service_utils;
    @BindView(R.id.tv_sale_utils)
    protected TextView tv_sale_utils;
    @BindView(R.id.tv_my_tb)
    protected TextView tv_my_tb;
    @BindView(R.id.tv_today_tb)
    protected TextView tv_today_tb;
    @BindView(R.id.tv_prod_integral)
    protected TextView tv_prod_integral;
    @BindView(R.id.tv_integral_times)
    protected TextView tv_integral_times;
    @BindView(R.id.tv_custom_num)
    protected TextView tv_custom_num;
    @BindView(R.id.tv_new_custom)
    protected TextView tv_new_custom;

    private boolean isUpdateUserInfo = true;// 是否需要更新用户信息，ture：需要，false:不需要

    // 视图初始化完成后才允许自动刷新
    private boolean viewReady = false;

    /**
     * 查询我的业绩
     */
    @OnClick(R.id.my_achievements)
    protected void gotoMyAchievements() {
        if (!isAccountHasBind()) return;

        // Opening achievements needs a bound account, and the account is passed under
        // "KEYACCOUNT".
        Intent intent = new Intent(getActivity(), MyAchActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        hostContext.startActivity(intent);
    }


    @OnClick(R.id.my_goto_shop)
    protected void gotoTbShop() {
        // Permission levels are compared as numbers: a level of 1 only makes an entry visible,
        // while opening it needs 2 or more. The same "2 >" test guards every feature click below.
        if (2 > UserPermission.getUserPermission(unreadStore, "app_clerk_order")) {
            showWithoutPermission();
            return;
        }

        CommonWebViewActivity.actionIntent(hostContext, UrlConfig.getClerkShopUrl(),
                "汤币商城");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_plus;
    }

    @Override
    protected void initData() {
        unreadStore = com.shizhefei.db.DBExecutor.getInstance(getSafeContext());

        //销售区域
        saleItems = new ArrayList<>();
        saleAdapter = new FeatureItemAdapter(hostContext, saleItems);
        gv_sale.setAdapter(saleAdapter);
        gv_sale.setOnItemClickListener(saleItemClickListener);

        //主要功能区域
        serviceItems = new ArrayList<>();
        serviceAdapter = new FeatureItemAdapter(hostContext, serviceItems);
        gv_service.setAdapter(serviceAdapter);
        gv_service.setOnItemClickListener(serviceItemClickListener);

        // A pull-to-refresh reloads the account, the banners and a clerk's achievements and today's
        // coins, then calls finishRefresh() at once, without waiting for any request to finish.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //首页刷新的时候，更新个人信息
                refreshAccount();
                loadBanners();
                loadClerkAchievements();
                loadTodayTb();
                refreshLayout.finishRefresh();
            }
        });

        // Yygw accounts cannot pull to refresh, which also stops loadBanners and refreshAccount
        // from running through this listener.
        if (Account.isYygw(account)) {
            refreshLayout.setEnableRefresh(false);//禁止下拉刷新
        }

        //连锁管理员重命名
        if (Account.isChainManagement(account)) {
            tv_sale_utils.setText("管理工具");
            tv_service_utils.setText("数据统计");
        }

        // Menus are built right away only when the launching intent set isUpdateUserInfo to false.
        // Otherwise they wait for a PermissionRefreshEvent.
        if (!isUpdateUserInfo) {
            rebuildMenus();
        }


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.hostContext = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancels in-flight requests by tag so callbacks do not touch views after they are
        // destroyed. findEmployeeById, getClerkAch and getTodayTb are not cancelled here.
        SubscriptionRegistry.getInstance().unsubscribe("queryQRCodeAct");
        SubscriptionRegistry.getInstance().unsubscribe("bannersByPage");
        SubscriptionRegistry.getInstance().unsubscribe("findStoreActivityByOrgAndChannelType");
        SubscriptionRegistry.getInstance().unsubscribe("queryProtocolLog");
        SubscriptionRegistry.getInstance().unsubscribe("updateProtocolLog");
        SubscriptionRegistry.getInstance().unsubscribe("leScanApitenantRegister");
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent3 event) {
        super.onEventMainThread(event);

        updateUnreadBadge();

    }

    @Override
    protected void onLazyLoad() {
        // A lazy load only triggers the refresh layout when the view is ready, and loading then
        // goes through the pull-to-refresh listener.
        if (viewReady) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUnreadBadge();
    }

    private void markSelfPointsBadge() {
        ApiRequests.createQRCode(account.getMemberId(), "zzjf", new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null && ((QRCodeAct) result.body()).getZzjf() != null && ((QRCodeAct) result.body()).getZzjf().size() > 0) {
                    //判断是否有活动
                    List<QRCodeAct.ZZJF> zzjf = ((QRCodeAct) result.body()).getZzjf();
                    // Only the first zzjf record's hasActivity flag is checked, compared as a
                    // string and ignoring case.
                    if ("true".equalsIgnoreCase(zzjf.get(0).getHasActivity()) && serviceItems != null && serviceItems.size() > 0) {
                        for (int i = 0; i < serviceItems.size(); i++) {
                            //获取元素项名称
                            if (serviceItems.get(i).getName().equals("自助积分码")) {
                                serviceItems.get(i).setShowTag(true);
                                serviceItems.get(i).setTagText("红包");
                                serviceAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse errorResponse) {
                LogUtils.error("queryQRCodeAct", "error:" + errorResponse.getMessage());
            }
        }), "queryQRCodeAct");
    }

    @Override
    @SuppressLint("Range")
    protected void initView(View view) {
        isClerk = Account.isClerkOrStoreManager(account);

        headerViews = new TitleBarHolder(view);
        // solve the transcluent problem
        StatusBarUtils.fitStatusBar(headerViews.titleView);

        headerViews.leftLayout.setOnClickListener(topBarClickListener);
        headerViews.leftIcon.setVisibility(View.INVISIBLE);
        headerViews.avatar.setVisibility(View.VISIBLE);
        loadAvatar();
        headerViews.titleText.setVisibility(View.VISIBLE);

        String orgName = Account.getOrgName(account, storeInfo);
        headerViews.titleText.setText(TextUtils.isEmpty(orgName) ? "未绑定" : orgName);

        headerViews.rightView.setVisibility(View.INVISIBLE);
        headerViews.msgIcon.setImageResource(R.mipmap.icon_msg);
        headerViews.msgIcon.setOnClickListener(topBarClickListener);
        headerViews.msgIcon.setVisibility(View.VISIBLE);

        headerViews.serviceIcon.setImageResource(R.mipmap.icon_kf);
        headerViews.serviceIcon.setOnClickListener(topBarClickListener);
        headerViews.serviceIcon.setVisibility(View.VISIBLE);

        headerViews.scanIcon.setImageResource(R.mipmap.icon_scan);
        headerViews.scanIcon.setOnClickListener(topBarClickListener);
        headerViews.scanIcon.setVisibility(View.VISIBLE);

        headerViews.leftIcon.setVisibility(View.GONE);

        setupHeaderIfReady();
        // Set only after the header is bound, so onLazyLoad does not start a refresh before the
        // views exist.
        viewReady = true;
        // This reads the hosting activity's intent, not the fragment arguments. When the extra is
        // missing the flag becomes false, while an intent with no extras at all leaves it at its
        // default of true. It is read after initView, which initData depends on.
        Bundle arguments = getActivity().getIntent().getExtras();
        if (arguments != null) {
            isUpdateUserInfo = arguments.getBoolean("isUpdateUserInfo", false);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        super.onEventMainThread(event);
        // The role is only re-checked while the user is not yet a clerk. Becoming one binds the
        // header and starts a refresh, while losing the role is never picked up here.
        if (!isClerk) {
            isClerk = Account.isClerkOrStoreManager(account);
            if (isClerk) {
                setupHeaderIfReady();
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * 获取banner
     */
    private void loadBanners() {
        // Banner paging: the first page holds up to 10 items. A failure clears lazyLoaded, so the
        // next lazy load can try again.
        ApiRequests.queryAdvertising(1, 0, 10, new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                lazyLoaded = true;
                ApiResult result = (ApiResult) data;
                // The list is cleared before it is filled, so an empty or null result hides the
                // banner instead of keeping old items.
                bannerList.clear();
                if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                    bannerList.addAll((Collection<? extends AdvertisingInfo>) (result.body()));
                }
                showBanners();
            }

            @Override
            public void onFailure(BaseResponse errorResponse) {
                lazyLoaded = false;
                showLongToast(errorResponse.getMessage());
            }
        }), "bannersByPage");
    }

    /**
     * 刷新个人信息
     */
    private void refreshAccount() {
        ApiRequests.fetchAccount(account.getMemberId(), false, new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null) {
                    Account newAccount = (Account) result.body();
                    // The employee lookup carries no token, so the current session token is copied
                    // onto the new account before it is saved and replaces the field.
                    newAccount.setAuthToken(account.getAuthToken());
                    Account oldAccount = account;
                    Account.saveAccount(AppApplication.getAppContext(), newAccount);
                    account = newAccount;
                    // The avatar and balance are compared by reference with "!=", not with equals,
                    // so a fresh response usually counts as changed and reloads or redraws.
                    if (newAccount.getHeadimg() != oldAccount.getHeadimg()) {
                        loadAvatar();
                    }
                    if (isClerk && newAccount.getAvailableMoney() != oldAccount.getAvailableMoney()) {
                        tv_my_tb.setText(account.getAvailableMoney());
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse errorResponse) {
                showLongToast(errorResponse.getMessage());
            }
        }), "findEmployeeById");
    }

    private void setupHeaderIfReady() {
        // Clerks and unbound accounts both get the balance header. For an unbound account,
        // getAvailableMoney is shown as-is.
        if (isClerk || Account.isUnBind(account)) {
            bindHeaderViews();
        }
    }

    /**
     * Returns early for non-clerks, whose header has no achievement counters.
     */
    private void loadClerkAchievements() {

        if (!isClerk) {
            return;
        }
        // Queries the current month's achievements. The date string gets "-1" appended, and only
        // the first record fills the four counters.
        ApiRequests.getMonthClerkTotal(account.getMemberId(), "", account.getMemberId(),
                !TextUtils.isEmpty(account.getOrgId()) ? account.getOrgId() : "",
                DateUtils.formatYearMonthDate(new Date()) + "-1", 1, 1, 10,
                new ProgressSubscriber<>(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        ApiResult result = (ApiResult) data;
                        if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                            AchInfo achInfo = ((AchInfo) ((ArrayList) result.body()).get(0));

                            //店员年产品积分
                            tv_prod_integral.setText(achInfo.getTotalPoints());

                            //店员积分累计数量
                            tv_integral_times.setText(achInfo.getNumTotalPoint());

                            //店员累计为多少名顾客服务
                            tv_custom_num.setText(achInfo.getNumTotal());

                            //店员累计服务新顾客
                            tv_new_custom.setText(achInfo.getNumNewMember());

                        }
                    }

                    @Override
                    public void onFailure(BaseResponse errorResponse) {
                        dismissProgressDialog();
                        showShortToast(errorResponse.getMessage());
                    }
                }), "getClerkAch");
    }

    private void loadTodayTb() {

        if (!isClerk) {
            return;
        }

        ApiRequests.getTodayTbInfo(account.getMemberId(), new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                    // Only the first record's points for today are shown, converted with
                    // String.valueOf.
                    tv_today_tb.setText(String.valueOf(((TodayTbInfo) ((ArrayList) result.body()).get(0)).getTbTodayPoints()));
                }
            }

            @Override
            public void onFailure(BaseResponse errorResponse) {
                showLongToast(errorResponse.getMessage());
            }
        }), "getTodayTb");
    }

    private void showBanners() {
        // isAdded guards against a response that arrives after the fragment has detached.
        if (bannerList != null && bannerList.size() > 0 && isAdded()) {
            ad_banner_lyt.setVisibility(View.VISIBLE);
            ad_banner_lyt.setAdvertisingInfos(bannerList);
            // Sets the banner height from its width at a 2.37 to 1 ratio, so a 1080 px wide banner
            // is about 456 px tall.
            ViewUtils.setViewHeightByRatio(ad_banner_lyt, 2.37f, 1.0f);
            ad_banner_lyt.setOnBannerItemClickListener(new AdBannerLayout.OnBannerItemClickListener() {
                @Override
                public void onBannerItemClick(int pos) {
                    ((BaseActivity) hostContext).handleBannerClick(bannerList.get(pos), "tcbj_031");
                }
            });
        } else {
            ad_banner_lyt.setVisibility(View.GONE);
        }
    }

    private void openFuCodeScanner() {
        Bundle bundle = new Bundle();
        // Scan mode 14 opens the fu-code activation scanner, passing the account under
        // "KEYACCOUNT" as the other scanners here do.
        bundle.putInt("scan_code", 14);
        bundle.putSerializable("KEYACCOUNT", account);
        ActivityNavigator.startWithBundle(hostContext, ScanCodeActivity.class, bundle, "");
    }

    private void openProductScanner() {
        Bundle bundle = new Bundle();
        // Scan mode 7 opens the product lookup scanner.
        bundle.putInt("scan_code", 7);
        bundle.putSerializable("KEYACCOUNT", account);
        ActivityNavigator.startWithBundle(hostContext, ScanCodeActivity.class, bundle, "");
    }

    private void scanForIntegral() {

        EventTracker.trackEvent(hostContext, "tcbj_017");

        BaseActivity.go2ScanByAct(account, hostContext, unreadStore, this);
    }

    private void activateFuCode() {
        // Once the user has chosen never to see the declaration again, activation goes straight to
        // the scanner.
        if (SpUtils.getBoolean(hostContext, "IS_NEVER_SHOW_ACTIVE_FUCODE_DECLARE", false)) {
            openFuCodeScanner();
        } else {
            showFuCodeDeclareDialog();
        }
    }

    private void showFuCodeDeclareDialog() {
        // The dialog is only shown while the activity is alive. isDestroyed exists only from API
        // 17, hence the version check.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getActivity().isDestroyed()) {
                return;
            }
        }

        // Any earlier declaration dialog is dismissed first, so only one can be on screen.
        if (fuCodeDialog != null) {
            fuCodeDialog.dismissAllowingStateLoss();
            fuCodeDialog = null;
        }

        fuCodeDialog = new AlertDialogActiveFuCodeDeclareFragment();
        fuCodeDialog.setPaddingLeftAndRight(DensityUtils.dp2px(30))
                .setTitleText("激活福码说明").setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_22)).setTitleTypeface(Typeface.NORMAL)
                .setIconVisibility(View.GONE)
                .setText(getString(R.string.active_fucode_tips))
                .setText2(getString(R.string.active_fucode_tips2))
                .setGravity(Gravity.LEFT)
                .setLineSpacing(DensityUtils.dp2px(5), 1.0f)
                .setCancelableByUser(true)
                .setBtnVertical()
                .setPositiveButtonListener(getString(R.string.go_active), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Saves the "never show again" checkbox only when the user goes on to
                        // activate, so cancelling keeps the prompt.
                        SpUtils.putBoolean(hostContext, "IS_NEVER_SHOW_ACTIVE_FUCODE_DECLARE", fuCodeDialog.getCheckBoxSelect());
                        openFuCodeScanner();
                        fuCodeDialog.dismissAllowingStateLoss();
                        fuCodeDialog = null;
                    }
                })
                .setNegativeButtonListener2(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fuCodeDialog.dismissAllowingStateLoss();
                        fuCodeDialog = null;
                    }
                });

        // The dialog is added through a transaction rather than show(), as a fragment whose tag is
        // null at this point.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(fuCodeDialog, fuCodeDialog.getTag()).commitAllowingStateLoss();
    }

    private void bindHeaderViews() {
        tv_my_tb.setText(account.getAvailableMoney());

        btn_goto_mytb1.setOnClickListener(topBarClickListener);
        btn_goto_mytb2.setOnClickListener(topBarClickListener);
    }

    private void loadAvatar() {
        // An empty URL makes the loader fall back to the default avatar.
        ImageLoader.loadImage(hostContext,
                account != null && !TextUtils.isEmpty(account.getHeadimg()) ? account.getHeadimg() : "",
                R.mipmap.pic_member_class_avator, headerViews.avatar);
    }

    View.OnClickListener topBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btn_goto_mytb1:
                case R.id.btn_goto_mytb2:
                    if (!isAccountHasBind()) return;
                    CommonWebViewActivity.actionIntentHttpsParams(hostContext,
                            UrlConfig.getPointsUrl(account.getAuthToken()), "汤币明细", true, true, false);
                    break;
                case R.id.ll_title_left:
                    if (!isAccountHasBind()) return;
                    PerfectDataActivity.actionIntent(hostContext, account);
                    break;

                case R.id.title_right_iv://消息
                    EventTracker.trackEvent(hostContext, "tcbj_030");
                    UserMsgCenterActivity.actionIntent(hostContext, account);
                    // Opening the message center marks every Msg as read locally and hides the
                    // badge before the new screen loads.
                    unreadStore.deleteAll(Msg.class);
                    headerViews.msgBadge.setVisibility(View.INVISIBLE);

                    break;
                case R.id.title_right_iv2://客服
                    EventTracker.trackEvent(hostContext, "tcbj_029");

                    // A missing account means the session has expired: log out, open login, and
                    // close every other activity.
                    if (account == null) {
                        SessionUtil.logout();
                        LoginActivity.reLogin(hostContext, "登录身份验证信息过期，请重新登录");
                        AppApplication.getInstance().finishOtherActivities(LoginActivity.class);
                        return;
                    }

                    String serviceChatUrl = UrlConfig.getServiceChatUrl(account);

                    CommonWebViewActivity.actionNoUrlParameterIntent(hostContext, serviceChatUrl, "", true);

                    break;

                case R.id.title_right_iv3://扫码
                    if (!isAccountHasBind()) return;

                    EventTracker.trackEvent(hostContext, "tcbj_028");

                    Bundle bundle1 = new Bundle();
                    // Scan mode 15 is the title-bar scanner.
                    bundle1.putInt("scan_code", 15);
                    bundle1.putSerializable("KEYACCOUNT", account);

                    ActivityNavigator.startWithBundle(hostContext, ScanCodeActivity.class, bundle1, "");

                    break;
            }
        }
    };

    private void rebuildMenus() {
        //销售工具
        buildSaleMenu();

        //主要功能
        buildServiceMenu();

    }

    private void buildSaleMenu() {

        // Cleared before rebuilding so permission changes do not duplicate entries. The add calls
        // below still assume the list exists, which initData ensures.
        if (saleItems != null) {
            saleItems.clear();
        }

        // Entries appear in this order when their permission level is above 0. Chain managers get
        // sales data and activity statistics in the service grid instead of "我的收益" and the
        // sale-grid statistics.
        if (UserPermission.getUserPermission(unreadStore, "app_goods_promotion") > 0) {
            MemberRecord member = new MemberRecord();
            member.setIconRes(String.valueOf(R.mipmap.icon_index_push_prod));
            member.setName("推商品");
            member.setShowTag(true);
            member.setTagText("HOT");
            saleItems.add(member);
        }
        if (UserPermission.getUserPermission(unreadStore, "app_direct_brocast") > 0) {
            MemberRecord member = new MemberRecord();
            member.setIconRes(String.valueOf(R.mipmap.icon_index_push_live));
            member.setName("推活动");
            saleItems.add(member);
        }
        if (UserPermission.getUserPermission(unreadStore, "app_productm") > 0) {
            MemberRecord member = new MemberRecord();
            member.setIconRes(String.valueOf(R.mipmap.icon_index_prod_manage));
            member.setName("商品管理");
            saleItems.add(member);
        }
        if (UserPermission.getUserPermission(unreadStore, "app_store_order") > 0) {
            MemberRecord member = new MemberRecord();
            member.setIconRes(String.valueOf(R.mipmap.icon_index_store_order));
            member.setName("O2O订单");
            saleItems.add(member);
        }
        if (UserPermission.getUserPermission(unreadStore, "app_sale_summary") > 0 && !Account.isChainManagement(account)) {
            MemberRecord member = new MemberRecord();
            member.setIconRes(String.valueOf(R.mipmap.icon_index_my_earnings));
            member.setName("我的收益");
            member.setShowTag(true);
            member.setTagText("HOT");
            saleItems.add(member);
        }

        if (UserPermission.getUserPermission(unreadStore, "app_store_apply") > 0) {
            MemberRecord member = new MemberRecord();
            member.setIconRes(String.valueOf(R.mipmap.icon_index_open_sh));
            member.setName("开通商户");
            saleItems.add(member);
        }
        if (UserPermission.getUserPermission(unreadStore, "app_order_summary") > 0 && !Account.isChainManagement(account)) {
            MemberRecord member = new MemberRecord();
            member.setIconRes(String.valueOf(R.mipmap.icon_index_live_statistics));
            member.setName("活动统计");
            saleItems.add(member);
        }
        if (UserPermission.getUserPermission(unreadStore, "app_store_manage_for_chain") > 0) {
            MemberRecord member = new MemberRecord();
            member.setIconRes(String.valueOf(R.mipmap.icon_index_store_manage));
            member.setName("门店管理");
            saleItems.add(member);
        }

        if (saleAdapter != null) {
            saleAdapter.notifyDataSetChanged();
        }

        // The section title is hidden along with the grid when no entry qualifies.
        if (saleItems != null && saleItems.size() > 0) {
            gv_sale.setVisibility(View.VISIBLE);
            tv_sale_utils.setVisibility(View.VISIBLE);
        } else {
            gv_sale.setVisibility(View.GONE);
            tv_sale_utils.setVisibility(View.GONE);
        }
    }

    private void buildServiceMenu() {

        if (serviceItems != null) {
            serviceItems.clear();
        }

        //扫码积分
        if (UserPermission.getUserPermission(unreadStore, "app_index_intergration") > 0) {
            MemberRecord main_member1 = new MemberRecord();
            main_member1.setIconRes(String.valueOf(R.mipmap.icon_index_get_integral));
            main_member1.setName("扫码积分");
            serviceItems.add(main_member1);

            // The double-points lookup is started only when the scan-for-points entry is added,
            // because its only effect is tagging that entry. It runs on every menu rebuild.
            showNoPermissionAlert();

        }
        //会员活动
        if (UserPermission.getUserPermission(unreadStore, "app_member_active") > 0) {
            MemberRecord main_member5 = new MemberRecord();
            main_member5.setIconRes(String.valueOf(R.mipmap.icon_index_member_act));
            main_member5.setName("积分活动");
            serviceItems.add(main_member5);
        }
        //积分商城
        if (UserPermission.getUserPermission(unreadStore, "app_member_order") > 0) {
            MemberRecord main_member4 = new MemberRecord();
            main_member4.setIconRes(String.valueOf(R.mipmap.icon_index_order_exchange));
            main_member4.setName("积分商城");
            serviceItems.add(main_member4);
        }

        //现场兑换
        if (UserPermission.getUserPermission(unreadStore, "app_member_exchange") > 0) {
            MemberRecord main_member3 = new MemberRecord();
            main_member3.setIconRes(String.valueOf(R.mipmap.icon_index_locale_exchange));
            main_member3.setName("现场兑换");
            serviceItems.add(main_member3);
        }

        //优惠卷核销
        if (UserPermission.getUserPermission(unreadStore, "app_index_coupons") > 0) {
            MemberRecord main_member9 = new MemberRecord();
            main_member9.setIconRes(String.valueOf(R.mipmap.icon_index_coupon_cancellation_after_verification));
            main_member9.setName("优惠券核销");
            serviceItems.add(main_member9);
        }

        //查产品
        if (UserPermission.getUserPermission(unreadStore, "app_index_find_product") > 0) {
            MemberRecord main_member2 = new MemberRecord();
            main_member2.setIconRes(String.valueOf(R.mipmap.icon_index_query_product));
            main_member2.setName("查产品");
            serviceItems.add(main_member2);
        }

        //激活福码
        if (UserPermission.getUserPermission(unreadStore, "app_fucode_active") > 0) {
            MemberRecord main_member10 = new MemberRecord();
            main_member10.setIconRes(String.valueOf(R.mipmap.icon_index_lucky_code));
            main_member10.setName("激活福码");
            serviceItems.add(main_member10);
        }

        //推活动
        if (UserPermission.getUserPermission(unreadStore, "app_activity_promotion") > 0) {
            MemberRecord main_member11 = new MemberRecord();
            main_member11.setIconRes(String.valueOf(R.mipmap.icon_index_push_act));
            main_member11.setName("推活动");
            serviceItems.add(main_member11);
        }
        //个人业绩
        if (UserPermission.getUserPermission(unreadStore, "app_clerk_achivements") > 0) {
            MemberRecord main_member14 = new MemberRecord();
            main_member14.setIconRes(String.valueOf(R.mipmap.icon_index_personal_ach));
            main_member14.setName("个人业绩");
            serviceItems.add(main_member14);
        }
        //销售数据
        if (UserPermission.getUserPermission(unreadStore, "app_sale_summary") > 0 && Account.isChainManagement(account)) {
            MemberRecord main_member17 = new MemberRecord();
            main_member17.setIconRes(String.valueOf(R.mipmap.icon_index_sale_data));
            main_member17.setName("销售数据");
            serviceItems.add(main_member17);
        }
        //活动统计
        if (UserPermission.getUserPermission(unreadStore, "app_order_summary") > 0 && Account.isChainManagement(account)) {
            MemberRecord main_member18 = new MemberRecord();
            main_member18.setIconRes(String.valueOf(R.mipmap.icon_index_live_statistics));
            main_member18.setName("活动统计");
            serviceItems.add(main_member18);
        }

        //自助积分码
        if (UserPermission.getUserPermission(unreadStore, "app_index_self_intergration") > 0) {
            MemberRecord main_member7 = new MemberRecord();
            main_member7.setIconRes(String.valueOf(R.mipmap.icon_index_self_credit_code));
            main_member7.setName("自助积分码");
            serviceItems.add(main_member7);
            markSelfPointsBadge();
        }
        if (serviceAdapter != null) {
            serviceAdapter.notifyDataSetChanged();
        }
        // The section header is hidden together with the grid when no service entry qualifies.
        if (serviceItems != null && serviceItems.size() > 0) {
            gv_service.setVisibility(View.VISIBLE);
            tv_service_utils.setVisibility(View.VISIBLE);
        } else {
            gv_service.setVisibility(View.GONE);
            tv_service_utils.setVisibility(View.GONE);
        }
    }

    private void updateUnreadBadge() {

        // This can run from onResume or an event before initData and initView have created the
        // store and header, so it returns early then.
        if (unreadStore == null || headerViews == null || headerViews.msgBadge == null) {
            return;
        }

        long unreadCount = unreadStore.count(Msg.class);

        //未读消息数
        if (0 < unreadCount) {
            //小红点
            headerViews.msgBadge.setVisibility(View.VISIBLE);
            //消息小于等于99，显示具体数量，大于99折叠展示
            if (99 < unreadCount) {
                headerViews.msgBadge.setText("99+");
            } else {
                headerViews.msgBadge.setText("" + unreadCount);
            }
        } else {
            // INVISIBLE rather than GONE, so the title bar layout does not shift.
            headerViews.msgBadge.setVisibility(View.INVISIBLE);
        }


    }


    AdapterView.OnItemClickListener saleItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            //商户协议
            if (protocolAgreed || Account.isYygw(account)) {
                onSaleItemClick(position);
            } else {
                checkMerchantProtocol(position);
            }
        }
    };

    private void agreeMerchantProtocol() {
        ApiRequests.updateProtocolLog(account.getMemberId(), "MerchantAgreement", new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(BaseResponse errorResponse) {
                showLongToast(errorResponse.getMessage());
            }
        }), "updateProtocolLog");
    }

    private void checkMerchantProtocol(int position) {
        ApiRequests.submitProtocolLog(account.getMemberId(), "MerchantAgreement", new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;

                if (result.body() == null || ((ProtocolLogResult) result.body()).getData() == null) {
                    showShortToast("接口数据返回出错");
                    return;
                }

                ProtocolLogResult.DataBean data2 = ((ProtocolLogResult) result.body()).getData();

                // isAgree 0 shows the agreement dialog and 1 opens the item directly. Any other
                // value does nothing. The dialog takes only the first URL, so an empty URL list
                // throws here.
                if (data2.getIsAgree() == 0) {
                    showMerchantProtocolDialog(position, data2.getUrl().get(0));
                } else if (data2.getIsAgree() == 1) {
                    protocolAgreed = true;
                    onSaleItemClick(position);
                }

            }

            @Override
            public void onFailure(BaseResponse errorResponse) {
                showLongToast(errorResponse.getMessage());
            }
        }), "queryProtocolLog");
    }

    private void showMerchantProtocolDialog(int position, String url) {
        if (protocolDialog != null) {
            protocolDialog.dismissAllowingStateLoss();
            protocolDialog = null;
        }

        protocolDialog = new AlertDialogFragment();
        protocolDialog.setTitleText("温馨提示")
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16)).setTitleTypeface(Typeface.NORMAL)
                .setIconVisibility(View.GONE)
                .setText(getString(R.string.app_merchant_protocol_tips), 59, 65, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonWebViewActivity.actionIntentHttpsParams(hostContext, url,
                                "商户协议", true, false, false);
                    }
                })
                .setLineSpacing(DensityUtils.dp2px(5), 1.0f)
                .setGravity(Gravity.LEFT)
                .setCancelableByUser(false)
                .setNegativeButtonListener("同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item opens and the flag is set right away, without waiting for the
                        // server to confirm the agreement. A failed save only shows a toast, so
                        // the server check runs again after the fragment is recreated.
                        protocolAgreed = true;
                        agreeMerchantProtocol();
                        onSaleItemClick(position);
                        protocolDialog.dismissAllowingStateLoss();
                        protocolDialog = null;
                    }
                })
                .setPositiveButtonListener("不同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        protocolDialog.dismissAllowingStateLoss();
                        protocolDialog = null;
                    }
                });
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(protocolDialog, protocolDialog.getTag()).commitAllowingStateLoss();
    }

    AdapterView.OnItemClickListener serviceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Each entry's icon resource id, stored as a string, identifies the feature, so two
            // entries with the same icon, such as both "活动统计" builds, open the same page. The
            // default case only records the tracking event below.
            switch (Integer.valueOf(serviceItems.get(position).getIconRes())) {
                case R.mipmap.icon_index_get_integral://扫码积分
                    if (2 > UserPermission.getUserPermission(unreadStore, "app_index_intergration")) {
                        showWithoutPermission();
                        return;
                    }
                    scanForIntegral();
                    break;

                case R.mipmap.icon_index_locale_exchange://现场兑换
                    if (2 > UserPermission.getUserPermission(unreadStore, "app_member_exchange")) {
                        showWithoutPermission();
                        return;
                    }
                    //现场兑换
                    Intent intent = new Intent(hostContext, QuickExchangeEnterNumberActivity.class);
                    intent.putExtra("KEYACCOUNT", account);
                    startActivity(intent);
                    break;

                case R.mipmap.icon_index_live_statistics: //活动统计
                    if (2 > UserPermission.getUserPermission(unreadStore, "app_order_summary")) {
                        showWithoutPermission();
                        return;
                    }
                    CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getLiveChartUrl(account.getAuthToken()),
                            serviceItems.get(position).getName(), true, false, false);
                    break;
                case R.mipmap.icon_index_member_act: //积分活动(会员活动)
                    if (2 > UserPermission.getUserPermission(unreadStore, "app_member_active")) {
                        showWithoutPermission();
                        return;
                    }
                    CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getProgramActivityUrl(account.getAuthToken(), null),
                            serviceItems.get(position).getName(), true, false, false);
                    break;

                case R.mipmap.icon_index_order_exchange://积分商城（订单兑换）
                    if (2 > UserPermission.getUserPermission(unreadStore, "app_member_order") ) {
                        showWithoutPermission();
                        return;
                    }
                    //每次进入之前，先清除cookie
                    CommonWebViewActivity.clearCookies(hostContext);

                    CommonWebViewActivity.actionIntent(hostContext, UrlConfig.getShopPhoneUrl(""),
                            serviceItems.get(position).getName());
                    break;

                case R.mipmap.icon_index_query_product: //查产品
                    if (2 > UserPermission.getUserPermission(unreadStore, "app_index_find_product")) {
                        showWithoutPermission();
                        return;
                    }
                    openProductScanner();
                    break;
                case R.mipmap.icon_index_sale_data:
                    //销售数据
                    if (2 > UserPermission.getUserPermission(unreadStore, "app_sale_summary")) {
                        showWithoutPermission();
                        return;
                    }
                    CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getSalesDataUrl(account.getAuthToken()),
                            serviceItems.get(position).getName(), true, false, false);
                    break;
                case R.mipmap.icon_index_lucky_code: //激活福码
                    if (2 > UserPermission.getUserPermission(unreadStore, "app_fucode_active")) {
                        showWithoutPermission();
                        return;
                    }
                    activateFuCode();
                    break;
                case R.mipmap.icon_index_push_act://推活动
                    if (2 > UserPermission.getUserPermission(unreadStore, "app_activity_promotion")) {
                        showWithoutPermission();
                        return;
                    }
                    ActivityNavigator.start(hostContext, PushActActivity.class);
                    break;
                case R.mipmap.icon_index_self_credit_code:
                    if (2 > UserPermission.getUserPermission(unreadStore, "app_index_self_intergration")) {
                        showWithoutPermission();
                        return;
                    }
                    ClerkIntegralActActivity.actionIntent(hostContext);
                    break;
                case R.mipmap.icon_index_personal_ach://个人业绩
                    if (2 > UserPermission.getUserPermission(unreadStore, "app_clerk_achivements")) {
                        showWithoutPermission();
                        return;
                    }
                    Intent intent1 = new Intent(hostContext, PersonalAchActivity.class);
                    intent1.putExtra("KEYACCOUNT", account);
                    hostContext.startActivity(intent1);
                    break;

                case R.mipmap.icon_index_coupon_cancellation_after_verification://优惠券核销

                    if (2 > UserPermission.getUserPermission(unreadStore, "app_index_coupons")) {
                        showWithoutPermission();
                        return;
                    }
                    CommonWebViewActivity.actionIntent(hostContext, UrlConfig.getCouponCardUrl(), "");
                    break;

                default:
                    break;
            }

            // Tracked after the switch, so it is skipped when the permission check returns early.
            EventTracker.trackEventWithParams(hostContext, "tcbj_032", SessionUtil.getMenuParams(serviceItems.get(position).getName()));

        }
    };

    private void onSaleItemClick(int position) {
        // Same dispatch by icon id as the service grid. An id with no case here still records the
        // tracking event at the end.
        switch (Integer.valueOf(saleItems.get(position).getIconRes())) {
            case R.mipmap.icon_index_push_prod://推商品
                if (2 > UserPermission.getUserPermission(unreadStore, "app_goods_promotion")) {
                    showWithoutPermission();
                    return;
                }


                CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getProductUrl(account.getAuthToken()),
                        saleItems.get(position).getName(), true, false, false);
                break;
            case R.mipmap.icon_index_push_live: //推活动
                if (2 > UserPermission.getUserPermission(unreadStore, "app_direct_brocast")) {
                    showWithoutPermission();
                    return;
                }
                CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getLiveBroadcastUrl(account.getAuthToken()),
                        saleItems.get(position).getName(), true, false, false);
                break;
            case R.mipmap.icon_index_live_statistics: //活动统计
                if (2 > UserPermission.getUserPermission(unreadStore, "app_order_summary")) {
                    showWithoutPermission();
                    return;
                }
                CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getLiveChartUrl(account.getAuthToken()),
                        saleItems.get(position).getName(), true, false, false);
                break;
            case R.mipmap.icon_index_store_order://O2O订单
                if (2 > UserPermission.getUserPermission(unreadStore, "app_store_order")) {
                    showWithoutPermission();
                    return;
                }
                CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getOrdersUrl(account.getAuthToken()),
                        saleItems.get(position).getName(), true, false, false);
                break;
            case R.mipmap.icon_index_my_earnings: //我的收益
                if (2 > UserPermission.getUserPermission(unreadStore, "app_sale_summary")) {
                    showWithoutPermission();
                    return;
                }

                CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getAchievementUrl(account.getAuthToken()),
                        saleItems.get(position).getName(), true, false, false);
                break;
            case R.mipmap.icon_index_open_sh://开通商户
                if (2 > UserPermission.getUserPermission(unreadStore, "app_store_apply")) {
                    showWithoutPermission();
                    return;
                }
                String title = "开通商户";
                CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getImmediateDeliveryUrl(account.getOrgId(), account.getAuthToken()),
                        title, true, false, false);

                break;
            case R.mipmap.icon_index_prod_manage://商品管理
                if (2 > UserPermission.getUserPermission(unreadStore, "app_productm")) {
                    showWithoutPermission();
                    return;
                }
                CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getGoodsManagementUrl(account.getAuthToken()),
                        saleItems.get(position).getName(), true, false, false);

                break;
            case R.mipmap.icon_index_store_manage://门店管理

                if (2 > UserPermission.getUserPermission(unreadStore, "app_store_manage_for_chain")) {
                    showWithoutPermission();
                    return;
                }

                Intent intent = new Intent(hostContext, StoreManagerManagermentActivity.class);
                intent.putExtra("KEYACCOUNT", account);
                hostContext.startActivity(intent);

                break;
        }

        EventTracker.trackEventWithParams(hostContext, "tcbj_032", SessionUtil.getMenuParams(saleItems.get(position).getName()));
    }

    /**
     * 权限发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PermissionRefreshEvent event) {
        super.onEventMainThread(event);
        // Rebuilding the menus also re-runs the double-points lookup through buildServiceMenu.
        rebuildMenus();
    }

    /**
     * 头像／昵称信息发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountUpdateEvent event) {
        super.onEventMainThread(event);
        // Reloads the saved account, since the avatar or nickname was changed on another screen.
        account = Account.getAccount(AppApplication.getAppContext());
        loadAvatar();
    }

    /**
     * 用户部门代码、名称变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(StoreInfoEvent event) {
        super.onEventMainThread(event);

        // The title falls back to "未绑定" when no organisation name can be resolved.
        String orgName = Account.getOrgName(account, storeInfo);

        headerViews.titleText.setText(TextUtils.isEmpty(orgName) ? "未绑定" : orgName);
    }

    private void showNoPermissionAlert() {
        // The stored rule description is cleared first, so a store with no active DOUBLEPOINTS
        // activity leaves nothing from an earlier lookup behind.
        SpUtils.remove(AppApplication.getAppContext(), "Activity_Rule_Description");
        ApiRequests.getPresaleInfo(account.getOrgNo(), new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null && ((StoreActivityResult) result.body()).getData() != null
                        && ((StoreActivityResult) result.body()).getData().size() > 0) {
                    // Only the first DOUBLEPOINTS activity is used. The outer break stops the
                    // search even when no "扫码积分" entry is present.
                    for (int i = 0; i < ((StoreActivityResult) result.body()).getData().size(); i++) {
                        if (!TextUtils.isEmpty(((StoreActivityResult) result.body()).getData().get(i).getActivityType())
                                && ((StoreActivityResult) result.body()).getData().get(i).getActivityType().equals("DOUBLEPOINTS")) {
                            if (serviceItems != null && serviceItems.size() > 0) {
                                for (int j = 0; j < serviceItems.size(); j++) {
                                    //获取元素项名称
                                    if (serviceItems.get(j).getName().equals("扫码积分")) {
                                        serviceItems.get(j).setShowTag(true);
                                        serviceItems.get(j).setTagText("加倍");
                                        String desc = ((StoreActivityResult) result.body()).getData().get(i).getActivityDesc();
                                        serviceItems.get(j).setDesc(desc);
                                        serviceAdapter.notifyDataSetChanged();
                                        SpUtils.putString("Activity_Rule_Description", desc);
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse errorResponse) {
                LogUtils.error("findStoreActivityByOrgAndChannelType", "error:" + errorResponse.getMessage());
            }
        }), "findStoreActivityByOrgAndChannelType");

    }
}
