/*
 * Abstract base for the app's screens: it wraps each subclass layout in a shared title bar, loads
 * the signed-in account and store info from the intent, saved state or storage, and tracks whether
 * the UI may still be changed. onCreate runs a fixed order: setContentView(getLayoutId()), view
 * binding, EventBus and application registration, then initView() and initData(). onStart and
 * onResume set canUpdateState; onSaveInstanceState and onStop clear it. Each dialog helper checks
 * that flag, destroyed and isFinishing before it commits a fragment. Static helpers route push
 * payloads, scan requests and missing-permission cases to screens; instance helpers fill account
 * values into URLs, fetch and open policy pages, and run the privacy-consent dialog loop.
 */
package com.belrozo.memberapp.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.model.AccountEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.JPushExtraData;
import com.belrozo.memberapp.net.domian.ProtocolLogResult;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.net.domian.TaskTypeInfo;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.ui.index.activity.ClerkIntegralActActivity;
import com.belrozo.memberapp.ui.index.activity.InviteOldClientActivity;
import com.belrozo.memberapp.ui.interaction.activity.DisplayGameIndexActivity;
import com.belrozo.memberapp.ui.interaction.activity.OpenTalkActivity;
import com.belrozo.memberapp.ui.interaction.activity.OpenTalkDetailActivity;
import com.belrozo.memberapp.ui.interaction.activity.RepurchaseListActivity;
import com.belrozo.memberapp.ui.interaction.activity.ServiceStarActivity;
import com.belrozo.memberapp.ui.login.BindStoreNewActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.LoadingDialog;
import com.belrozo.memberapp.ui.welcome.activity.GuideActivity;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.ActivityStackUtils;
import com.belrozo.memberapp.utils.AppStateUtils;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.LogUtils;
import com.belrozo.memberapp.utils.PreferenceStore;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.SpUtils;
import com.belrozo.memberapp.utils.StatusBarUtils2;
import com.umeng.analytics.MobclickAgent;

