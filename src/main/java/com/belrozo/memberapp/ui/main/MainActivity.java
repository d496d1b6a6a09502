/*
 * Hosts the five-tab home screen: a MainViewPager whose pages are switched through five tab views,
 * plus the work that runs when the screen opens. initData reads the launch extras, then starts
 * network loads (permissions, scan rules, popups, store info, banner, daily tasks) whose callbacks
 * write to PreferenceStore, the shared DBExecutor tables, static session fields and EventBus. The
 * activity also handles EventBus events for account changes, logout, re-login and APK download
 * progress. It runs the update flow from the version check through the update dialog, the storage
 * and install permissions and DownloadService to the system installer, with request codes 201,
 * 10001 and 16061 tying the permission callbacks and onActivityResult back into that flow.
 */
package com.belrozo.memberapp.ui.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.util.PackageUtils;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.appupdate.services.DownloadService;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.domian.UserDetail;
import com.belrozo.memberapp.model.AccountEvent;
import com.belrozo.memberapp.model.AccountUpdateEvent;
import com.belrozo.memberapp.model.ApkDownloadedEvent;
import com.belrozo.memberapp.model.DistrictChangeEvent;
import com.belrozo.memberapp.model.LogoutEvent;
import com.belrozo.memberapp.model.PermissionRefreshEvent;
import com.belrozo.memberapp.model.ProgressEvent;
import com.belrozo.memberapp.model.ReLoginEvent;
import com.belrozo.memberapp.model.StoreInfoEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AppVersion;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.City;
import com.belrozo.memberapp.net.domian.Country;
import com.belrozo.memberapp.net.domian.JumpLinkInfo;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.PopupInfo;
import com.belrozo.memberapp.net.domian.PopupsInfo;
import com.belrozo.memberapp.net.domian.Province;
import com.belrozo.memberapp.net.domian.RegionInfo;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.net.domian.UserPermissonBody;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.customer.fragment.Customer2Fragment;
import com.belrozo.memberapp.ui.index.activity.ClerkIntegralActActivity;
import com.belrozo.memberapp.ui.index.activity.InviteOldClientActivity;
import com.belrozo.memberapp.ui.index.activity.MyMemberActivity;
import com.belrozo.memberapp.ui.index.fragment.IndexFragment;
import com.belrozo.memberapp.ui.interaction.activity.OpenTalkActivity;
import com.belrozo.memberapp.ui.interaction.activity.OpenTalkDetailActivity;
import com.belrozo.memberapp.ui.interaction.fragment.Interaction2Fragment;
import com.belrozo.memberapp.ui.learning.fragment.LearingGuideFragment;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.me.fragment.MeFragment;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.AlertDialogNoticeFragment;
import com.belrozo.memberapp.ui.view.MainViewPager;
import com.belrozo.memberapp.ui.view.SharePopupWindow;
import com.belrozo.memberapp.ui.view.UpdateDialogFragment;
import com.belrozo.memberapp.ui.view.guideview.GuideBuilder;
import com.belrozo.memberapp.ui.view.guideview.GuideController;
import com.belrozo.memberapp.ui.view.guideview.GuideMaskItem;
import com.belrozo.memberapp.ui.view.guideview.GuideStepListener;
import com.belrozo.memberapp.ui.welcome.activity.GuideActivity;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.AppStateUtils;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.FileUtils2;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.LogUtils;
import com.belrozo.memberapp.utils.NetworkUtils;
import com.belrozo.memberapp.utils.PreferenceStore;
import com.belrozo.memberapp.utils.ScreenUtils;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.SpUtils;
import com.belrozo.memberapp.utils.StatusBarUtils;
import com.belrozo.memberapp.utils.StorageFileUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.belrozo.memberapp.adapter.MainFragmentPagerAdapter;
import com.calrovia.android.health.service.LZHealth;
import com.calrovia.android.health.service.Page;
import com.calrovia.android.health.service.model.user.UserInfo;
import com.umeng.socialize.UMShareAPI;

import com.google.zxing.WriterException;

