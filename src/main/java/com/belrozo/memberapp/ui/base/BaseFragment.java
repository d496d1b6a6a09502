/*
 * Base class for the app's fragments. It logs each lifecycle step, registers with EventBus, holds
 * the current account and store info, and offers helpers for toasts, loading dialogs and a
 * no-permission alert. onCreate gets account and storeInfo from the arguments, then from storage,
 * and sends the user to login if there is still no account. onCreateView inflates the layout from
 * getLayoutId, binds the views, then calls initView and initData. onResume calls onLazyLoad when
 * the fragment is visible, and setUserVisibleHint calls onResume again.
 */
package com.belrozo.memberapp.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.model.AccountEvent;
import com.belrozo.memberapp.model.StoreInfoEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.LoadingDialog;
import com.belrozo.memberapp.utils.LogUtils;
import com.belrozo.memberapp.utils.SessionUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
  private Unbinder unbinder = null;
  protected View rootView;
  /**
   * Set to null in onDestroy. The toast helper checks it before use, but the dialog constructors
   * receive it without a check.
   */
  protected Context hostContext; //宿主Activity上下文对象,onAttach(Activity)时赋值
  /**
   * getSafeContext reads this first. The referent can be collected, so get() may return null.
   */
  private WeakReference<Context> contextRef; //onAttach(Context)时赋值

  /**
   * 宿主Activity的弱引用,onAttach(Activity)时赋值
   */
  private WeakReference<Activity> activityRef;

  /**
   * Created on first show and set to null after dismiss, so the next show builds a new dialog.
   */
  protected LoadingDialog progressDialog;
  /**
   * Only getLoadingDialog creates this, and it makes the dialog non-cancelable.
   */
  protected LoadingDialog loadingDialog;

  protected Account account = null;
  protected StoreInfo storeInfo = null;

  /**
   * onResume calls onLazyLoad whenever the fragment is visible and this is false. This class never
   * sets it, so if a subclass leaves it false, onLazyLoad runs on every visible resume.
   */
  protected boolean lazyLoaded = false;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.contextRef = new WeakReference<>(context);
  }

  @Override public void onAttach(Activity activity) {
    LogUtils.log(getClass().getSimpleName(), "onAttach()");
    super.onAttach(activity);
    this.hostContext = activity; //保存宿主Activity对象
    this.activityRef = new WeakReference<>(activity);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    LogUtils.log(getClass().getSimpleName(), "onCreate()");
    super.onCreate(savedInstanceState);
    // Paired with unregister in onDestroy. Registering requires @Subscribe methods, which the
    // empty handlers below provide.
    EventBus.getDefault().register(this);
    Bundle bundle = getArguments();
    if (bundle != null){
      // These keys are the ones onSaveInstanceState writes, so arguments and saved state use the
      // same format.
      account = (Account) bundle.getSerializable("KEYACCOUNT");
      storeInfo = (StoreInfo) bundle.getSerializable("KEYSTOREINFO");
    }
    if (account == null) {
      account = Account.getAccount(AppApplication.getAppContext());
    }
    if (storeInfo == null) {
      storeInfo = StoreInfo.getStoreInfo(AppApplication.getAppContext());
    }
    // When there is no account from the arguments or from storage, the session is cleared, login
    // is opened with a message, and every other activity is finished. onCreate itself still
    // returns normally.
    if (account == null){
      SessionUtil.logout();
      LoginActivity.reLogin(hostContext, "登录身份验证信息过期，请重新登录");
      AppApplication.getAppManager().finishAllExcept(LoginActivity.class);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    LogUtils.log(getClass().getSimpleName(), "onCreateView()");
    // rootView outlives onDestroyView, so a later onCreateView reuses the same inflated view.
    // Binding, initView and initData still run again each time.
    if (rootView == null){
      rootView = inflater.inflate(getLayoutId(),container,false);
    }
    unbinder = ButterKnife.bind(this, rootView);
    initView(rootView);
    initData();
    return rootView;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    LogUtils.log(getClass().getSimpleName(), "onActivityCreated()");
    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onStart() {
    LogUtils.log(getClass().getSimpleName(), "onStart()");
    super.onStart();
  }

  @Override public void onResume(){
    LogUtils.log(getClass().getSimpleName(), "onResume()");
    super.onResume();
    if(getUserVisibleHint() && !lazyLoaded){ //当前Fragment可见并且之前没有懒加载过
      onLazyLoad();
    }
    // Page statistics start here and end in onPause. The repeated onResume from setUserVisibleHint
    // also starts the page again.
    MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
  }

  @Override
  public void onPause() {
    LogUtils.log(getClass().getSimpleName(), "onPause()");
    super.onPause();
    MobclickAgent.onPageEnd(this.getClass().getSimpleName());
  }

  @Override public void onStop() {
    LogUtils.log(getClass().getSimpleName(), "onStop()");
    super.onStop();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // For example, a pager fragment resumed while hidden and then made visible runs onResume a
    // second time, so onLazyLoad can fire.
    if(getUserVisibleHint() && isResumed()){ //当前Fragment可见并已经运行到view创建后的onResume()
      onResume();
    }
  }

  @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // Saved values replace what onCreate loaded. Either field falls back to storage if it was
    // missing.
    if (savedInstanceState != null){
      account = (Account) savedInstanceState.getSerializable("KEYACCOUNT");
      storeInfo = (StoreInfo) savedInstanceState.getSerializable("KEYSTOREINFO");
    }
    if (account == null) {
      account = Account.getAccount(AppApplication.getAppContext());
    }
    if (storeInfo == null){
      storeInfo = StoreInfo.getStoreInfo(AppApplication.getAppContext());
    }
  }

  /**
   * 懒加载回调
   */
  protected abstract void onLazyLoad();

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Null fields are not written, so restore then falls back to storage.
    if (account != null) {
      outState.putSerializable("KEYACCOUNT", account);
    }
    if (storeInfo != null) {
      outState.putSerializable("KEYSTOREINFO", storeInfo);
    }
  }

  @Override
  public void onDestroyView() {
    LogUtils.log(getClass().getSimpleName(), "onDestroyView()");
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
    // This dismiss only acts while the fragment is added and the activity is not finishing.
    dismissProgressDialog();
  }

  @Override public void onDetach() {
    LogUtils.log(getClass().getSimpleName(), "onDetach()");
    super.onDetach();
  }

  @Override
  public void onDestroy() {
    LogUtils.log(getClass().getSimpleName(), "onDestroy()");
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    dismissProgressDialog();
    // Set to null after the dismiss so that showToast's checks stop later toasts.
    hostContext = null;
  }

  /**
   * 默认空实现的事件回调
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(Object event) {
  }

  /**
   * Handlers with Object parameters match every posted event. They are empty so subclasses can
   * override only the ones they need.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND) public void onEventBackgroundThread(Object event) {
  }

  @Subscribe(threadMode = ThreadMode.ASYNC) public void onEventAsync(Object event) {
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(Object event) {
  }

  /**
   * 重写该方法处理自定的相关事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(AccountEvent accountEvent) {
    // An event with a null account is ignored, so the current account stays.
    if (accountEvent.getAccount() != null) {
      this.account = accountEvent.getAccount();
    }
  }

  /**
   * 重写该方法处理自定的相关事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(StoreInfoEvent storeInfoEvent) {
    if (storeInfoEvent.getStoreInfo() != null) {
      this.storeInfo = storeInfoEvent.getStoreInfo();
    }
  }

  /**
   * 初始化视图
   */
  protected abstract void initView(View root);

  /**
   * 获取布局文件
   */
  protected abstract int getLayoutId();

  /**
   * 初始化数据
   */
  protected abstract void initData();

  /**
   * 根据控件ID获取控件对象
   */
  protected <T extends View> T findView(View root, int id) {
    // The cast is unchecked. If T is wrong, a ClassCastException is thrown where the caller
    // assigns the result.
    return (T) root.findViewById(id);
  }

  /**
   * toast
   */
  protected void showShortToast(String msg) {
    showToast(msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
  }

  /**
   * toast
   */
  protected void showShortToast(int resid) {
    showShortToast(getString(resid));
  }

  /**
   * toast
   */
  protected void showLongToast(String msg) {
    showToast(msg, Toast.LENGTH_LONG, Gravity.BOTTOM);
  }

  /**
   * toast
   */
  protected void showLongToast(int resid) {
    showLongToast(getString(resid));
  }

  protected void showToast(final String msg, final int duration, final int gravity) {
    // A null or empty message shows nothing.
    if (TextUtils.isEmpty(msg)) {
      return;
    }
    if (hostContext == null || !isAdded()) {
      return;
    }
    // Off the main thread, the toast is posted through runOnUiThread, which assumes the host is a
    // FragmentActivity. hostContext is checked again inside the runnable because onDestroy may
    // clear it before the runnable runs.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      ((FragmentActivity) hostContext).runOnUiThread(new Runnable() {
        @Override public void run() {
          if (hostContext == null) {
            return;
          }
          me.drakeet.support.toast.ToastCompat mToast = me.drakeet.support.toast.ToastCompat.makeText(hostContext, msg, duration);
          mToast.setGravity(gravity, 0, 0);
          mToast.show();
        }
      });
    } else {
    me.drakeet.support.toast.ToastCompat mToast = me.drakeet.support.toast.ToastCompat.makeText(hostContext, msg, duration);
      mToast.setGravity(gravity, 0, 0);
      mToast.show();
    }
  }

  /**
   * 要考虑在子线程调用此方法时用于更新主线程的UI，会出现问题。
   * 呈现进度条
   */
  protected void showProgressDialog() {
    // The activity must exist and not be finishing, and the fragment must be added. Otherwise the
    // call does nothing.
    if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
      if (progressDialog == null) {
        progressDialog = new LoadingDialog(hostContext);
      }
      progressDialog.show();
    }
  }

  /**
   * 关闭进度条
   */
  protected void dismissProgressDialog() {
    if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
        // Set to null so the next showProgressDialog builds a new dialog.
        progressDialog = null;
      }
    }
  }

  //get account
  protected Account getAccount(@Nullable Context context) {
    // The context argument is not used. A null account is reloaded from storage through the
    // application context.
    if (account == null) {
      account = Account.getAccount(AppApplication.getAppContext());
    }
    return account;
  }

  private LoadingDialog getLoadingDialog() {
    if (loadingDialog == null) {
      // Double-checked creation that locks on the LoadingDialog class.
      synchronized (LoadingDialog.class) {
        if (loadingDialog == null) {
          loadingDialog = new LoadingDialog(hostContext);
          loadingDialog.setCancelable(false);
          loadingDialog.setCanceledOnTouchOutside(false);
        }
      }
    }
    return loadingDialog;
  }

  public void showLoadingDialog2() {
    if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
      if (!getLoadingDialog().isShowing()) {
        getLoadingDialog().show();
      }
    }
  }

  public void dismissLoadingDialog2() {
    if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
      if (getLoadingDialog().isShowing()) {
        getLoadingDialog().dismiss();
        // After dismiss the dialog is dropped, so the next show goes through getLoadingDialog and
        // creates it again.
        loadingDialog = null;
      }
    }
  }

  public boolean isAccountHasBind() {
    // An unbound account opens the bind-store dialog through BaseActivity and returns false. Any
    // other account returns true.
    if (Account.isUnBind(account)) {
      BaseActivity.bindStoreDialog(this);
      return false;
    }
    return true;
  }

  //获取带安全上下文保护的Context
  protected Context getSafeContext(){
    // This uses contextRef whenever onAttach(Context) has set it, even if the referent was
    // collected and the result is null. Otherwise it uses hostContext.
    return contextRef!=null?contextRef.get():hostContext;
  }

  //获取带安全上下文保护的Activity
  protected Activity getSafeActivity(){
    // When activityRef is set, its possibly-null referent is returned, with no fallback to
    // getActivity().
    return activityRef!=null?activityRef.get():getActivity();
  }

  /*************************无权限提示************************/
  private AlertDialogFragment alertDialog = null;

  public void showWithoutPermission(){
    // An unbound account gets the bind-store prompt instead of the permission alert.
    if (Account.isUnBind(account)) {
      BaseActivity.bindStoreDialog(this);
    } else {
      showNoPermissionAlert();
    }
  }

  private void showNoPermissionAlert() {
    if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
      // isDestroyed exists only from API 17, so on older versions only the finishing check
      // applies.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()) {
        //Activity已销毁时不弹出对话框
      } else {
        // Any alert already shown is dismissed first, so at most one alert from this fragment is
        // on screen.
        if (alertDialog != null) {
          alertDialog.dismissAllowingStateLoss();
          alertDialog = null;
        }
        alertDialog = new AlertDialogFragment();
        alertDialog.setText("你暂无权限操作");
        alertDialog.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Dismissing allows state loss so a tap after state was saved does not throw.
            alertDialog.dismissAllowingStateLoss();
            alertDialog = null;
          }
        });
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // A new fragment's getTag() is null, so the alert is added without a tag.
        // commitAllowingStateLoss lets the commit happen after state was saved, at the cost of the
        // alert possibly not being restored.
        ft.add(alertDialog, alertDialog.getTag()).commitAllowingStateLoss();
      }
    }
  }
}