import app.typed.ApiResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply getLayoutId, initView and initData. The layout is inflated inside the shared
 * title frame and bound before initView runs, so bound views and the account/store fields are
 * ready in both hooks.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context; // 在onDestroy()中置为null
    /**
     * Set at the start of onDestroy and read by isCanUpdate and by every show/dismiss helper. It
     * is public so the static helpers can read it through a BaseActivity reference.
     */
    public boolean destroyed = false;
    /**
     * False from onSaveInstanceState or onStop until the next onStart or onResume. While it is
     * false, the dialog helpers return before any fragment transaction, so no dialog is added
     * after the state has been saved.
     */
    protected boolean canUpdateState = true;
    /**
     * Filled in order from the KEYACCOUNT intent extra, then saved state, then stored data, and
     * later from AccountEvent. It stays null when nothing is stored, so callers that dereference
     * it depend on a login having happened.
     */
    protected Account account = null;
    protected StoreInfo storeInfo = null;
    protected RelativeLayout titleLayout;
    protected TextView titleLeftText;
    protected TextView titleNameText;
    protected TextView titleRightSubText;
    protected TextView titleRightText;
    protected ImageView titleLeftImage;
    protected ImageView titleRightImage;
    /**
     * Used only by showLoadingDialog and dismissLoadingDialog. It is set to null after each
     * dismiss, so the next show builds a fresh dialog.
     */
    protected LoadingDialog loadingDialog;
    /**
     * A separate, non-cancelable dialog used only by the "2" variants through getLoadingDialog. It
     * is independent of loadingDialog, so dismissing one never hides the other.
     */
    protected LoadingDialog lazyLoadingDialog;
    private Unbinder unbinder;
    /**
     * getContext prefers this reference, so it returns null once the activity has been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Set by showPermissionTips; removePermissionTips uses it to take the overlay view off the
     * window.
     */
    private WindowManager windowManager;
    private View permissionTipsView;
    /**
     * Kept so that a second showWithoutPermissionDialog call dismisses the earlier dialog before
     * adding a new one.
     */
    private AlertDialogFragment noPermissionDialog = null;
    private AlertDialogFragment permissionDialogOld;
    /**
     * Null until a getTaskType request succeeds; it is filled asynchronously from the response
     * body.
     */
    public ArrayList<TaskTypeInfo> taskTypeList;


    /**
     * Static, so only one bind-store prompt exists across all activities: a call from any screen
     * dismisses the prompt left by another.
     */
    private static AlertDialogBindStoreFragment bindStoreDialogFragment;
    /**
     * Indexed by showPermissionTips' actionCode, so the order is the contract. 0: camera plus
     * storage for updating a picture. 1: storage for saving files. 2: camera plus storage for
     * scanning. 3: camera for scanning. 4: storage for scanning. 5: location.
     */
    private String[] permissionTips = new String[]{
            "申请相机权限说明：\n通过拍照来更新图片\n\n申请存储权限说明：\n通过获取相册的图片来更新图片",
            "申请存储权限说明：\n通过获取存储权限，保存图片或文件到手机中",
            "申请相机权限说明：\n通过相机扫描二维码或条形码\n\n申请存储权限说明：\n通过相册找出需要扫描的图片",
            "申请相机权限说明：\n通过相机扫描二维码或条形码",
            "申请存储权限说明：\n通过相册找出需要扫描的图片",
            "申请定位权限说明：\n通过定位获取设备的当前位置"
    };
    private AlertDialogFragment privacyDialog;
    private AlertDialogFragment policyDialog;
    /**
     * Cached per policy type, with 1 for privacy and any other value for user policy. Empty means
     * the next request fetches the URL from the server first.
     */
    private String privacyPolicyUrl;
    private String userPolicyUrl;
    /**
     * Attached to the title's left text in setContentView. Only a click on that id finishes the
     * activity.
     */
    private OnClickListener titleLeftClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left_tv:
                    BaseActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Accepts an activity or a fragment; isCanUpdate resolves the host BaseActivity, and a null
     * result means nothing is shown. The prompt cannot be cancelled by back or outside touch. The
     * bind button tracks an event and opens the bind screen without dismissing; only the cancel
     * button dismisses and clears the static field.
     */
    public static <T> void bindStoreDialog(T context) {
        final BaseActivity baseActivity = isCanUpdate(context);
        if (baseActivity != null) {
            if (bindStoreDialogFragment != null) {
                bindStoreDialogFragment.dismissAllowingStateLoss();
                bindStoreDialogFragment = null;
            }

            bindStoreDialogFragment = new AlertDialogBindStoreFragment(false);
            bindStoreDialogFragment.setCancelable(false);
            bindStoreDialogFragment.setTitleText(baseActivity.getString(R.string.bind_store_functional_use_tips));
            bindStoreDialogFragment.setText(baseActivity.getString(R.string.bind_store_functional_use_tips_details));
            bindStoreDialogFragment.setPositiveButtonListener(R.string.immediately_bind, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host is resolved again at click time because it may have stopped or
                    // finished after the dialog was shown.
                    final BaseActivity baseActivity = isCanUpdate(context);
                    if (baseActivity != null) {
                        EventTracker.trackEvent(baseActivity.context, "tcbj_011");
                        baseActivity.startActivity(new Intent(baseActivity.getContext(), BindStoreNewActivity.class));
                    }
                }
            });
            bindStoreDialogFragment.setNegativeButtonListener(R.string.cancel, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindStoreDialogFragment.dismissAllowingStateLoss();
                    bindStoreDialogFragment = null;
                }
            });
            // commitAllowingStateLoss lets the add go through even if state is saved between the
            // isCanUpdate check and this commit.
            baseActivity.getSupportFragmentManager().beginTransaction().add(bindStoreDialogFragment, bindStoreDialogFragment.getTag()).commitAllowingStateLoss();
        }
    }


    /**
     * account must be non-null. The stored preference is keyed by member id: if nothing is stored,
     * or the value equals the scan type (case-insensitive), the scanner opens; any other value
     * opens ClerkIntegralActActivity. For example, member 42 with no stored value goes to
     * go2ScanCodeActivity.
     */
    public static void go2ScanByAct(Account account, Context context, com.shizhefei.db.DBExecutor db, Object object) {
        String account_point_favour_type = PreferenceStore.getInstance().getString("ACCOUNT_POINT_FAVOUR" + account.getMemberId());
        if (!TextUtils.isEmpty(account_point_favour_type)) {
            if (account_point_favour_type.equalsIgnoreCase(ClerkIntegralActActivity.ACCOUNT_POINT_FAVOUR_TYPE_SCAN)) {
                go2ScanCodeActivity(context, db, object);
            } else {
                ClerkIntegralActActivity.actionIntent(context);
            }
        } else {
            go2ScanCodeActivity(context, db, object);
        }

    }


    public static void go2ScanCodeActivity(Context context, com.shizhefei.db.DBExecutor db, Object object) {
        // Opens the scanner in scan mode, not in manual-input mode.
        go2ScanCodeActivity(context, db, object, false);
    }

    public static void go2ScanCodeActivity(Context context, com.shizhefei.db.DBExecutor db, Object object, boolean isInput) {
        // A permission level below 2 for this key blocks the scan; for example, level 1 makes a
        // BaseActivity or BaseFragment caller show the no-permission flow. Any other object, or
        // null, just returns. A null db skips the check and always opens the scanner.
        if (null != db && 2 > UserPermission.getUserPermission(db, "app_index_intergration")) {
            if (null != object) {
                if (object instanceof BaseActivity) {
                    ((BaseActivity) object).showWithoutPermission();
                } else if (object instanceof BaseFragment) {
                    ((BaseFragment) object).showWithoutPermission();
                }
            }
            return;
        }
        Bundle bundle = new Bundle();
        // scan_code is fixed at 2. CURRENT_PAGE_INPUT_CODE tells the scanner whether to start on
        // the input page.
        bundle.putInt("scan_code", 2);
        bundle.putBoolean("CURRENT_PAGE_INPUT_CODE", isInput);
        ActivityNavigator.actionActivity(context, ScanCodeActivity.class, bundle, "");

    }

    /**
     * 判断宿主当前是否还可以更新界面
     *
     * @return 可以更新时返回所属的BaseActivity，否则为null
     */
    public static <T> BaseActivity isCanUpdate(T context) {
        //如果是Activity
        if (context instanceof BaseActivity) {
            // An activity counts as updatable only if it is not destroyed, not finishing, and its
            // canUpdateState flag is set.
            BaseActivity baseActivity = (BaseActivity) context;
            if (baseActivity.destroyed || baseActivity.isFinishing()) {
                return null;
            }
            if (!baseActivity.isCanUpdateStateEnable()) {
                return null;
            }
            return baseActivity;
            //如果是Fragment
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            // A fragment needs an attached host that is not finishing, and it must itself be
            // added.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || !fragment.isAdded()) {
                return null;
            }
            // Activity.isDestroyed exists only from API 17, so on older devices this check is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //Activity的状态
                if (fragment.getActivity().isDestroyed()) {
                    return null;
                }
            }
            // The host must be a BaseActivity; the cast throws ClassCastException for any other
            // host type.
            return (BaseActivity) fragment.getActivity();
        }
        // Any other type, including null, yields null, so callers do nothing.
        return null;
    }

    /**
     * Builds the lazy dialog on first use under a lock on LoadingDialog.class and makes it
     * non-cancelable. dismissLoadingDialog2 nulls it after dismissing, so the next call builds a
     * new one.
     */
    private LoadingDialog getLoadingDialog() {
        if (lazyLoadingDialog == null) {
            synchronized (LoadingDialog.class) {
                if (lazyLoadingDialog == null) {
                    lazyLoadingDialog = new LoadingDialog(this);
                    lazyLoadingDialog.setCancelable(false);
                    lazyLoadingDialog.setCanceledOnTouchOutside(false);
                }
            }
        }
        return lazyLoadingDialog;
    }

    /**
     * The bundle carries the push extra JSON under "JPushInterface.EXTRA_EXTRA". If the app is
     * alive, an "h5" jump opens the URL in a web view, and other jump types switch on the url
     * value. A null payload or an empty jumpType does nothing. If the app is not alive, the launch
     * screen is started with the whole bundle.
     */
    public static void openPage(Context context, Bundle bundle, boolean isNewTask) {
        String extra = bundle.getString("JPushInterface.EXTRA_EXTRA");
        JPushExtraData jPushExtraData = JsonUtils.fromJson(extra, JPushExtraData.class);
        if (AppStateUtils.isAppAlive(context, AppStateUtils.getLaunchTarget())) {
            if (null != jPushExtraData && !TextUtils.isEmpty(jPushExtraData.getJumpType())) {
                if (jPushExtraData.getJumpType().equalsIgnoreCase("h5")) {
                    CommonWebViewActivity.actionIntentHttpsParams(context, jPushExtraData.getUrl(), "", true, true,isNewTask);
                } else {
                    switch (jPushExtraData.getUrl()) {
                        case "SAY":
                            ActivityStackUtils.startActivity(context, OpenTalkActivity.class, isNewTask, null);
                            break;
                        case "HUDONG":
                            // Other activities are finished so MainActivity ends up on top. The
                            // changeTab extra then selects its tab; HOME and unknown values both
                            // select the index tab.
                            AppApplication.getInstance().finishAllActivitiesExcept(MainActivity.class);
                            Bundle bundleHD = new Bundle();
                            bundleHD.putInt("changeTab", R.id.btn_interaction);
                            ActivityStackUtils.startActivity(context, MainActivity.class, isNewTask, bundleHD);
                            break;
                        case "HOME":
                            AppApplication.getInstance().finishAllActivitiesExcept(MainActivity.class);
                            Bundle bundleHome = new Bundle();
                            bundleHome.putInt("changeTab", R.id.btn_index);
                            ActivityStackUtils.startActivity(context, MainActivity.class, isNewTask, bundleHome);
                            break;
                        case "QR_CLERK":
                            ActivityStackUtils.startActivity(context, ClerkIntegralActActivity.class, isNewTask, new Bundle());
                            break;
                        default:
                            AppApplication.getInstance().finishAllActivitiesExcept(MainActivity.class);
                            Bundle bundleElse = new Bundle();
                            bundleElse.putInt("changeTab", R.id.btn_index);
                            ActivityStackUtils.startActivity(context, MainActivity.class, isNewTask, bundleElse);
                            break;
                    }
                }

            }
        } else {
            // The original bundle is attached to the launch intent, so the started screen receives
            // the same push payload.
            context.startActivity(ActivityNavigator.getLaunchIntent(AppStateUtils.getLaunchTarget(), true).putExtras(bundle));
        }
    }

    /**
     * Returns url unchanged when no account can be found; getAccountIfNone2Login has already sent
     * the user to login in that case. An empty url is also returned unchanged.
     */
    public String addParams2Url(String url, boolean fillValue, boolean fillKey) {
        if (null == getAccountIfNone2Login()) {
            return url;
        }
        if (!TextUtils.isEmpty(url)) {
            // String.replace swaps every occurrence of each placeholder with the account's value.
            if (fillValue) {
                if (url.contains("{jwt}")) {
                    url = url.replace("{jwt}", account.getAuthToken());
                }
                if (url.contains("{clerkId}")) {
                    url = url.replace("{clerkId}", String.valueOf(account.getMemberId()));
                }
                if (url.contains("{clerkPhone}")) {
                    url = url.replace("{clerkPhone}", account.getMobilePhone());
                }
                if (url.contains("{storeNo}")) {
                    url = url.replace("{storeNo}", account.getOrgNo());
                }
                if (url.contains("{storeId}")) {
                    url = url.replace("{storeId}", account.getOrgId());
                }

            }
            // A "?" is added only when missing, and every key is then prefixed with "&". So "/p"
            // becomes "/p?&memberId=7&clerkId=7&clerkPhone=…" and "/p?a=1" becomes
            // "/p?a=1&memberId=7…". Both memberId and clerkId carry the member id.
            if (fillKey) {
                if (!url.contains("?")) {
                    url += "?";
                }
                url += "&memberId=" + account.getMemberId() + "&clerkId=" + account.getMemberId() +
                        "&clerkPhone=" + account.getMobilePhone() +
                        "&storeNo=" + account.getOrgNo() +
                        "&storeId=" + account.getOrgId();
            }
        }
        return url;
    }

    public void checkProtocolUrlExist(String protocolType) {
        // Policy type 1 selects the cached privacy-policy URL.
        checkProtocolUrlExist(protocolType, 1);
    }

    /**
     * 当前是否可以更新界面状态
     */
    public boolean isCanUpdateStateEnable() {
        return canUpdateState;
    }

    public abstract void initData();

    public abstract void initView();

    public abstract int getLayoutId();

    /**
     * Dismisses only the lazy dialog and drops the reference afterwards. If no lazy dialog exists
     * yet, getLoadingDialog builds one, finds it not showing and keeps it.
     */
    public void dismissLoadingDialog2() {
        if (destroyed || isFinishing()) {
            return;
        }
        if (!isCanUpdateStateEnable()) {
            return;
        }
        if (getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
            lazyLoadingDialog = null;
        }
    }

    /**
     * Before onCreate both sources are null. After the weak reference is cleared, this returns
     * null.
     */
    protected Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }
        return context;
    }

    /**
     * Loads lazily from storage when the field is null, for example after a subclass cleared it.
     */
    protected StoreInfo getStoreInfo() {
        if (storeInfo == null) {
            storeInfo = StoreInfo.getStoreInfo(AppApplication.getAppContext());

        }
        return storeInfo;
    }

    /**
     * Tries the cached field, then stored data. If both are missing, it logs out, opens the login
     * screen with a session-expired message and finishes every other activity. Callers must stop
     * when it returns null.
     */
    public Account getAccountIfNone2Login() {
        if (account != null) {
            return account;
        }
        account = Account.getAccount(AppApplication.getAppContext());
        if (account != null) {
            return account;
        }
        SessionUtil.logout();
        // Uses the context field, which is only set between onCreate and onDestroy.
        LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
        AppApplication.getInstance().finishAllActivitiesExcept(LoginActivity.class);
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Does nothing unless showPermissionTips added a view. The view is nulled afterwards, so a
     * second call is a no-op.
     */
    protected void removePermissionTips() {
        if (windowManager != null && permissionTipsView != null) {
            windowManager.removeView(permissionTipsView);
            permissionTipsView = null;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before setContentView and the init hooks, because helpers they call read
        // context.
        context = BaseActivity.this;
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks up views in the wrapped
        // layout.
        unbinder = ButterKnife.bind(this);
        contextRef = new WeakReference<Context>(this);
        // Must be paired with the unregister in onDestroy; otherwise the default bus keeps this
        // activity referenced and delivers events to it.
        EventBus.getDefault().register(this);
        AppApplication.getInstance().addActivity(this);
        // 状态栏使用深色图标
        View decorView = getWindow().getDecorView();
        // Setting this single flag replaces any other system UI visibility flags on the decor
        // view.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        LogUtils.log(BaseActivity.this.getClass().getSimpleName(), "onCreate()");
        if (getIntent() != null) {
            // Missing extras come back as null, which the storage fallbacks below then fill.
            account = (Account) getIntent().getSerializableExtra("KEYACCOUNT");
            storeInfo = (StoreInfo) getIntent().getSerializableExtra("KEYSTOREINFO");
        }
        if (account == null) {
            account = Account.getAccount(AppApplication.getAppContext());
        }
        if (storeInfo == null) {
            storeInfo = StoreInfo.getStoreInfo(AppApplication.getAppContext());

        }
        // initView runs before initData, and both run after account and storeInfo have been
        // resolved.
        initView();


        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set first, so any callback arriving during teardown is refused by isCanUpdate and by the
        // dialog guards.
        destroyed = true;
        // Unbinder.EMPTY is returned when there was nothing to bind, so there is nothing to
        // release.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        AppApplication.getInstance().removeActivity(this);
        LogUtils.log(BaseActivity.this.getClass().getSimpleName(), "onDestroy()");
        dismissLoadingDialog();
        context = null;
    }


    /**
     * Runs on the main thread. An event with a null account is ignored, so the current account is
     * kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AccountEvent accountEvent) {
        if (null != accountEvent.getAccount()) {
            account = accountEvent.getAccount();
        }
    }


    /**
     * The Object-typed subscribers receive every posted event, because EventBus also matches by
     * supertype. Subclasses override them to react on the main, background or async thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {

    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(Object event) {

    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(Object event) {

    }

    /**
     * The name is built the same way as in onResume, so MobclickAgent can pair the page start and
     * end. For example, DemoActivity titled "Title" is reported as DemoActivity_Title. If the
     * title changes between resume and pause, the names no longer match.
     */
    @Override
    protected void onPause() {
        super.onPause();
        String pageName = this.getClass().getSimpleName();
        if (titleNameText != null && titleNameText.getText() != null && !titleNameText.getText().toString().equals(""))
            pageName = pageName + "_" + titleNameText.getText();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            account = (Account) savedInstanceState.getSerializable("KEYACCOUNT");
            storeInfo = (StoreInfo) savedInstanceState.getSerializable("KEYSTOREINFO");
        }
        if (account == null) {
            account = Account.getAccount(AppApplication.getAppContext());
        }
        if (storeInfo == null) {
            storeInfo = StoreInfo.getStoreInfo(AppApplication.getAppContext());

        }
    }

    @Override
    protected void onResume() {
        // Re-enabled before super.onResume, so fragments resumed inside super can already show
        // dialogs.
        canUpdateState = true;
        super.onResume();
        LogUtils.log(BaseActivity.this.getClass().getSimpleName(), "onResume()");
        String className = this.getClass().getSimpleName();
        if (titleNameText != null && titleNameText.getText() != null && !titleNameText.getText().toString().equals(""))
            className = className + "_" + titleNameText.getText();
        LogUtils.log(getClass().getSimpleName(), className);
        MobclickAgent.onPageStart(className); // 统计页面
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared before super saves state, so no dialog commit starts after the fragment state
        // has been captured.
        canUpdateState = false;
        super.onSaveInstanceState(outState);

        // Both objects are stored under the same keys that onCreate reads from the intent, and
        // onRestoreInstanceState reads them back.
        if (account != null) {
            outState.putSerializable("KEYACCOUNT", account);
        }
        if (storeInfo != null) {
            outState.putSerializable("KEYSTOREINFO", storeInfo);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        canUpdateState = true;
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View viewContainer = mInflater.inflate(R.layout.base_activity, null, false);
        titleLayout = findChildViewById(viewContainer, R.id.title_lyt);
        titleLeftText = findChildViewById(viewContainer, R.id.title_left_tv);
        titleRightImage = findChildViewById(viewContainer, R.id.title_right_iv);
        titleLeftImage = BaseActivity.this.<ImageView>findRootViewById(R.id.title_left_iv);
        titleNameText = findChildViewById(viewContainer, R.id.title_name_tv);
        titleRightText = findChildViewById(viewContainer, R.id.title_right_tv);
        titleRightSubText = findChildViewById(viewContainer, R.id.title_right_sub_tv);
        // base_activity must contain title_left_tv, otherwise this call throws a
        // NullPointerException.
        titleLeftText.setOnClickListener(titleLeftClickListener);
        FrameLayout frameLayout = (FrameLayout) viewContainer.findViewById(R.id.container);
        // With attachToRoot set to true, the subclass root gets FrameLayout layout params and is
        // added directly under the container.
        mInflater.inflate(layoutResID, frameLayout, true);
        super.setContentView(viewContainer);
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop, so work started by stop callbacks is already treated as not
        // updatable.
        canUpdateState = false;
        super.onStop();
        LogUtils.log(BaseActivity.this.getClass().getSimpleName(), "onStop()");
    }

    /**
     * Shows the shared non-cancelable lazy dialog, creating it if needed; a dialog that is already
     * showing is left as it is.
     */
    public void showLoadingDialog2() {
        if (destroyed || isFinishing()) {
            return;
        }
        if (!isCanUpdateStateEnable()) {
            return;
        }
        if (!getLoadingDialog().isShowing()) {
            getLoadingDialog().show();
        }
    }

    /**
     * An unbound account gets the bind-store prompt instead of the generic no-permission message.
     */
    public void showWithoutPermission() {
        if (Account.isUnBind(account)) {
            bindStoreDialog(this);
        } else {
            showWithoutPermissionDialog();
        }
    }

    /**
     * Any earlier no-permission dialog is dismissed first, so at most one is shown. The dialog's
     * only button dismisses it and clears the field.
     */
    public void showWithoutPermissionDialog() {
        if (destroyed || isFinishing()) {
            return;
        }

        if (!isCanUpdateStateEnable()) {
            return;
        }

        if (noPermissionDialog != null) {
            noPermissionDialog.dismissAllowingStateLoss();
            noPermissionDialog = null;
        }
        noPermissionDialog = new AlertDialogFragment();
        noPermissionDialog.setText("你暂无权限操作");
        noPermissionDialog.setPositiveButtonListener(R.string.confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                noPermissionDialog.dismissAllowingStateLoss();
                noPermissionDialog = null;
            }
        });

        getSupportFragmentManager().beginTransaction().add(noPermissionDialog, noPermissionDialog.getTag()).commitAllowingStateLoss();
    }

    public void toastMsgLong(int strId) {
        toastMsgLong(getString(strId));
    }

    public void toastMsgShort(int strId) {
        toastMsgShort(getString(strId));
    }

    /**
     * Reports the member event. One second after success, it asks the running MainActivity to
     * reload its daily tasks; the delay is posted through titleNameText. A MainActivity instance
     * must be registered with the application. Failures are ignored.
     */
    public void triggerTask(long memberId, int eventType) {
        ApiRequests.reportMemberEvent(memberId, eventType, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                titleNameText.postDelayed(new Runnable() {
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

    /**
     * Uses the cached URL for the policy type, or fetches it first through loadProtocolUrl. Once
     * the user has agreed to the policy, the page opens in the in-app web view; before that, it
     * goes through AppStateUtils.openPolicyPage.
     */
    public void checkProtocolUrlExist(String protocolType, int policyType) {
        String policyUrl = policyType == 1 ? privacyPolicyUrl : userPolicyUrl;
        if (TextUtils.isEmpty(policyUrl)) {
            loadProtocolUrl(protocolType, policyType);
        } else {
            if (SpUtils.getBoolean(AppApplication.getAppContext(), "IS_AGREE_APP_USE_POLICY_7", false)) {
                CommonWebViewActivity.actionIntentHttpsParams(context, policyUrl, "", true, false,false);
            } else {
                AppStateUtils.openPolicyPage(policyUrl);
            }
        }
    }

    public void toastMsgLong(String msg) {
        // Long toast at the bottom; an empty message shows nothing.
        showToast(msg, Toast.LENGTH_LONG, Gravity.BOTTOM);
    }

    public void toastMsgShort(String msg) {
        showToast(msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    /**
     * Reuses loadingDialog while it exists and only calls show when it is not already visible, so
     * repeated calls stack no dialogs.
     */
    protected void showLoadingDialog() {
        if (destroyed || isFinishing()) {
            return;
        }
        if (!isCanUpdateStateEnable()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Only the non-lazy dialog is touched. It is nulled after dismiss, matching the creation in
     * showLoadingDialog.
     */
    protected void dismissLoadingDialog() {
        if (destroyed || isFinishing()) {
            return;
        }
        if (!isCanUpdateStateEnable()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Unlike getAccountIfNone2Login, this never logs out or redirects; it may return null.
     */
    protected Account getAccount() {
        if (account == null) {
            account = Account.getAccount(AppApplication.getAppContext());
        }
        return account;
    }


    /**
     * 根据控件的ID获取一个控件，并自动类型转换，需要是布局中的根图层下控件
     */
    protected <T extends View> T findRootViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * An empty text is ignored. An earlier dialog from this helper is replaced, and its confirm
     * button dismisses it and clears the field.
     */
    public void showTextDialog(String text) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (destroyed || isFinishing()) {
            return;
        }

        if (!isCanUpdateStateEnable()) {
            return;
        }
        if (permissionDialogOld != null) {
            permissionDialogOld.dismissAllowingStateLoss();
            permissionDialogOld = null;
        }
        permissionDialogOld = new AlertDialogFragment();
        permissionDialogOld.setText(text);
        permissionDialogOld.setPositiveButtonListener(R.string.confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialogOld.dismissAllowingStateLoss();
                permissionDialogOld = null;
            }
        });

        getSupportFragmentManager().beginTransaction().add(permissionDialogOld, permissionDialogOld.getTag()).commitAllowingStateLoss();
    }

    /**
     * The account goes under KEYACCOUNT, which onCreate reads. A null account is allowed because
     * the receiver falls back to storage.
     */
    protected void startActivityWithAccount(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    /**
     * actionCode must be 0 to 5 to index permissionTips. The overlay is added through the
     * activity's window manager with default layout params plus FLAG_FULLSCREEN. Pair each call
     * with removePermissionTips, because a second call replaces the stored view reference.
     */
    protected void showPermissionTips(int actionCode) {
        final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        permissionTipsView = layoutInflater.inflate(R.layout.window_permission_tips, null);
        TextView tvTips = permissionTipsView.findViewById(R.id.tv_tips);
        tvTips.setText(permissionTips[actionCode]);
        windowManager.addView(permissionTipsView, wmParams);
    }

    /**
     * 根据控件的ID获取一个控件，并自动类型转换，需要指定此view的根views
     */
    protected <T extends View> T findChildViewById(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * 使用第三方封装的toast显示消息，非主线程时切换到主线程显示
     */
    protected void showToast(final String pMessage, final int duration, final int gravity) {
        // Empty messages are dropped. The toast is built on the main thread, directly if already
        // there, otherwise through runOnUiThread.
        if (TextUtils.isEmpty(pMessage)) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            me.drakeet.support.toast.ToastCompat toast = me.drakeet.support.toast.ToastCompat.makeText(BaseActivity.this, pMessage, duration);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    me.drakeet.support.toast.ToastCompat toast = me.drakeet.support.toast.ToastCompat.makeText(BaseActivity.this, pMessage, duration);
                    toast.setGravity(gravity, 0, 0);
                    toast.show();
                }
            });
        }
    }

    /**
     * Sends member id 0 when no account is loaded. On success, the first URL in the response is
     * cached for the policy type and opened, following the same agreed/not-agreed split as
     * checkProtocolUrlExist. A missing body or data shows an error toast. Both paths dismiss the
     * loading dialog.
     */
    private void loadProtocolUrl(String protocolType, final int policyType) {
        showLoadingDialog();
        ApiRequests.submitProtocolLog(null == account ? 0 : account.getMemberId(), protocolType, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                ApiResult baseValidityCodeResult = (ApiResult) o;
                if (null != baseValidityCodeResult.body()
                        && null != ((ProtocolLogResult) baseValidityCodeResult.body()).getData()) {
                    ProtocolLogResult.DataBean data = ((ProtocolLogResult) baseValidityCodeResult.body()).getData();
                    if (policyType == 1) {
                        privacyPolicyUrl = data.getUrl().get(0);
                    } else {
                        userPolicyUrl = data.getUrl().get(0);
                    }
                    if (SpUtils.getBoolean(AppApplication.getAppContext(), "IS_AGREE_APP_USE_POLICY_7", false)) {
                        CommonWebViewActivity.actionIntentHttpsParams(context, data.getUrl().get(0), "", true, false,false);
                    } else {
                        AppStateUtils.openPolicyPage(data.getUrl().get(0));
                    }
                } else {
                    toastMsgShort("接口数据返回出错");
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                dismissLoadingDialog();
                toastMsgLong(baseResponse.getMessage());
            }
        }), "queryProtocolLog");
    }

    /**
     * Returns false only when the policy was already agreed. Otherwise it returns true, even when
     * the activity can't show the dialog right now, so callers treat true as "consent still
     * pending".
     */
    protected boolean checkAndShowPolicyDialog(final boolean isFinish) {
        boolean isNeedShow = SpUtils.getBoolean(AppApplication.getAppContext(), "IS_AGREE_APP_USE_POLICY_7", false);
        if (isNeedShow) {
            return false;
        }

        if (destroyed || isFinishing()) {
            return true;
        }

        if (!isCanUpdateStateEnable()) {
            return true;
        }

        if (policyDialog != null) {
            policyDialog.dismissAllowingStateLoss();
            policyDialog = null;
        }
        policyDialog = new AlertDialogFragment();
        policyDialog.setTitleText("个人信息保护指引");
        policyDialog.setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16));
        policyDialog.setTitleTypeface(Typeface.NORMAL);
        // The clickable spans are character ranges in the string resource: 60 to 66, 85 to 91 and
        // 256 to 262, six characters each. All three open the same protocol with policy type 1.
        // The offsets must change if the resource text changes.
        final int startIndex = 60;
        policyDialog.setIconVisibility(View.GONE);
        policyDialog.setText(getString(R.string.app_use_policy_tips),
                startIndex, startIndex + 6, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkProtocolUrlExist("UserPrivacyPolicy_yygj");
                    }
                }, startIndex + 25, startIndex + 31, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkProtocolUrlExist("UserPrivacyPolicy_yygj");
                    }
                }, startIndex + 196, startIndex + 202, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkProtocolUrlExist("UserPrivacyPolicy_yygj");
                    }
                });
        int padding = DensityUtils.dp2px(35);
        policyDialog.setPaddingLeftAndRight(padding);
        policyDialog.setContentTextColor(getResources().getColor(R.color.text_black_light));
        policyDialog.setContentTextSize(14);
        policyDialog.setContentTextMaxLines(15);
        policyDialog.setLineSpacing(DensityUtils.dp2px(5), 1.0f);
        policyDialog.setGravity(Gravity.LEFT);
        policyDialog.setCancelableByUser(false);
        // Agreeing stores the flag, runs the application's deferred initialisation, then
        // dismisses.
        policyDialog.setPositiveButtonListener("同意", new OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.putBoolean(AppApplication.getAppContext(), "IS_AGREE_APP_USE_POLICY_7", true);
                AppApplication.getInstance().initAfterPolicyAgreed();
                policyDialog.dismissAllowingStateLoss();
                policyDialog = null;
            }
        });
        // Declining leads to the second-chance privacy dialog, which carries isFinish along.
        policyDialog.setNegativeButtonListener("不同意", new OnClickListener() {
            @Override
            public void onClick(View v) {
                policyDialog.dismissAllowingStateLoss();
                policyDialog = null;
                showPrivacyDialog(isFinish);
            }
        });
        getSupportFragmentManager().beginTransaction().add(policyDialog, policyDialog.getTag()).commitAllowingStateLoss();
        return true;
    }


    /**
     * Shown after the user declines the policy. "查看协议" reopens the policy dialog, so the two
     * dialogs loop until the user agrees or declines again.
     */
    private void showPrivacyDialog(final boolean isFinish) {
        if (destroyed || isFinishing()) {
            return;
        }

        if (!isCanUpdateStateEnable()) {
            return;
        }

        if (privacyDialog != null) {
            privacyDialog.dismissAllowingStateLoss();
            privacyDialog = null;
        }

        privacyDialog = new AlertDialogFragment();
        privacyDialog.setTitleText("您需要同意本隐私权政策才能继续使用营养管家Pro");
        privacyDialog.setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16));
        privacyDialog.setTitleTypeface(Typeface.NORMAL);
        privacyDialog.setIconVisibility(View.GONE);
        privacyDialog.setText("若您不同意本隐私权政策，很遗憾我们将无法为您提供服务。");
        privacyDialog.setLineSpacing(DensityUtils.dp2px(5), 1.0f);
        privacyDialog.setGravity(Gravity.CENTER);
        privacyDialog.setCancelableByUser(false);
        privacyDialog.setNegativeButtonListener("仍不同意", new OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismissAllowingStateLoss();
                privacyDialog = null;
                // Only when isFinish is set does declining end the session: the user is logged
                // out, sent to GuideActivity, and every other activity is finished. Otherwise the
                // dialog just closes.
                if (isFinish) {
                    SessionUtil.logout();
                    GuideActivity.reLogin2(context, false);
                    AppApplication.getInstance().finishAllActivitiesExcept(GuideActivity.class);
                }
            }
        });

        privacyDialog.setPositiveButtonListener("查看协议", new OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismissAllowingStateLoss();
                privacyDialog = null;
                checkAndShowPolicyDialog(isFinish);
            }
        });
        getSupportFragmentManager().beginTransaction().add(privacyDialog, privacyDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Uses the custom_toast layout and shows it centred for the long duration. It is skipped when
     * the activity can no longer be updated.
     */
    protected void showCustomToast(String msg) {
        if (destroyed || isFinishing()) {
            return;
        }

        if (!isCanUpdateStateEnable()) {
            return;
        }

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup)
                findViewById(R.id.llToast));
        TextView text = layout.findViewById(R.id.tvTitleToast);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    protected void setStatusBarDefault() {
        // All four status-bar helpers delegate to StatusBarUtils2 with this activity.
        StatusBarUtils2.setDefault(BaseActivity.this);
    }

    protected void setStatusBarGray() {
        // Uses the platform's darker_gray colour.
        StatusBarUtils2.setColor(BaseActivity.this, ContextCompat.getColor(BaseActivity.this, android.R.color.darker_gray));
    }

    protected void setStatusBarColor(int color) {
        StatusBarUtils2.setColor(BaseActivity.this, color);
    }

    protected void setStatusBarColorWithAlpha(int color, int alpha) {
        StatusBarUtils2.setColorWithAlpha(BaseActivity.this, color, alpha);
    }

    /**
     * 处理banner点击跳转
     */
    public void handleBannerClick(AdvertisingInfo advertisingInfo, String xcxEventId) {
        // The banner opens only if its title contains "夺宝奇兵", or its link contains "/h5/article",
        // or the account has an org id and is a clerk or store manager. Any other case goes to
        // showWithoutPermission. account must be non-null here.
        if ((!TextUtils.isEmpty(advertisingInfo.getTitle())
                && advertisingInfo.getTitle().contains("夺宝奇兵"))
                || (!TextUtils.isEmpty(advertisingInfo.getLink()) && advertisingInfo.getLink().contains("/h5/article"))
                || (!TextUtils.isEmpty(account.getOrgId()) && Account.isClerkOrStoreManager(account))) {


            // The click is tracked only when both an event id and a title are present.
            if (!TextUtils.isEmpty(xcxEventId) && !TextUtils.isEmpty(advertisingInfo.getTitle())) {
                EventTracker.trackEventWithParams(context, xcxEventId, SessionUtil.getMenuParams(advertisingInfo.getTitle()));
            }

            // The branches are checked in order, and the first match wins. A mini-program source
            // id takes precedence and receives the mini-program link with placeholders and account
            // keys filled in. Titles are compared after trimming.
            if (!TextUtils.isEmpty(advertisingInfo.getXcxSourceId())) {
                ActivityNavigator.openMiniProgram(context, advertisingInfo.getXcxSourceId(), addParams2Url(advertisingInfo.getXcxLink(), true, true));
            } else if (!TextUtils.isEmpty(advertisingInfo.getTitle()) && advertisingInfo.getTitle().trim().equals("服务之星")) {
                ServiceStarActivity.actionIntent(context, account);
            } else if (!TextUtils.isEmpty(advertisingInfo.getTitle()) && advertisingInfo.getTitle().trim().equals("复购排行榜")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEYACCOUNT", account);
                {
                    ActivityNavigator.actionActivity(context, RepurchaseListActivity.class, bundle, "");
                }
            } else if (!TextUtils.isEmpty(advertisingInfo.getTitle()) && advertisingInfo.getTitle().trim().equals("开口说")) {
                OpenTalkActivity.actionIntent(context, account);
            } else if (!TextUtils.isEmpty(advertisingInfo.getTitle()) && advertisingInfo.getTitle().trim().equals("陈列大赛")) {
                Intent intent = new Intent(context, DisplayGameIndexActivity.class);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(advertisingInfo.getTitle()) && advertisingInfo.getTitle().trim().equals("2020店员复购活动")) {
                Intent intent = new Intent(context, InviteOldClientActivity.class);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(advertisingInfo.getTitle()) && advertisingInfo.getTitle().trim().equals("营养管家小程序")) {
                // The two named mini-program banners use fixed ids; only the second passes the
                // banner link on.
                ActivityNavigator.openMiniProgram(context, "YOUR_MINI_PROGRAM_ID_1", null);
            } else if (!TextUtils.isEmpty(advertisingInfo.getTitle()) && advertisingInfo.getTitle().trim().equals("YOU营养小程序")) {
                ActivityNavigator.openMiniProgram(context, "YOUR_MINI_PROGRAM_ID_2", advertisingInfo.getLink());
            }else if (!TextUtils.isEmpty(advertisingInfo.getBannerType()) && advertisingInfo.getBannerType().trim().equals("sayActivity")) {
                OpenTalkDetailActivity.actionIntent(context, advertisingInfo.getActivityid(), advertisingInfo.getRuledesc(), account);
            } else if (!TextUtils.isEmpty(advertisingInfo.getActivityType()) && advertisingInfo.getActivityType().trim().equals("say")) {

                if (!TextUtils.isEmpty(advertisingInfo.getActivityid())) {
                    OpenTalkDetailActivity.actionIntent(context, advertisingInfo.getActivityid(), advertisingInfo.getRuledesc(), account);
                } else {
                    OpenTalkActivity.actionIntent(context, account);
                }

            } else if (!TextUtils.isEmpty(advertisingInfo.getActivityType()) && advertisingInfo.getActivityType().trim().equals("knowledge")) {

                // Knowledge banners open jumpUrl. Any other banner with a link opens that link
                // with its image and title. A banner matching nothing does nothing.
                CommonWebViewActivity.actionIntent(context, advertisingInfo.getJumpUrl(), "");
            } else if (!TextUtils.isEmpty(advertisingInfo.getLink())) {
                CommonWebViewActivity.actionIntent(context, advertisingInfo.getLink(), advertisingInfo.getImage(), advertisingInfo.getTitle(), "", "", false);
            }
        } else {
            showWithoutPermission();
        }
    }

    /**
     * Fills taskTypeList when the request succeeds; a failure or an empty body leaves the previous
     * value in place. The body is cast unchecked to a list of TaskTypeInfo.
     */
    public void getTaskType() {
        ApiRequests.fetchTaskTypes(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiResult apiResult = (ApiResult) o;
                if (apiResult.body() != null) {
                    taskTypeList = (ArrayList<TaskTypeInfo>) apiResult.body();
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
            }
        }), "triggerTask");

    }
}