import app.typed.ApiResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Read from the isUpdateUserInfo extra, default true. When false, initData skips
     * loadUserPermissions and marks permissions as already loaded; the relaunch in
     * onPermissionsGranted passes false.
     */
    private boolean updateUserInfo = true;
    /**
     * Cleared on the first focus gain, so the first-run tab guide is considered at most once per
     * activity instance.
     */
    private boolean windowFirstFocus = true;
    /**
     * Set when the permission request succeeds or is skipped, and saved and restored with instance
     * state; a failed request leaves it false.
     */
    private boolean permissionLoaded = false;
    /**
     * Set by the LogoutEvent handler; a later ReLoginEvent then returns early, so the screen does
     * not also open the login page.
     */
    private boolean guideEventReceived = false;
    /**
     * Forced-update flag from the last version check. installUpdate keeps the update dialog open
     * when it is set, and the install-source dialog's exit button closes the app only when it is
     * set.
     */
    private boolean mustUpdate = false;
    /**
     * Kept so that onActivityResult (request 16061) can start the installer after the user returns
     * from a settings screen.
     */
    private Intent installIntent = null;
    private RelativeLayout mainLayout;
    // 首页 (Index)
    private RelativeLayout indexTab;
    // 客户 (Customer)
    private RelativeLayout customerTab;
    // 学习 (Learning)
    private RelativeLayout learningTab;
    // 互动 (Interaction)
    private RelativeLayout interactionTab;
    // 我 (Me)
    private RelativeLayout meTab;

    private MainViewPager viewPager;
    private MainFragmentPagerAdapter pagerAdapter;

    /**
     * LZHealth login and tenant-registration states, held only in memory for this instance;
     * clickToOpenLZHealth uses them to resume the login, register, profile-update chain at the
     * first step still missing.
     */
    private boolean lzLoggedIn;
    private boolean lzRegistered;

    //Extras for Intent
    public final static String Intent_isUpdateUserInfo = "isUpdateUserInfo";
    /**
     * The changeTab extra carries a tab view id such as R.id.btn_me, not a page position, because
     * handleExtras passes it straight to setCurFragmentById; 0 means no tab change.
     */
    public final static String Intent_isChangeRole = "isChangeRole";
    public final static String Intent_changeTab = "changeTab";

    private boolean changeRole = false;
    /**
     * Shared cache for region tables and permission levels. onDestroy closes it and sets it to
     * null, so it must not be used after that point.
     */
    private com.shizhefei.db.DBExecutor cacheDb;
    private AlertDialogFragment latestVersionDialog;
    private AlertDialogFragment exitDialog;
    private UpdateDialogFragment updateDialog;
    private Handler handler;
    private PreferenceStore prefsCache;

    /**
     * Built in initData from the version name, so each app version has its own first-start flag
     * and the region data is fetched again after an upgrade.
     */
    private String firstStartKey;
    /**
     * Preference key for the tab guide; showGuide writes "false" under it when the guide is closed
     * or finished.
     */
    private final String firstShowGuideKey = "firstShowGuideFlagKey";
    /**
     * Storage permissions that must be held before an APK download. storageRequestCode links the
     * request made in showUpdateDialog to onPermissionsGranted and onPermissionsDenied.
     */
    private final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int storageRequestCode = 10001;

    private com.shizhefei.db.DBExecutor permissionDb;

    /**
     * Set by the update dialog's install button. installAfterDownload says whether the APK named
     * after the MD5 of downloadUrl is already on disk. installUpdate reads both fields, including
     * when it runs later from onPermissionsGranted.
     */
    private boolean installAfterDownload;
    private String downloadUrl;
    /**
     * Posted 5 s after start-up when the first-start flag is unset. It fetches provinces, cities
     * and countries and replaces each cached table only when its new list is non-empty, so an
     * empty list keeps the old rows.
     */
    Runnable regionFetcher = new Runnable() {

        @Override
        public void run() {
            ApiRequests.getRegionInfo(new ProgressSubscriber(new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    ApiResult response = (ApiResult) data;
                    if (response.body() == null) return;
                    try {
                        RegionInfo result = (RegionInfo) response.body();
                        List<Province> provinceList = result.getProvinceList();
                        List<City> cityList = result.getCityList();
                        List<Country> countryList = result.getCountryList();
                        if (provinceList != null && provinceList.size() > 0) {
                            // The table is cleared before the insert, so the new rows replace the
                            // old ones instead of being appended.
                            if (cacheDb.tableIsExist(Province.class)) {
                                cacheDb.deleteAll(Province.class);
                            }
                            cacheDb.insertAll(provinceList);
                        }
                        if (cityList != null && cityList.size() > 0) {
                            if (cacheDb.tableIsExist(City.class)) {
                                cacheDb.deleteAll(City.class);
                            }
                            cacheDb.insertAll(cityList);
                        }
                        if (countryList != null && countryList.size() > 0) {
                            if (cacheDb.tableIsExist(Country.class)) {
                                cacheDb.deleteAll(Country.class);
                            }
                            cacheDb.insertAll(countryList);
                            // The flag is written only after the countries are stored. If the
                            // country list is empty, or any step throws, the flag stays unset and
                            // the fetch runs again on the next start.
                            prefsCache.putString(firstStartKey, "YES");
                        }
                    } catch (Exception e) {
                        // An exception from the casts or the database writes ends the callback
                        // without a message.
                        return;
                    }
                }

                @Override
                public void onFailure(BaseResponse resp) {
                    toastMsgLong(resp.getMessage());
                }
            }), "findAddrList");
        }
    };

    /**
     * Taken from the update dialog once a foreground download starts. ProgressEvent values go into
     * it on the 0..100 scale set in installUpdate, and ApkDownloadedEvent sets it to 100.
     */
    private ProgressBar progressBar;

    private SharePopupWindow sharePopup = null;
    private ScrollView sharePicView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // getDailyTask does its own account null check, so it can run before the check below.
        getDailyTask();
        prefsCache = PreferenceStore.getInstance();
        cacheDb = com.shizhefei.db.DBExecutor.getInstance(AppApplication.getAppContext());

        // Must run before updateUserInfo and changeRole are read below, because it sets both from
        // the intent extras. It may also switch tabs, which needs the views bound in initView.
        handleIntent(getIntent());

        // Without an account, the session is cleared, every activity except LoginActivity is
        // finished and the rest of initialisation is skipped.
        if (account == null) {
            SessionUtil.logout();
            LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishOthers(LoginActivity.class);
            return;
        }

        syncOrgInfo();

        // With updateUserInfo false (for example after the relaunch from onPermissionsGranted),
        // the server request is skipped and the cached permission table is used.
        if (updateUserInfo) {
            loadUserPermissions();
        } else {
            permissionLoaded = true;
        }
        //加载常用扫码规则
        loadCommonScanRule();

        // changeRole opens the Me tab. Otherwise the Index tab is highlighted only when there is
        // no changeTab extra, because handleExtras has already selected the requested tab.
        if(changeRole) {
            setCurFragmentById(R.id.btn_me);
        }else if (getIntent().getIntExtra(Intent_changeTab, 0) == 0) {
            updateTabSelection(R.id.btn_index);
        }
        //加载弹框
        loadPopups();

        // SESSION_TOKEN is set to the version name, and the first-start key below is built from
        // it.
        AppConstant.SESSION_TOKEN = AppStateUtils.getVersionName();
        permissionDb = com.shizhefei.db.DBExecutor.getInstance(MainActivity.this.getContext());

        // 首次启动时延迟拉取省市区数据
        handler = new Handler();

        firstStartKey = "IS_FIRST_START" + AppConstant.SESSION_TOKEN;
        // null, an empty string and "NO" all mean the region data has not been fetched yet;
        // regionFetcher writes "YES" once countries are stored.
        if (prefsCache.getString(firstStartKey) == null ||
                prefsCache.getString(firstStartKey).equals("") ||
                prefsCache.getString(firstStartKey).equals("NO")) {
            handler.postDelayed(regionFetcher, 5000);
        }

        // 获取 app启动页 背景
        if (storeInfo != null && !TextUtils.isEmpty(storeInfo.getDistrictName())) {
            // The banner request uses the store's district name when it is known, and an empty
            // string otherwise.
            loadAppBanner(storeInfo.getDistrictName());
        } else {
            loadAppBanner("");
        }

        // An unbound account gets the bind-store dialog at once. loadStoreInfo also shows it when
        // the store lookup returns no body.
        if (Account.isUnBind(account)) {
            BaseActivity.bindStoreDialog(this);
        }

        loadStoreInfo();

        // Waits two seconds, then runs a silent version check and the policy dialog check.
        checkUpdateDelayed();

        // Silent LZHealth login at start-up. It is skipped below permission level 2 for
        // app_health_consultant; it does not register the user and shows no toast on failure.
        loginLzHealth(false,true);
    }

    @Override
    public void initView() {
        titleLayout.setVisibility(View.GONE);
        StatusBarUtils.setStatusBar(this);

        mainLayout = (RelativeLayout) findRootViewById(R.id.rl_main);
        viewPager = (MainViewPager) findRootViewById(R.id.vp_Main);
        // With five pages, an offscreen limit of 5 keeps every page attached while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new MainFragmentPagerAdapter(account, getSupportFragmentManager(), context);
        viewPager.setAdapter(pagerAdapter);

        indexTab = (RelativeLayout) findRootViewById(R.id.btn_index);
        // The Index tab counts as opened at start-up, so its tracking event is sent here as well
        // as on click.
        EventTracker.track(context, "tcbj_023");
        customerTab = (RelativeLayout) findRootViewById(R.id.btn_customer);
        learningTab = (RelativeLayout) findRootViewById(R.id.btn_learning);
        interactionTab = (RelativeLayout) findRootViewById(R.id.btn_interaction);
        meTab = (RelativeLayout) findRootViewById(R.id.btn_me);

        indexTab.setOnClickListener(this);
        customerTab.setOnClickListener(this);
        learningTab.setOnClickListener(this);
        interactionTab.setOnClickListener(this);
        meTab.setOnClickListener(this);

        updateTabVisibility();
    }

    @Override
    public void onClick(View v) {
        setCurFragmentById(v.getId());
    }

    /**
     * Moves the pager to the tab's page, sends that tab's tracking event, then updates the
     * highlight. An unknown id leaves the page unchanged but still calls updateTabSelection, which
     * then deselects all five tabs.
     */
    public void setCurFragmentById(int id) {
        switch (id) {
            case R.id.btn_index:
                EventTracker.track(context, "tcbj_023");
                viewPager.setCurrentPage(IndexFragment.TAB_INDEX, false);
                break;
            case R.id.btn_customer:
                EventTracker.track(context, "tcbj_024");
                viewPager.setCurrentPage(Customer2Fragment.TAB_INDEX, false);
                break;
            case R.id.btn_learning:
                EventTracker.track(context, "tcbj_025");
                viewPager.setCurrentPage(LearingGuideFragment.TAB_INDEX, false);
                break;
            case R.id.btn_interaction:
                EventTracker.track(context, "tcbj_026");
                viewPager.setCurrentPage(Interaction2Fragment.TAB_INDEX, false);
                break;
            case R.id.btn_me:
                EventTracker.track(context, "tcbj_027");
                viewPager.setCurrentPage(MeFragment.TAB_INDEX, false);
                break;
        }
        updateTabSelection(id);
    }

    /**
     * Posted by loadUserPermissions after the account is replaced; the set of visible tabs is
     * recomputed for the new role.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        super.onEventMainThread(event);
        updateTabVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProgressEvent event) {
        super.onEventMainThread(event);
        // Progress values arrive only while a foreground download has a bar; background downloads
        // started from the "later" button have none.
        if (progressBar != null) {
            progressBar.setProgress(event.getProgress());
        }
    }

    /**
     * Ignored when no update dialog exists, which is the case once its "later" button has set it
     * to null. Otherwise the buttons are reused: the positive one becomes close-only, and the
     * negative one starts the installer from the event's intent, asking for install permission
     * (request 201) first on Android 8.0 and later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApkDownloadedEvent event) {
        super.onEventMainThread(event);
        if (updateDialog == null) {
            return;
        }

        if (progressBar != null) {
            progressBar.setProgress(100);
        }

        updateDialog.setBtnPositiveEnable(true);
        updateDialog.updatePositiveButtonListener("稍后再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismissAllowingStateLoss();
                updateDialog = null;
            }
        });

        updateDialog.setBtnNegativeEnable(true);
        updateDialog.updateNegativeButtonListener("马上安装", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored so that onActivityResult can start the installer after the user allows
                // unknown-source installs in settings.
                installIntent = event.getIntent();
                //适配8.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if (b) {
                        startActivity(event.getIntent());
                    } else {
                        EasyPermissions.requestPermissions(MainActivity.this, "应用程序需要获取安装应用的权限，否则应用无法更新！", 201, Manifest.permission.REQUEST_INSTALL_PACKAGES);
                    }
                } else {
                    startActivity(event.getIntent());
                }
            }
        });
    }

    /**
     * Priority 1 puts this handler before default-priority subscribers on the same ThreadMode. It
     * sets guideEventReceived first, so a ReLoginEvent after logout does not open the login page
     * on top of GuideActivity.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        guideEventReceived = true;
        SessionUtil.logout();
        GuideActivity.reLogin(context, true);
        AppApplication.getInstance().finishOthers(GuideActivity.class);
    }

    /**
     * event.enabled selects the dialog: true asks whether to close the app, false asks whether to
     * log out of the account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DistrictChangeEvent event) {
        showExitDialog(event.enabled);
    }

    /**
     * Clears the session and sends the user to LoginActivity with every other activity finished,
     * unless a logout has already been handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReLoginEvent event) {
        if (guideEventReceived) return;
        SessionUtil.logout();
        LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
        AppApplication.getInstance().finishOthers(LoginActivity.class);
    }

    /**
     * 更新TAB选中状态
     */
    private void updateTabSelection(int index) {
        // Exactly one tab ends up selected when index matches a tab id. Any other value, including
        // the 0 that selectTabByIndex uses for unknown positions, clears all five.
        indexTab.setSelected(index == R.id.btn_index);
        customerTab.setSelected(index == R.id.btn_customer);
        learningTab.setSelected(index == R.id.btn_learning);
        interactionTab.setSelected(index == R.id.btn_interaction);
        meTab.setSelected(index == R.id.btn_me);
    }

    /**
     * Maps a saved pager position to a tab id in the order 0 Index, 1 Customer, 2 Interaction, 3
     * Learning, 4 Me. Only the highlight changes here; the pager page is not set.
     */
    private void selectTabByIndex(int index) {
        int rawId = 0;
        switch (index) {
            case 0:
                rawId = R.id.btn_index;
                break;
            case 1:
                rawId = R.id.btn_customer;
                break;
            case 2:
                rawId = R.id.btn_interaction;
                break;
            case 3:
                rawId = R.id.btn_learning;
                break;
            case 4:
                rawId = R.id.btn_me;
                break;
        }
        updateTabSelection(rawId);
    }

    /**
     * Entry point for the health counselor page. Below level 2 the no-permission notice is shown;
     * a stored level of 1, for example, makes 2 > 1 true. Otherwise the chain resumes: when not
     * logged in, it logs in with toUser true, which then registers; when logged in but not
     * registered, it registers; when both are done, it updates the profile and opens the page.
     */
    public void clickToOpenLZHealth() {
        if (2 > UserPermission.getUserPermission(permissionDb, "app_health_consultant")) {
            showWithoutPermission();
            return;
        }

        if (lzLoggedIn) {
            if (lzRegistered) {
                updateLzUserInfo();
            } else {
                registerLeScan();
            }
        } else {
            loginLzHealth(true,false);
        }
    }

    private void registerLeScan() {
        if (getAccountIfNone2Login() == null) return;

        // Status 0 counts as registered and continues to the profile update. Any other status
        // shows the server's error text and leaves lzRegistered false, so the next click tries
        // again.
        ApiRequests.tenantRegister(account.getMemberId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null && ((BaseResponseWithObject) result.body()).getStatus() == 0) {
                    lzRegistered = true;
                    updateLzUserInfo();
                } else if (result.body() != null) {
                    toastMsgLong(((BaseResponseWithObject) result.body()).getErrorMsg());
                }
            }

            @Override
            public void onFailure(BaseResponse resp) {
                toastMsgLong(resp.getMessage());
            }
        }, context), "leScanApitenantRegister");
    }

    /**
     * Uploads the LZHealth login error for the member. A failed upload is shown only when the
     * login was started by the user.
     */
    private void reportLoginError(boolean toUser, String msg) {
        ApiRequests.reportAppError(account.getMemberId(), msg, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {}
            @Override
            public void onFailure(BaseResponse resp) {
                if (toUser) {
                    toastMsgLong("乐心登录报错上传失败："+resp.getMessage());
                }
            }
        }), "lxAppErrorLog");
    }
    
    /**
     * toUser marks a login started by a click: on success it continues to registration, and on
     * failure it shows a toast. permissionCheck applies the level-2 gate; clickToOpenLZHealth has
     * already checked the level itself, so it passes false.
     */
    private void loginLzHealth(boolean toUser,boolean permissionCheck) {
        if (permissionCheck && 2 > UserPermission.getUserPermission(permissionDb,	"app_health_consultant")) {
            return;
        }

        if (getAccountIfNone2Login() == null) return;

        try {
            // The state's enum name is compared with SUCCESS ignoring case, and any other state is
            // reported to the server. An exception thrown by login is shown as a short toast.
            LZHealth.getInstance().login(String.valueOf(account.getMemberId()), true, state -> {
                if (state.name().equalsIgnoreCase("SUCCESS")) {
                    lzLoggedIn = true;
                    if (toUser) registerLeScan();
                } else {
                    reportLoginError(toUser, state.getMsg());
                    if (toUser) {
                        toastMsgLong("乐心登录失败："+state.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            toastMsgShort("乐心登录时抛出异常信息："+e.getMessage());
        }
    }

    /**
     * Sends the name, the head image and, when it is non-empty, the gender parsed as an integer to
     * LZHealth. The counselor page opens from the update callback, so it appears after the profile
     * update returns.
     */
    private void updateLzUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setName(account.getMemberName());
        userInfo.setHeadImg(account.getHeadimg());
        if (!TextUtils.isEmpty(account.getGender())) {
            userInfo.setSex(Integer.valueOf(account.getGender()));
        }
        LZHealth.getInstance().updateUserInfo(userInfo, result -> openCounselorPage());
    }

    private void openCounselorPage() {
        LZHealth.getInstance().openPage(Page.COUNSELOR_EMBED);
    }

    /**
     * 退出当前帐号或关闭应用的确认弹窗
     */
    private void showExitDialog(boolean isCloseApp) {
        // Skipped while the activity is finishing or its state can no longer change. An open exit
        // dialog is replaced, so only one exists at a time.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        } else if (exitDialog != null) {
            exitDialog.dismissAllowingStateLoss();
            exitDialog = null;
        }
        exitDialog = new AlertDialogFragment();
        if (!isCloseApp) {
            exitDialog.setText("确定退出当前帐号？");
        } else {
            exitDialog.setText("确定关闭？");
        }

        exitDialog.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on click because the dialog can outlive the activity's ability to
                // commit state.
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }
                exitDialog.dismissAllowingStateLoss();
                exitDialog = null;
                // The logout path clears the session, opens GuideActivity and finishes this
                // screen; the close path exits the whole app.
                if (!isCloseApp) {
                    SessionUtil.logout();
                    Intent intent = new Intent(getContext(), GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    AppApplication.getInstance().exitApp();
                }
            }
        }).setNegativeButtonListener(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }
                exitDialog.dismissAllowingStateLoss();
                exitDialog = null;
            }
        });

        // commitAllowingStateLoss lets the dialog be added even after the state has been saved,
        // where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(exitDialog, exitDialog.getTag()).commitAllowingStateLoss();
    }

    public int getCurFragmentIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * On click virtual back button but not exit app directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves the screen directly: it opens the close-app confirmation and consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Stores the returned list in the static SessionUtil.dailyTasks; a failure keeps whatever was
     * stored before.
     */
    public void getDailyTask(){
        if (account == null) {
            return;
        }
        ApiRequests.fetchDailyTasks(account.getMemberId(), new ProgressSubscriber(new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                SessionUtil.dailyTasks=(ArrayList) result.body();
            }

            @Override
            public void onFailure(BaseResponse resp) {
            }
        }), "getDailyTask_Main");
    }



    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy. Then the requests held in
        // SubscriptionRegistry are unsubscribed and the cache database is closed.
        dismissLoadingDialog();
        dismissLoadingDialog2();

        super.onDestroy();
        SubscriptionRegistry.getInstance().unsubscribeAll();
        if (cacheDb != null && cacheDb.getDBHelper() != null && cacheDb.getDBHelper().getDatabase() != null) {
            cacheDb.getDBHelper().getDatabase().close();
        }
        cacheDb = null;
    }

    /**
     * needShow marks a check the user asked for: it shows a loading dialog, error toasts and the
     * latest-version dialog. The silent check from checkUpdateDelayed shows only the update
     * dialog, and only when a newer version exists.
     */
    public void getUpdateVersionInfo(final boolean needShow) {
        if (needShow) {
            showLoadingDialog();
        }
        ApiRequests.fetchAppVersion(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                ApiResult result = (ApiResult) data;
                if (result.body() != null) {
                    File file = new File(StorageFileUtils.getDownloadDirPath());

                    // A positive compareVersion(server, installed) offers an update. The cached
                    // APK is reused only when its version equals the server's and is above the
                    // installed one. For example, with 2.3.0 installed and 2.4.0 on the server, a
                    // cached 2.4.0 APK is kept and readyToInstall stays true, while a cached 2.3.0
                    // APK gives compareVersion(installed, apk) = 0 and is deleted.
                    if (AppStateUtils.compareVersion(((AppVersion) result.body()).getVersionNumber(), AppStateUtils.getVersionName()) > 0) {
                        // Stays true only when the expected APK already exists and passes both
                        // version checks below.
                        boolean isReadyToInstall = true; // 是否已经下载
                        // 判断当前版本是否需要强制更新
                        if (((AppVersion) result.body()).getIsMustUpdate().equals("1")) {
                            //必须更新
                            mustUpdate = true;
                        } else {
                            //非强制性更新
                            mustUpdate = false;
                        }

                        // A download folder without the expected file is deleted entirely, along
                        // with anything else in it.
                        if (file.exists()) {
                            File subFile = new File(file, TextFormatUtils.md5(((AppVersion) result.body()).getDownloadUrl()));
                            if (subFile.exists()) {
                                // 安装包版本不高于当前版本，或与服务端版本不一致时删除
                                if (AppStateUtils.compareVersion(AppStateUtils.getVersionName(), PackageUtils.getApkVersionName(subFile.getAbsolutePath())) >= 0
                                        || AppStateUtils.compareVersion(((AppVersion) result.body()).getVersionNumber(), PackageUtils.getApkVersionName(subFile.getAbsolutePath())) != 0) {
                                    subFile.delete();
                                    isReadyToInstall = false;
                                }
                            }
                            // 无下载文件
                            else {
                                FileUtils2.deleteDir(file);
                                isReadyToInstall = false;
                            }
                        } else {
                            // 没有下载目录, 说明未下载
                            isReadyToInstall = false;
                        }

                        //显示更新弹窗
                        showUpdateDialog(isReadyToInstall, mustUpdate, ((AppVersion) result.body()).getDownloadUrl(), ((AppVersion) result.body()).getUpdateContent());
                    } else {
                        //当前版本为最新版本
                        showLatestVersionDialog(needShow);
                    }
                } else {
                    // A response without a body is treated the same as "already latest".
                    showLatestVersionDialog(needShow);
                }
            }

            @Override
            public void onFailure(BaseResponse resp) {
                if (needShow) {
                    toastMsgShort(resp.getMessage());
                }
                dismissLoadingDialog();
            }
        }), "getVersion");
    }

    private void checkUpdateDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getUpdateVersionInfo(false);
                checkAndShowPolicyDialog(true);
            }
        }, 2000);
    }

    private void showLatestVersionDialog(boolean needShow) {
        // Only a check the user asked for reports that the app is already up to date.
        if (!needShow) return;
        if (latestVersionDialog != null) {
            latestVersionDialog.dismissAllowingStateLoss();
            latestVersionDialog = null;
        }

        latestVersionDialog = new AlertDialogFragment();
        latestVersionDialog.setText(getString(R.string.is_latest_version))
                .setPositiveButtonListener("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        latestVersionDialog.dismissAllowingStateLoss();
                        latestVersionDialog = null;
                    }
                });
        getSupportFragmentManager().beginTransaction().add(latestVersionDialog, latestVersionDialog.getTag()).commitAllowingStateLoss();
    }

    public int getViewPagerCurIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * Recomputes which tabs are shown from the account's role flags. It runs from initView and
     * from every AccountEvent.
     */
    private void updateTabVisibility() {
        if (Account.isClerkOrStoreManager(account) || Account.isUnBind(account) || Account.isYygw(account)) {
            // The customer fragment is added to the adapter only when the tab changes from GONE to
            // visible, so repeated AccountEvents while the tab is shown do not add it again.
            if (customerTab.getVisibility() == View.GONE) {
                pagerAdapter.addCustomerFragment();
                pagerAdapter.notifyDataSetChanged();
            }
            customerTab.setVisibility(View.VISIBLE);
        } else {
            customerTab.setVisibility(View.GONE);
        }

        // The Learning tab is hidden only for Yygw accounts.
        if (!Account.isYygw(account)) {
            learningTab.setVisibility(View.VISIBLE);
        } else {
            learningTab.setVisibility(View.GONE);
        }

        // The Interaction tab is hidden for chain-management accounts and for Yygw accounts.
        if (!Account.isChainManagement(account) && !Account.isYygw(account)) {
            interactionTab.setVisibility(View.VISIBLE);
        } else {
            interactionTab.setVisibility(View.GONE);
        }
    }

    /**
     * Called from initData and onNewIntent. Without extras nothing changes, so updateUserInfo
     * keeps its default of true.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;

        Bundle extras = intent.getExtras();

        if (extras == null) return;

        updateUserInfo = extras.getBoolean(Intent_isUpdateUserInfo, true);
        changeRole = extras.getBoolean(Intent_isChangeRole, false);

        String jumpUri = extras.getString("Intent_Uri", null);
        if (!TextUtils.isEmpty(jumpUri)) {
            Uri uri = Uri.parse(jumpUri);
            if (uri != null) {
                // Only the last path segment is sent to handleJumpLink; for example, a path ending
                // in /abc sends "abc".
                String path = uri.getLastPathSegment();
                if (!TextUtils.isEmpty(path)) {
                    // 通过Url中的path跳转到对应界面
                    handleJumpLink(path);
                }
            }
        }

        handleExtras(extras);
    }

    private void handleExtras(Bundle extras) {
        // A non-empty string under this key passes the whole bundle to BaseActivity.openPage.
        String extraStr = extras.getString("JPushInterface.EXTRA_EXTRA");
        if (!TextUtils.isEmpty(extraStr)) {
            BaseActivity.openPage(context, extras, false);
        }
        // A non-zero changeTab value is a tab view id and selects that tab.
        if(extras.getInt(Intent_changeTab, 0)!=0)
        {
            setCurFragmentById(extras.getInt(Intent_changeTab));
        }
    }

    /**
     * Marks the Interaction page as visible to the user. The adapter item at
     * Interaction2Fragment.TAB_INDEX must be an Interaction2Fragment for the cast to succeed.
     */
    public void callFuLiTabGetUserVisibleHint()
    {
        ((Interaction2Fragment)pagerAdapter.getItem(Interaction2Fragment.TAB_INDEX)).setUserVisibleHint(true);
    }

    /**
     * Optionally switches to the Interaction tab, then scrolls that page: to its task area when
     * taskType is empty, or to the banner or task matching taskType otherwise.
     */
    public void gotoFuLiTabScroll2Task(boolean isChangeTab,String taskType)
    {
        if (isChangeTab)
        {
            setCurFragmentById(R.id.btn_interaction);
        }
        if (TextUtils.isEmpty(taskType))
        {
            ((Interaction2Fragment)pagerAdapter.getItem(Interaction2Fragment.TAB_INDEX)).scroll2Task();
        }else {
            ((Interaction2Fragment)pagerAdapter.getItem(Interaction2Fragment.TAB_INDEX)).scroll2BannerOrTask(taskType);
        }
    }

    /**
     * 处理解析到的jump uri
     */
    private void handleJumpLink(String uriLastPath) {
        ApiRequests.fetchJumpLink(uriLastPath, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() == null) {
                    return;
                }
                JumpLinkInfo jumpLinkInfo = (JumpLinkInfo) result.body();
                // Type 0 opens extraInfo in the in-app web view, and type 1 reads extraInfo as a
                // page code. Unknown types and codes do nothing.
                switch (jumpLinkInfo.getType()) {
                    //0: link 1:fixed page
                    case 0:
                        CommonWebViewActivity.actionIntentHttpsParams(context, jumpLinkInfo.getExtraInfo(), "", true, true, false);
                        break;
                    case 1:
                        switch (jumpLinkInfo.getExtraInfo()) {
                            case "HOME":
                                setCurFragmentById(R.id.btn_index);
                                break;
                            case "SERVICE_NEWMEMBER":
                                MemberQueryParams memberQueryParams = new MemberQueryParams(context.getString(R.string.member_need_excite), "queryMyMember_yearNew");
                                EventTracker.track(context, "tcbj_038", SessionUtil.getMenuParams(context.getString(R.string.member_need_excite)));
                                MyMemberActivity.actionIntent(context, account, memberQueryParams);
                                break;
                            case "ACTIVITY_2020FUGOU":
                                startActivity(new Intent(context, InviteOldClientActivity.class));
                                break;
                            case "SAY":
                                OpenTalkActivity.actionIntent(context, account);
                                break;
                            case "INTERACT":
                                setCurFragmentById(R.id.btn_interaction);
                                break;
                            case "JIFENG":
                                // Below level 2 on app_index_intergration the notice is shown and
                                // the return ends this callback before the scan opens.
                                if (2 > UserPermission.getUserPermission(permissionDb,	"app_index_intergration")) {
                                    showWithoutPermission();
                                    return;
                                }
                                BaseActivity.go2ScanByAct(account, context, permissionDb, MainActivity.this);
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }

            @Override
            public void onFailure(BaseResponse resp) {
            }
        }), "getJumpLink");
    }

    /**
     * After one second, tags the store for the account if it has an org id. account is read when
     * the Runnable runs, not when it is posted.
     */
    private void syncOrgInfo() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (account != null && !TextUtils.isEmpty(account.getOrgId())) {
                    SessionUtil.addStoreTag(account);
                }
            }
        }, 1000);
    }

    /**
     * Popups are shown only for a response with code 200 and a non-empty list; failures are
     * ignored.
     */
    private void loadPopups() {
        ApiRequests.fetchPopups(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null) {
                    PopupsInfo info = (PopupsInfo) result.body();
                    if (info.getCode() == 200) {
                        List<PopupsInfo.PopupItem> items = info.getData();
                        if (items != null && items.size() > 0) {
                            // The list is walked from its end, so item 0 is added last and its
                            // dialog is the most recently shown.
                            for (int i = items.size() - 1; i >= 0; i--) {
                                showPopupItem(items.get(i));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse resp) {
            }
        }), "getPopups");
    }

    /**
     * Skipped when the account has no org id.
     */
    private void loadStoreInfo() {
        if (account != null && !TextUtils.isEmpty(account.getOrgId())) {
            ApiRequests.getStoreInfo(account.getOrgId(), "", new ProgressSubscriber(new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    ApiResult result = (ApiResult) data;
                    // A body is saved, cached in storeInfo and broadcast as a StoreInfoEvent. A
                    // missing body is treated as no store and brings up the bind-store dialog.
                    if (result != null && result.body() != null) {
                        StoreInfo.saveStoreInfo(AppApplication.getAppContext(), (StoreInfo) result.body());
                        storeInfo = (StoreInfo) result.body();
                        EventBus.getDefault().post(new StoreInfoEvent(storeInfo));
                    }
                    else {
                        BaseActivity.bindStoreDialog(MainActivity.this);
                    }
                }

                @Override
                public void onFailure(BaseResponse resp) {
                    toastMsgLong(resp.getMessage());
                }
            }), "findOrganizationByIdOrNo");
        }
    }

    private void refreshAccount() {
        ApiRequests.getAccount(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null) {
                    Account.saveAccount(AppApplication.getAppContext(), (Account) result.body());
                    account = (Account) result.body();
                    EventBus.getDefault().post(new StoreInfoEvent(storeInfo));
                }
            }

            @Override
            public void onFailure(BaseResponse resp) {
                toastMsgLong(resp.getMessage());
            }
        }), "findEmployeeByJwt");
    }

    private void loadUserPermissions() {
        // Permissions are loaded behind the second loading dialog, which both callbacks dismiss.
        showLoadingDialog2();
        ApiRequests.fetchUserPermission(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                permissionLoaded = true;
                dismissLoadingDialog2();
                ApiResult result = (ApiResult) data;
                if (result.body() != null) {
                    // A returned user replaces the saved and in-memory account. AccountEvent
                    // refreshes tab visibility here, and AccountUpdateEvent carries the head image
                    // and name with empty strings in place of null or empty values.
                    if (((UserPermissonBody) result.body()).getUser() != null) {
                        Account.saveAccount(AppApplication.getAppContext(), ((UserPermissonBody) result.body()).getUser());
                        account = ((UserPermissonBody) result.body()).getUser();
                        EventBus.getDefault().post(new AccountEvent(account));
                        EventBus.getDefault().post(new AccountUpdateEvent(
                                !TextUtils.isEmpty(account.getHeadimg()) ? account.getHeadimg() : "",
                                !TextUtils.isEmpty(account.getMemberName()) ? account.getMemberName() : ""
                        ));
                    }
                    // The permission table is replaced only by a non-empty list. An empty list
                    // keeps the cached levels and posts no PermissionRefreshEvent.
                    if (((UserPermissonBody) result.body()).getFunctionCodesV1()!=null && ((UserPermissonBody) result.body()).getFunctionCodesV1().size() > 0) {
                        if (cacheDb.tableIsExist(UserPermission.class)) {
                            cacheDb.deleteAll(UserPermission.class);
                        }
                        cacheDb.insertAll(((UserPermissonBody) result.body()).getFunctionCodesV1());
                        EventBus.getDefault().post(new PermissionRefreshEvent());
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse resp) {
                dismissLoadingDialog2();
                // Failure still posts PermissionRefreshEvent so listeners re-read the cached
                // table, but permissionLoaded stays false.
                EventBus.getDefault().post(new PermissionRefreshEvent());
                toastMsgLong(resp.getMessage());
            }
        }), "getUserFunctionPermissions");
    }

    private void loadCommonScanRule() {
        // Stores the response body serialised as JSON under COMMON_SCAN_RULE; a failure keeps the
        // previous value.
        ApiRequests.getCommonScanRules(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                prefsCache.putString("COMMON_SCAN_RULE", JsonUtils.toJson(result.body()));
            }

            @Override
            public void onFailure(BaseResponse resp) {
            }
        }), "getCommonScanRule");
    }

    /**
     * 加载启动页广告
     */
    private void loadAppBanner(String appName) {
        // If the body has a non-empty getEmail value, that value is prefetched as an image and the
        // whole body is cached as JSON under STARTPAGEAD_KEY. A failed request removes the cached
        // entry.
        ApiRequests.getUserDetail(appName, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null && !TextUtils.isEmpty(((UserDetail) result.body()).getEmail())) {
                    ImageLoader.prefetchCompressedImage(getContext(), ((UserDetail) result.body()).getEmail(), 300.0F);
                    prefsCache.putString("STARTPAGEAD_KEY", JsonUtils.toJson(result.body()));
                }
            }

            @Override
            public void onFailure(BaseResponse resp) {
                prefsCache.remove("STARTPAGEAD_KEY");
            }
        }), "getAppBanner");
    }

    /**
     * 展示弹框
     */
    private void showPopupItem(final PopupsInfo.PopupItem item) {
        // Each popup is a dialog fragment the user cannot cancel. An image tap routes by the link
        // config in this order: native view, then mini program when it has an app id, otherwise
        // the web URL. The tap is then reported and the dialog closes 500 ms later. The close
        // button reports the dismissal and closes the dialog at once.
        final AlertDialogNoticeFragment fragment = new AlertDialogNoticeFragment(context, false);
        fragment.setInfo(item).setCancelableByUser(false).setImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupsInfo.PopupItem info = fragment.getInfo();
                if (info != null && info.getLinkConfig() != null) {
                    if (info.getLinkConfig().getNativeapp() != null && !TextUtils.isEmpty(info.getLinkConfig().getNativeapp().getView())) {
                        PopupsInfo.PopupItem.LinkConfig.Nativeapp nativeapp = info.getLinkConfig().getNativeapp();
                        switch (nativeapp.getView()) {
                            case "SAY":
                                // SAY with params expects JSON holding "id" and "desc" and opens
                                // that talk; a parse error is only printed. Without params, the
                                // talk list opens.
                                if (!TextUtils.isEmpty(nativeapp.getParams())) {
                                    JSONObject dataObj;
                                    try {
                                        dataObj = new JSONObject(nativeapp.getParams());
                                        OpenTalkDetailActivity.actionIntent(context, dataObj.getString("id"), dataObj.getString("desc"), account);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    OpenTalkActivity.actionIntent(context, account);
                                }
                                break;
                            case "SERVICE_NEWMEMBER":
                                MemberQueryParams memberQueryParams = new MemberQueryParams(context.getString(R.string.member_need_excite), "queryMyMember_yearNew");
                                EventTracker.track(context, "tcbj_038", SessionUtil.getMenuParams(context.getString(R.string.member_need_excite)));
                                MyMemberActivity.actionIntent(context, account, memberQueryParams);
                                break;
                            case "ACTIVITY_2020FUGOU":
                                startActivity(new Intent(context, InviteOldClientActivity.class));
                                break;
                            case "SYS":
                                // Below level 2 the notice is shown, and the return also skips the
                                // click report and the delayed dismiss below.
                                if (2 > UserPermission.getUserPermission(permissionDb,	"app_index_intergration")) {
                                    showWithoutPermission();
                                    return;
                                }

                                BaseActivity.go2ScanByAct(account, context, permissionDb, MainActivity.this);
                                break;
                            case "INTERACT":
                                gotoFuLiTabScroll2Task(true, null);
                                break;
                            case "TASK_CENTER":
                                // TASK_CENTER needs params JSON holding "taskType"; without params
                                // this view does nothing.
                                if (!TextUtils.isEmpty(nativeapp.getParams())) {
                                    JSONObject dataObj;
                                    try {
                                        dataObj = new JSONObject(nativeapp.getParams());
                                        gotoFuLiTabScroll2Task(true, dataObj.getString("taskType"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case "SELF_INTEGRAL_CODE":
                                ClerkIntegralActActivity.actionIntent(context);
                                break;
                        }
                    } else if (info.getLinkConfig().getMiniprogramApp() != null && !TextUtils.isEmpty(info.getLinkConfig().getMiniprogramApp().getAppid())) {
                        PopupsInfo.PopupItem.LinkConfig.MiniprogramApp miniprogramApp = info.getLinkConfig().getMiniprogramApp();
                        // The page path passes through addParams2Url before the mini program is
                        // opened.
                        ActivityNavigator.openMiniProgram(context, miniprogramApp.getAppid(), addParams2Url(miniprogramApp.getPage(), true, true));
                    } else {
                        final PopupsInfo.PopupItem.LinkConfig.Params params = info.getLinkConfig().getParams();
                        // A link whose params have an id opens the web view with the image, title
                        // and that id; otherwise the plain URL is opened.
                        if (params != null && !TextUtils.isEmpty(params.getId())) {
                            CommonWebViewActivity.actionIntent((BaseActivity) context, info.getLinkConfig().getUrl(), info.getImage(), info.getTitle(), "", params.getId(), true);
                        } else {
                            CommonWebViewActivity.actionIntentHttpsParams(context, info.getLinkConfig().getUrl(), "", true, true, false);
                        }
                    }
                }
                clickPopup(info.getPopupId());
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.dismissAllowingStateLoss();
                    }
                }, 500);
            }
        }).setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopup(fragment.getInfo().getPopupId());
                fragment.dismissAllowingStateLoss();
            }
        });
        getSupportFragmentManager().beginTransaction().add(fragment, fragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * 点击弹框
     */
    private void clickPopup(long popupId) {
        // Reports a popup tap; both results are ignored.
        ApiRequests.clickPopup(popupId, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(BaseResponse resp) {
            }
        }), "clickPopup");
    }

    /**
     * Reports that a popup was closed; both results are ignored.
     */
    private void closePopup(long popupId) {
        ApiRequests.dismissPopup(popupId, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(BaseResponse resp) {
            }
        }), "closePopup");
    }

    private void checkMedalShareState(PopupInfo.ServiceStar serviceStar) {
        if (!destroyed && !isFinishing()) {
            isCanUpdateStateEnable();
        }
    }

    private void showSharePopup(Bitmap pic, View v) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        if (sharePopup != null) {
            sharePopup.dismiss();
            sharePopup = null;
        }

        sharePopup = new SharePopupWindow(this, pic);
        sharePopup.showAtBottom(v);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sharePopup = null;
            }
        });
    }

    private void showMedalShare(PopupInfo.ServiceStar serviceStar) {
        sharePicView = (ScrollView) View.inflate(context, R.layout.pic_share_my_medal, null);
        sharePicView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout ll_my_medal_share_picture = sharePicView.findViewById(R.id.ll_my_medal_share_pic);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_my_medal_share_picture.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        ll_my_medal_share_picture.setLayoutParams(layoutParams);

        TextView atv_my_medal_share_index_month_pic = sharePicView.findViewById(R.id.atv_my_medal_share_index_month_pic);
        atv_my_medal_share_index_month_pic.setText(DateUtils.formatMonth(DateUtils.parseDate(serviceStar.getFirstDayOfMonth()).getTime()) + "");

        TextView tv_my_medal_share_pic_title = sharePicView.findViewById(R.id.tv_my_medal_share_pic_title);

        ImageView civ_my_medal_share_pic_icon = sharePicView.findViewById(R.id.civ_my_medal_share_pic_icon);
        TextView tv_my_medal_share_pic_details = sharePicView.findViewById(R.id.tv_my_medal_share_pic_details);
        ImageView iv_share_pic_barcode = sharePicView.findViewById(R.id.iv_share_pic_barcode);

        String username = account!=null && !TextUtils.isEmpty(account.getMemberName())?account.getMemberName():null;
        switch (serviceStar.getDataType()){
            case "1":
                //月度销售达人
                tv_my_medal_share_pic_details.setText(username + "在" + serviceStar.getDistrictName() + "积分额排名第" + serviceStar.getRank() + "，获得月度销售达人勋章");
                atv_my_medal_share_index_month_pic.setBackgroundResource(R.mipmap.icon_my_medal_sale_colour_big);
                tv_my_medal_share_pic_title.setText(DateUtils.formatMonth(DateUtils.parseDate(serviceStar.getFirstDayOfMonth()).getTime()) + "月销售达人");
                break;
            case "2":
                //月度分享达人
                tv_my_medal_share_pic_details.setText(username + "在" + serviceStar.getDistrictName() + "积分额排名第" + serviceStar.getRank() + "，获得月度分享达人勋章");
                atv_my_medal_share_index_month_pic.setBackgroundResource(R.mipmap.icon_my_medal_open_sharers_colour_big);
                tv_my_medal_share_pic_title.setText(DateUtils.formatMonth(DateUtils.parseDate(serviceStar.getFirstDayOfMonth()).getTime()) + "月分享达人");
                break;
            case "3":
                //月度关怀达人
                tv_my_medal_share_pic_details.setText(username + "在" + serviceStar.getDistrictName() + "积分额排名第" + serviceStar.getRank() + "，获得月度关怀达人勋章");
                atv_my_medal_share_index_month_pic.setBackgroundResource(R.mipmap.icon_my_medal_care_colour_big);
                tv_my_medal_share_pic_title.setText(DateUtils.formatMonth(DateUtils.parseDate(serviceStar.getFirstDayOfMonth()).getTime()) + "月关怀达人");
                break;
        }

        if (!TextUtils.isEmpty(account.getHeadimg())) {
            String url;
            if (!account.getHeadimg().contains("http") && !account.getHeadimg().contains("https")) {
                url = UrlConfig.getDevApiBaseUrl() + account.getHeadimg();
            } else {
                url = account.getHeadimg();
            }
            ImageLoader.loadImage(context, url, R.mipmap.pic_member_class_avator, R.mipmap.pic_member_class_avator,
                    civ_my_medal_share_pic_icon, true);
        } else {
            ImageLoader.loadImage(context, "", R.mipmap.pic_member_class_avator, civ_my_medal_share_pic_icon);
        }

        //添加分享二维码
        BitmapDrawable logo = (BitmapDrawable)getResources().getDrawable(R.mipmap.icon);
        Bitmap qrCode = null;
        try {
            qrCode = app.scan.encode.QrCodeEncoder.encodeWithLogo(UrlConfig.getAppDownloadUrl(),120,120,logo.getBitmap());
            if (qrCode!=null) {
                iv_share_pic_barcode.setImageBitmap(qrCode);
            }
        } catch (WriterException e11) {
            e11.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        //Avoid refresh UI more once when window first focus change.
        if (hasFocus && windowFirstFocus) {
            // Cleared before the preference check, so later focus changes never show the guide
            // again in this instance.
            windowFirstFocus = false;
            // The tab guide runs once: its last step or its close stores "false" under the key.
            if (!"false".equals(prefsCache.getString(firstShowGuideKey))) {
                showGuide(indexTab);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The four permissions whose grant triggers the relaunch in onPermissionsGranted.
     */
    private final String[] requiredPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Storage granted for an update: the install or download saved by the update dialog
        // continues.
        if (requestCode == storageRequestCode) {
            removePermissionTips();
            installUpdate();
            return;
        }

        // Every other granted request reaches this check. Only when all four required permissions
        // are held is MainActivity relaunched, with isUpdateUserInfo false (which skips the
        // permission reload) and the current account under KEYACCOUNT.
        if (!EasyPermissions.hasPermissions(this, requiredPermissions)) {
            return;
        }
        // 权限齐全后重新打开主页
        removePermissionTips();
        Bundle bundle = new Bundle();
        bundle.putBoolean(Intent_isUpdateUserInfo, false);
        bundle.putSerializable("KEYACCOUNT", account);
        ActivityNavigator.launch(this, MainActivity.class, bundle, "");
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        removePermissionTips();
        if (200 == requestCode) {
            // Deny, some tip to user (include open permission hint)
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                // A permanent denial opens the required-permission dialog, which leads to settings
                // or exits the app. A plain denial asks again while any of the four is still
                // missing.
                if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
                    getLoadingDialog();
                }
            } else if (!EasyPermissions.hasPermissions(this, requiredPermissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.need_permission), 200, requiredPermissions);
            }
        }
        if (201 == requestCode) {
            // After a permanent denial of install permission, the dialog pointing to the
            // unknown-sources setting is shown; otherwise the permission is requested again.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
                    if (!EasyPermissions.hasPermissions(this, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                        // 弹框
                        showPrivacyDialog(mustUpdate);
                    }
                }
            } else {
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                    EasyPermissions.requestPermissions(this, "应用程序需要获取安装应用的权限，否则应用无法更新！", 201, Manifest.permission.REQUEST_INSTALL_PACKAGES);
                }
            }
        }

        if (requestCode == storageRequestCode) {
            // A storage denial only shows a toast, so the pending install or download does not
            // proceed.
            toastMsgShort(R.string.without_permission_for_storage);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager position, the permission flag and the account.
        outState.putInt("VIEWPAGECURITEM", viewPager.getCurrentItem());
        outState.putBoolean("LOADUSERFUNCTIONPERMISSION", permissionLoaded);
        if (account != null) {
            outState.putSerializable("KEYACCOUNT", account);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Only the tab highlight and permissionLoaded are restored here; this method does not
            // read back the saved account.
            int index = savedInstanceState.getInt("VIEWPAGECURITEM");
            permissionLoaded = savedInstanceState.getBoolean("LOADUSERFUNCTIONPERMISSION", false);
            selectTabByIndex(index);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private AlertDialogBindStoreFragment permissionDialog = null;
    private AlertDialogBindStoreFragment installSourceDialog = null;

    /**
     * Shows the required-permission dialog, which the user cannot cancel, and never stacks a
     * second one on a showing dialog. OK opens system settings with request 16061; exit closes the
     * app.
     */
    private void getLoadingDialog() {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        if (permissionDialog != null && permissionDialog.getDialog() != null && permissionDialog.getDialog().isShowing()) {
            return;
        }

        permissionDialog = new AlertDialogBindStoreFragment(false);
        permissionDialog.setCancelable(false);
        permissionDialog.setTitleText("必需权限");
        permissionDialog.setText(getString(R.string.need_permission));
        permissionDialog.setPositiveButtonListener(R.string.btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismissAllowingStateLoss();
                permissionDialog = null;
                // 调转设置界面
                Intent intent = new Intent(Settings.ACTION_SETTINGS);

                startActivityForResult(intent, 16061);
            }});
        permissionDialog.setNegativeButtonListener(R.string.exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismissAllowingStateLoss();
                permissionDialog = null;
                AppApplication.getInstance().exitApp();
            }});

        getSupportFragmentManager().beginTransaction().add(permissionDialog, permissionDialog.getTag()).commitAllowingStateLoss();
    }


    /**
     * Shows the install-permission dialog at most once at a time. OK opens this package's
     * unknown-sources setting with request 16061.
     */
    private void showPrivacyDialog(boolean isMustUpDate) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        if (installSourceDialog != null && installSourceDialog.getDialog() != null && installSourceDialog.getDialog().isShowing()) {
            return;
        }

        installSourceDialog = new AlertDialogBindStoreFragment(false);
        installSourceDialog.setCancelable(false);
        installSourceDialog.setTitleText("必需权限");
        installSourceDialog.setText("应用程序需要获取安装应用的权限，否则应用无法更新！");
        installSourceDialog.setPositiveButtonListener(R.string.btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installSourceDialog.dismissAllowingStateLoss();
                installSourceDialog = null;
                // 调转设置界面
                Uri packageURI = Uri.parse("package:" + AppStateUtils.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);

                startActivityForResult(intent, 16061);
            }});
        installSourceDialog.setNegativeButtonListener(R.string.exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installSourceDialog.dismissAllowingStateLoss();
                installSourceDialog = null;
                // Exit closes the app only for a forced update; otherwise the dialog just closes.
                if (isMustUpDate) {
                    AppApplication.getInstance().exitApp();
                }
            }});

        getSupportFragmentManager().beginTransaction().add(installSourceDialog, installSourceDialog.getTag()).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug("onActivityResult", requestCode+"===="+resultCode);
        // 16061 comes back from either settings screen. The install permission is checked again:
        // the saved installIntent is started if present, or the permission is requested again with
        // code 201.
        if (requestCode == 16061) {
            //适配8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = getPackageManager().canRequestPackageInstalls();
                if (b) {
                    if (installIntent != null) {
                        startActivity(installIntent);
                    }
                } else {
                    EasyPermissions.requestPermissions(this, "应用程序需要获取安装应用的权限，否则应用无法更新！", 201, Manifest.permission.REQUEST_INSTALL_PACKAGES);
                }
            } else {
                if (installIntent != null) {
                    startActivity(installIntent);
                }
            }
        }
        // Every result is also passed to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces any open update dialog. The negative button installs or downloads. A forced update
     * passes null as the "later" listener.
     */
    private void showUpdateDialog(boolean readyToInstall, boolean mustUpdate, String url, String content) {
        if (updateDialog != null) {
            updateDialog.dismissAllowingStateLoss();
            updateDialog = null;
        }

        updateDialog = new UpdateDialogFragment();
        updateDialog.setTitle(readyToInstall ? "安装" : "版本更新").setText(content).
                setCancelableByUser(false).setNegativeButtonListener(readyToInstall ? "马上安装" : "马上更新",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved in fields because the storage permission request can postpone
                // installUpdate until onPermissionsGranted.
                installAfterDownload = readyToInstall;
                downloadUrl = url;
                // 校验存储权限
                if (!EasyPermissions.hasPermissions(MainActivity.this.context, storagePermissions)) {
                    // Storage is missing: a tip is shown and the request uses storageRequestCode,
                    // so the flow resumes in the permission callbacks.
                    showPermissionTips(1);
                    EasyPermissions.requestPermissions(MainActivity.this, getString(R.string.need_permission_for_storage), storageRequestCode, storagePermissions);
                    return;
                }

                installUpdate();
            }
        }).setPositiveButtonListener("稍后再说", !mustUpdate ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // installUpdate replaces the "later" text once a foreground download starts. Only
                // while the text is unchanged, the APK is not on disk and Wi-Fi is connected does
                // closing start a background download that will not open the installer.
                if (updateDialog.getmBtnPositive() != null && "稍后再说".equals(updateDialog.getmBtnPositive().getText())) {
                    if (!readyToInstall && NetworkUtils.isWifiConnected()) {
                        startDownload(url, false);
                    }
                }
                updateDialog.dismissAllowingStateLoss();
                updateDialog = null;
            }

        } : null);
        getSupportFragmentManager().beginTransaction().add(updateDialog, updateDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Installs the cached APK when it is already on disk, otherwise starts a foreground download
     * with progress shown in the update dialog.
     */
    private void installUpdate() {
        if (installAfterDownload) {
            // 已下载，直接安装
            if (!mustUpdate) {
                updateDialog.dismissAllowingStateLoss();
                updateDialog = null;
            }
            File installDir = new File(StorageFileUtils.getDownloadDirPath());
            // The file name is the MD5 of the download URL, the same name that
            // getUpdateVersionInfo checks.
            installIntent = ActivityNavigator.getInstallIntent(new File(installDir, TextFormatUtils.md5(downloadUrl)));
            //适配8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = getPackageManager().canRequestPackageInstalls();
                if (b) {
                    startActivity(installIntent);
                } else {
                    EasyPermissions.requestPermissions(this, "应用程序需要获取安装应用的权限，否则应用无法更新！", 201, Manifest.permission.REQUEST_INSTALL_PACKAGES);
                }
            } else {
                startActivity(installIntent);
            }
        } else {
            // Not yet downloaded: the dialog switches to its progress view, the install button is
            // disabled and the other button gets the background-update label. The bar then follows
            // ProgressEvent and ApkDownloadedEvent.
            updateDialog.getUpdatingLayout().setVisibility(View.VISIBLE);
            progressBar = updateDialog.getProgressBar();
            progressBar.setMax(100);
            updateDialog.setBtnNegativeEnable(false);
            updateDialog.setBtnPositiveText("后台更新");
            startDownload(downloadUrl, true);
        }
    }

    private void startDownload(String url, boolean needInstall) {
        // Returns without a message when storage permission is missing.
        if (!EasyPermissions.hasPermissions(context, storagePermissions)) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), DownloadService.class);
        // 相对地址拼接下载服务器地址
        if (!url.contains("http")) {
            // A URL without "http" is treated as relative. The base URL loses its last character
            // before the join, so base "B/" and "/pkg.apk" give "B/pkg.apk".
            String baseUrl = UrlConfig.getDownloadBaseUrl();
            url = baseUrl.substring(0, baseUrl.length() - 1) + url;
        }
        intent.putExtra("url", url);
        intent.putExtra("type", 6);
        intent.putExtra("need_install", needInstall);
        startService(intent);
    }

    /**
     * Shows one step of the four-step tab guide: Index, Interaction, Learning, then Me, labelled
     * 1/4 to 4/4. Any other anchor gets empty texts and resource 0.
     */
    private void showGuide(View anchor) {
        String mastTitle = "";
        String mastDescribe = "";
        String processHintStr = "";
        String btnStr = "";
        int guideResId = 0;
        if (anchor == indexTab) {
            mastTitle = context.getString(R.string.main_guide_mast_title_1);
            mastDescribe = context.getString(R.string.main_guide_mast_describe_1);
            btnStr = context.getString(R.string.next_step);
            processHintStr = "1/4";
            guideResId = R.mipmap.icon_guide_view_first;
        } else if (anchor == interactionTab) {
            mastTitle = context.getString(R.string.main_guide_mast_title_2);
            mastDescribe = context.getString(R.string.main_guide_mast_describe_2);
            btnStr = context.getString(R.string.next_step);
            processHintStr = "2/4";
            guideResId = R.mipmap.icon_guide_view_second;
        } else if (anchor == learningTab) {
            mastTitle = context.getString(R.string.main_guide_mast_title_3);
            mastDescribe = context.getString(R.string.main_guide_mast_describe_3);
            btnStr = context.getString(R.string.next_step);
            processHintStr = "3/4";
            guideResId = R.mipmap.icon_guide_view_third;
        } else if (anchor == meTab) {
            mastTitle = context.getString(R.string.main_guide_mast_title_4);
            mastDescribe = context.getString(R.string.main_guide_mast_describe_4);
            btnStr = context.getString(R.string.start_experiencing);
            processHintStr = "4/4";
            guideResId = R.mipmap.icon_guide_view_four;
        }

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(anchor).setAlpha(180).setCorner(20).setPadding(5).setGraphStyle(1).setOverlayTarget(false).setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideBuilderListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        builder.prepare();
        // The first listener ends the guide and stores "false" in both preference stores. The
        // second listener dismisses the current step and shows the next one, or stores "false"
        // after the Me step.
        builder.addComponent(new GuideMaskItem(mastTitle, mastDescribe, processHintStr, btnStr, guideResId, 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideController != null) {
                    guideController.dismiss();
                    prefsCache.putString(firstShowGuideKey, "false");
                    SpUtils.putString(firstShowGuideKey, "false");
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideController != null) {
                    guideController.dismiss();
                }
                if (anchor == indexTab) {
                    showGuide(interactionTab);
                } else if (anchor == interactionTab) {
                    showGuide(learningTab);
                } else if (anchor == learningTab) {
                    showGuide(meTab);
                } else if (anchor == meTab) {
                    prefsCache.putString(firstShowGuideKey, "false");
                    SpUtils.putString(firstShowGuideKey, "false");
                }
            }
        }));
        builder.addComponent(new GuideStepListener());
        // guideController is replaced at every step, so both listeners dismiss the step currently
        // on screen.
        guideController = builder.createGuide();

        guideController.setCancelable(true);
        guideController.show(this);
    }

    private GuideController guideController = null;
}
