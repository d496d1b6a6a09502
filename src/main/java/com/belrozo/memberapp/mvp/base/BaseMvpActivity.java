/*
 * Provides a shared base for screens. onCreate builds the presenter, places the subclass layout
 * under a common title bar through the overridden setContentView, binds views, registers with
 * EventBus and the application's activity list, and loads account and store info before calling
 * initView and initData. The lifecycle callbacks switch canUpdateState on in onStart/onResume and
 * off in onSaveInstanceState/onStop, and onDestroy sets destroyed; the dialog and custom toast
 * helpers read these flags before touching the window. Account and store info move between screens
 * as Serializable extras under "KEYACCOUNT" and "KEYSTOREINFO", are kept in saved state, and fall
 * back to the stored copies when absent.
 */
package com.belrozo.memberapp.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.LoadingDialog;
import com.belrozo.memberapp.utils.LogUtils;
import com.belrozo.memberapp.utils.StatusBarUtils2;
import com.umeng.analytics.MobclickAgent;

import me.drakeet.support.toast.ToastCompat;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseActivity
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * Set to this in onCreate and cleared at the very end of onDestroy; getSafeContext reads it
     * only when contextRef was never created.
     */
    protected Context context;
    /**
     * Created in onCreate, so getSafeContext uses it from then on and may get null once the
     * activity has been collected.
     */
    private WeakReference<Context> contextRef;
    protected P presenter;

    private Unbinder unbinder;

    /**
     * Set once in onDestroy and never reset.
     */
    protected boolean destroyed = false;
    /**
     * True from onStart or onResume until onSaveInstanceState or onStop, then false; the dialog
     * and custom toast helpers refuse to run while it is false.
     */
    protected boolean canUpdateState = true;

    /**
     * Filled in onCreate from the intent extra or the stored copy, overwritten in
     * onRestoreInstanceState, and reloaded by getAccount when null.
     */
    protected Account account = null;//账户
    protected StoreInfo storeInfo = null;//门店信息

    /**
     * These title views are assigned in setContentView from the base_activity layout, so they hold
     * nothing until a subclass layout has been set.
     */
    protected RelativeLayout titleLayout;
    protected TextView titleLeftText, titleNameText;
    protected TextView titleRightText;
    protected ImageView titleRightImage;
    protected ImageView titleLeftImage;

    /**
     * Both dialogs are created lazily and set back to null when dismissed, so the next show builds
     * a fresh instance; only loadingDialog2 is made non-cancelable.
     */
    protected LoadingDialog loadingDialog, loadingDialog2;

    /**
     * Called first in onCreate, before super.onCreate and before any layout exists, so an
     * implementation must not touch views.
     */
    public abstract P createPresenter();

    //绑定布局文件
    public abstract int getLayoutId();

    //初始化View
    public abstract void initView();

    //初始化数据
    public abstract void initData();

    /**
     * Every dialog helper but dismissLoadingDialog2 is a no-op once destroyed, finishing, or after
     * onSaveInstanceState/onStop cleared canUpdateState, so a late network callback cannot show UI
     * on a dead window.
     */
    protected void showLoadingDialog() {
        // The isShowing check lets repeated calls share one visible dialog instead of stacking
        // show calls on it.
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    public void showLoadingDialog2() {
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if (loadingDialog2 == null) {
                loadingDialog2 = new LoadingDialog(this);
                // With both settings false, neither the back key nor a tap outside closes this
                // dialog; only dismissLoadingDialog2 does.
                loadingDialog2.setCancelable(false);
                loadingDialog2.setCanceledOnTouchOutside(false);
            }

            if (!loadingDialog2.isShowing())
                loadingDialog2.show();
        }
    }

    public void dismissLoadingDialog2() {
        // Unlike the other helpers this one does not check canUpdateState, so it still dismisses
        // after onStop or onSaveInstanceState as long as the activity is neither destroyed nor
        // finishing.
        if (!destroyed && !isFinishing()) {
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                if (!destroyed)
                    loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
        }


    }

    public boolean isCanUpdateStateEnable() {
        return canUpdateState;
    }

    /**
     * Returns the cached field and goes to Account.getAccount with the application context only
     * when the field is null, caching the result.
     */
    protected Account getAccount() {
        if (account == null) {
            account = Account.getAccount(AppApplication.getAppContext());
        }
        return account;
    }

    protected StoreInfo getStoreInfo() {
        if (storeInfo == null) {
            storeInfo = StoreInfo.getStoreInfo(AppApplication.getAppContext());
        }
        return storeInfo;
    }

    /**
     * Before onCreate this returns the plain context field, which is still null then; afterwards
     * it returns the weak referent.
     */
    protected Context getSafeContext() {
        if (contextRef != null)
            return contextRef.get();
        return context;
    }

    protected void toastMsgLong(int textId) {
        toastMsgLong(getString(textId));
    }

    protected void toastMsgShort(int textId) {
        toastMsgShort(getString(textId));
    }

    protected void toastMsgLong(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    protected void toastMsgShort(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the account goes into the intent under "KEYACCOUNT". A target that extends this class
     * reads it in onCreate, while its storeInfo falls back to the stored copy because
     * "KEYSTOREINFO" is not put.
     */
    protected void startActivityWithAccount(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    //自带toast
    protected void showToast(final String text, final int duration) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Off the main thread the toast is posted through runOnUiThread; on the main thread it is
        // shown directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastCompat.makeText(BaseMvpActivity.this, text, duration).show();
                }
            });
        } else {
            ToastCompat.makeText(this, text, duration).show();
        }
    }

    //自定义布局的居中toast
    protected void showCustomToast(String text) {
        // Gated by the same flags as the dialogs. The toast uses the application context, is
        // centered, and always uses the short duration.
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            View view = getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.llToast));
            ((TextView) view.findViewById(R.id.tvTitleToast)).setText(text);
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
    }

    /**
     * Attached only to titleLeftText in setContentView; a click on title_left_tv finishes the
     * screen and any other id is ignored.
     */
    private View.OnClickListener titleLeftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_left_tv:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private AlertDialogFragment permissionDialog = null;

    /**
     * Any earlier permission dialog is dismissed and replaced, so only one is tracked. The method
     * is synchronized on the activity.
     */
    public synchronized void showWithoutPermission() {
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if (null != permissionDialog) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }
            permissionDialog = new AlertDialogFragment();
            permissionDialog.setText("暂无权限操作");
            permissionDialog.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button closes the dialog only while the flags allow it; after
                    // onStop the reference is kept.
                    if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
                        permissionDialog.dismiss();
                        permissionDialog = null;
                    }
                }
            });
            // A freshly created fragment has no tag yet, so it is added untagged.
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws once
            // state has been saved.
            getSupportFragmentManager().beginTransaction().add(permissionDialog, permissionDialog.getTag()).commitAllowingStateLoss();
        }
    }

    private AlertDialogFragment alertDialog = null;
    /**
     * Does the same as showWithoutPermission but with caller text. It ignores empty text and
     * replaces the earlier alert through dismissAllowingStateLoss.
     */
    protected void showAlertDialog(String text) {
        if(TextUtils.isEmpty(text)) {
            return;
        }

        if(!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if(alertDialog != null) {
                alertDialog.dismissAllowingStateLoss();
                alertDialog = null;
            }

            alertDialog = new AlertDialogFragment();
            alertDialog.setText(text);
            alertDialog.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
                        alertDialog.dismissAllowingStateLoss();
                        alertDialog = null;
                    }
                }
            });

            getSupportFragmentManager().beginTransaction().add(alertDialog, alertDialog.getTag()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        presenter = createPresenter();

        super.onCreate(savedInstanceState);

        // This calls the override below, so the title fields are set and the subclass layout is in
        // place before ButterKnife.bind and initView run.
        setContentView(getLayoutId());
        this.context = this;
        unbinder = ButterKnife.bind(this);

        contextRef = new WeakReference<Context>(this);

        // Registration works for every subclass because this class declares @Subscribe methods,
        // which EventBus requires; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        // Paired with removeActivity in onDestroy.
        AppApplication.getInstance().addActivity(this);

        //浅色状态栏（深色图标）
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        LogUtils.log(getClass().getSimpleName(), "onCreate()");

        // Intent extras take priority, and the stored copies fill in whichever value is still
        // null.
        if (getIntent() != null) {
            account = (Account) getIntent().getSerializableExtra("KEYACCOUNT");
            storeInfo = (StoreInfo) getIntent().getSerializableExtra("KEYSTOREINFO");
        }

        if (account == null) {
            account = Account.getAccount(AppApplication.getAppContext());
        }

        if (storeInfo == null) {
            storeInfo = StoreInfo.getStoreInfo(AppApplication.getAppContext());
        }

        // Runs after the presenter, views, EventBus registration and both data fields are ready.
        initView();
        initData();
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
    public void setContentView(int layoutResId) {
        // base_activity is inflated without a parent. The subclass layout is added into its
        // container FrameLayout, and the whole tree becomes the content, so the subclass views sit
        // below the title bar.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.base_activity, null, false);

        titleLayout = findViewInView(view, R.id.title_lyt);
        titleLeftText = findViewInView(view, R.id.title_left_tv);
        titleRightImage = findViewInView(view, R.id.title_right_iv);
        // Like its siblings this looks in the inflated base layout, since the window has no
        // content yet.
        titleLeftImage = findViewInView(view, R.id.title_left_iv);
        titleNameText = findViewInView(view, R.id.title_name_tv);
        titleRightText = findViewInView(view, R.id.title_right_tv);
        // Only the left text gets a listener here; the left image and both right views have none.
        titleLeftText.setOnClickListener(titleLeftClickListener);

        FrameLayout container = (FrameLayout) view.findViewById(R.id.container);
        inflater.inflate(layoutResId, container, true);

        super.setContentView(view);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The page name is the simple class name, plus "_" and the title when the title is not
        // empty. For example, OrderActivity titled "Orders" reports "OrderActivity_Orders", the
        // same string onResume builds, as long as the title is unchanged.
        String text = getClass().getSimpleName();
        if (null != titleNameText && null != titleNameText.getText() && !titleNameText.getText().toString().equals("")) {

            text = text + "_" + titleNameText.getText();
        }

        MobclickAgent.onPageEnd(text);
    }

    @Override
    protected void onResume() {
        // Re-enabled before super.onResume so that work started during resume can show dialogs.
        canUpdateState = true;
        super.onResume();
        LogUtils.log(getClass().getSimpleName(), "onResume()");

        String text = getClass().getSimpleName();
        if (null != titleNameText && null != titleNameText.getText() && !titleNameText.getText().toString().equals("")) {
            text = text + "_" + titleNameText.getText();
        }

        LogUtils.log(getClass().getSimpleName(), text);
        MobclickAgent.onPageStart(text);//统计页面
    }

    @Override
    protected void onStart() {
        super.onStart();
        canUpdateState = true;
    }

    /**
     * The cast is unchecked; asking for the wrong T throws ClassCastException where the result is
     * assigned, and a missing id returns null.
     */
    protected <T extends View> T findViewInView(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * This searches the window content, which after setContentView includes both the title bar and
     * the subclass layout.
     */
    protected <T extends View> T findView(int id) {
        return (T) super.findViewById(id);
    }

    protected void setStatusBar() {
        StatusBarUtils2.setStatusBar(this);
    }

    protected void setStatusBarGray() {
        // The color resource is resolved to a color value here before it is passed on.
        StatusBarUtils2.setColor(this, ContextCompat.getColor(this, android.R.color.darker_gray));
    }

    protected void setStatusBarColor(int resId) {
        StatusBarUtils2.setColor(this, resId);
    }

    protected void setStatusBarColorAndStyle(int resId, int style) {
        StatusBarUtils2.setColorAndStyle(this, resId, style);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared before super runs, so any dialog request from this point on is ignored.
        canUpdateState = false;

        super.onSaveInstanceState(outState);

        // Only non-null values are written; on restore a missing key leaves null, which is then
        // reloaded from the stored copy.
        if (account != null) {
            outState.putSerializable("KEYACCOUNT", account);
        }

        if (storeInfo != null) {
            outState.putSerializable("KEYSTOREINFO", storeInfo);
        }
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop for the same reason as in onSaveInstanceState.
        canUpdateState = false;
        super.onStop();

        LogUtils.log(getClass().getSimpleName(), "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Set after super.onDestroy; the teardown steps below then detach the presenter, unbind
        // views, unregister from EventBus and leave the application's activity list.
        destroyed = true;

        if (presenter != null) {
            presenter.detachView();
        }

        // Unbinder.EMPTY is ButterKnife's shared no-op binder, so there is nothing to unbind for
        // it.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }

        EventBus.getDefault().unregister(this);

        AppApplication.getInstance().removeActivity(this);

        presenter = null;
        unbinder = null;
        LogUtils.log(getClass().getSimpleName(), "onDestroy()");
        dismissLoadingDialog();

        context = null;
    }

    /**
     * These empty handlers take Object, so every posted event reaches them. They let EventBus
     * register any subclass, and subclasses override them to react on the main thread, a pool
     * thread (ASYNC) or a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(Object event) {
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(Object event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
    }
}
