/*
 * Gives fragments the same base as the activity. onAttach keeps the host and a weak context,
 * onCreate registers with EventBus and loads account and store info from arguments or stored
 * copies, and onCreateView creates the presenter, inflates the layout once, binds views and calls
 * initView and initData. onResume calls onLazyLoad while the user-visible hint is true and
 * lazyLoaded is false, and setUserVisibleHint re-runs onResume when a resumed fragment becomes
 * visible. The dialog helpers act only while the host activity exists, is not finishing and the
 * fragment is added.
 */
package com.belrozo.memberapp.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.view.LoadingDialog;
import com.belrozo.memberapp.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {

    /**
     * Kept after the view is destroyed, so a later onCreateView reuses it instead of inflating
     * again.
     */
    protected View rootView;
    protected Context context;
    private WeakReference<Context> contextRef;
    private WeakReference<Activity> activityRef;
    /**
     * Both dialogs are built on the context field, which is only set between onAttach and
     * onDestroy.
     */
    protected LoadingDialog loadingDialog, loadingDialog2;
    protected P presenter;

    protected abstract P createPresenter();

    //绑定布局文件
    protected abstract int getLayoutId();

    //初始化View
    protected abstract void initView(View rootView);

    //初始化数据
    protected abstract void initData();

    protected Account account = null;
    protected StoreInfo storeInfo = null;
    /**
     * onLazyLoad runs on every qualifying onResume while this stays false; a subclass sets it to
     * stop repeats.
     */
    protected boolean lazyLoaded = false;

    private Unbinder unbinder = null;


    /**
     * The parameter is not used; the account is loaded with the application context when the field
     * is null.
     */
    protected Account getAccount(Context context) {
        if (account == null) {
            account = Account.getAccount(AppApplication.getAppContext());
        }
        return account;
    }

    protected void showLoadingDialog() {
        if (getActivity() != null && !getActivity().isFinishing()
                && isAdded()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }

            // Unlike the activity helper, show is called even when the dialog is already showing.
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (getActivity() != null && !getActivity().isFinishing()
                && isAdded()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Returns the weak host once onAttach has run and getActivity before that.
     */
    protected Activity getSafeActivity() {
        if (activityRef != null)
            return activityRef.get();
        return getActivity();
    }

    protected Context getSafeContext() {
        if(contextRef != null)
            return contextRef.get();
        return context;
    }

    public void showLoadingDialog2() {
        if (getActivity() != null && !getActivity().isFinishing()
                && isAdded()) {
            if (loadingDialog2 == null) {
                loadingDialog2 = new LoadingDialog(context);
                loadingDialog2.setCancelable(false);
                loadingDialog2.setCanceledOnTouchOutside(false);
            }

            loadingDialog2.show();
        }
    }

    public void dismissLoadingDialog2() {
        if (getActivity() != null && !getActivity().isFinishing()
                && isAdded()) {
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
        }
    }

    protected void showLongToast(int strId) {
        showLongToast(getString(strId));
    }

    protected void showShortToast(int strId) {
        showShortToast(getString(strId));
    }

    protected void showLongToast(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    protected void showShortToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * context is set in onAttach and cleared in onDestroy; outside that range nothing is shown.
     * The cast assumes the host is a FragmentActivity.
     */
    protected void showToast(final String text, final int duration) {
        // Copied into a final local so the Runnable below keeps this context even if onDestroy
        // clears the field first.
        final Context ctx = context;
        if (ctx == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ((FragmentActivity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    me.drakeet.support.toast.ToastCompat.makeText(ctx, text, duration).show();
                }
            });
        } else {
            me.drakeet.support.toast.ToastCompat.makeText(ctx, text, duration).show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtils.log(BaseMvpFragment.class.getSimpleName(), "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // super.onAttach(context) above has already passed through onAttach(Activity) when the
        // host is an activity, so context and activityRef are set before this weak reference.
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.log(BaseMvpFragment.class.getSimpleName(), "onCreate()");
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        // Arguments take priority, and stored copies fill in missing values, as in the activity.
        Bundle args = getArguments();
        if (args != null) {
            account = (Account) args.getSerializable("KEYACCOUNT");
            storeInfo = (StoreInfo) args.getSerializable("KEYSTOREINFO");
        }

        if (account == null) {
            account = Account.getAccount(AppApplication.getAppContext());
        }

        if (storeInfo == null) {
            storeInfo = StoreInfo.getStoreInfo(AppApplication.getAppContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.log(BaseMvpFragment.class.getSimpleName(), "onCreateView()");

        // A new presenter is created each time a view is created, while the root view may be
        // reused.
        presenter = createPresenter();

        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }

        // Binding, initView and initData run again each time the view is recreated, even on the
        // reused rootView.
        unbinder = ButterKnife.bind(this, rootView);

        initView(rootView);

        initData();
        return rootView;
    }

    @Override
    public void onStart() {
        LogUtils.log(BaseMvpFragment.class.getSimpleName(), "onStart()");
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected <T extends View> T findViewInView(View view, int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (account != null) {
            outState.putSerializable("KEYACCOUNT", account);
        }

        if (storeInfo != null) {
            outState.putSerializable("KEYSTOREINFO", storeInfo);
        }
    }

    @Override
    public void onResume() {
        LogUtils.log(BaseMvpFragment.class.getSimpleName(), "onResume()");
        super.onResume();

        // Example: in a pager, an off-screen page resumes with the hint false and skips
        // onLazyLoad. When the user swipes to it, setUserVisibleHint(true) calls onResume again
        // and the load runs.
        if (getUserVisibleHint() && !lazyLoaded) {
            onLazyLoad();
        }

        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    protected abstract void onLazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only a change to visible while resumed triggers the call; a hint of false does not call
        // onPause.
        if (getUserVisibleHint() && isResumed()) {
            onResume();
        }
    }


    @Override
    public void onPause() {
        LogUtils.log(BaseMvpFragment.class.getSimpleName(), "onPause()");
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        LogUtils.log(BaseMvpFragment.class.getSimpleName(), "onStop()");
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        LogUtils.log(BaseMvpFragment.class.getSimpleName(), "onAttach()");
        super.onAttach(activity);
        // The Context overload calls this one, so this is where context and activityRef are set.
        this.context = activity;

        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDetach() {
        LogUtils.log(BaseMvpFragment.class.getSimpleName(), "onDetach()");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        LogUtils.log(BaseMvpFragment.class.getSimpleName(), "onDestroyView()");
        super.onDestroyView();

        // Views are unbound each time the view is destroyed, and binding happens again in the next
        // onCreateView.
        if (unbinder != null)
            unbinder.unbind();
        dismissLoadingDialog();

    }

    @Override
    public void onDestroy() {
        LogUtils.log(BaseMvpFragment.class.getSimpleName(), "onDestroy()");
        super.onDestroy();
        // Pairs with the registration in onCreate; clearing context afterwards makes showToast a
        // no-op.
        EventBus.getDefault().unregister(this);

        dismissLoadingDialog();
        context = null;
    }

    /**
     * Empty handlers that accept any event, present so EventBus registration succeeds; subclasses
     * override the one whose thread mode they need.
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
