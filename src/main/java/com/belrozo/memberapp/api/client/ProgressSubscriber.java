/*
 * Observes one API call, shows a loading dialog while it runs and turns each emitted ApiResult
 * into either onSuccess or onFailure on a ResultCallback. Statuses 401 and 403 are posted as
 * EventBus events instead of reaching the callback, while 504, 404 and other failures become a
 * BaseResponse with a user-facing message. onError maps transport exceptions to messages by their
 * type. Dismissing or cancelling the dialog calls cancel, which disposes the observer through
 * SubscriptionRegistry, and onComplete asks the registry to remove it and drops the callback,
 * response and context references.
 */
package com.belrozo.memberapp.api.client;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.belrozo.memberapp.model.LogoutEvent;
import com.belrozo.memberapp.model.ReLoginEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.view.LoadingDialog;
import com.belrozo.memberapp.utils.JsonUtils;

import app.typed.ApiResult;

import io.reactivex.observers.DisposableObserver;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class ProgressSubscriber<T> extends DisposableObserver<T> implements Cancelable {

    private ResultCallback callback;
    private Context context;
    /**
     * Created only by the constructors that take a Context; dismissDialog sets it to null, so a
     * subscriber shows and dismisses its dialog at most once.
     */
    protected LoadingDialog progressDialog;
    private BaseResponse response;
    private boolean showProgress = true;

    /**
     * Without a context no dialog is ever shown, because showDialog and dismissDialog both require
     * a non-null context.
     */
    public ProgressSubscriber(ResultCallback callback) {
        this.callback = callback;
        if (response == null) {
            response = new BaseResponse();
        }
    }

    public ProgressSubscriber(ResultCallback callback, Context context) {
        this.callback = callback;
        if (response == null) {
            response = new BaseResponse();
        }
        this.context = context;
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
        }
    }

    public ProgressSubscriber(ResultCallback callback, Context context, boolean showProgress) {
        this.callback = callback;
        if (response == null) {
            response = new BaseResponse();
        }
        this.context = context;
        this.showProgress = showProgress;
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
        }
    }

    /**
     * DisposableObserver calls onStart when it is subscribed; every later dismissal, including the
     * one dismissDialog performs after a result, reaches cancel through these listeners.
     */
    @Override
    public void onStart() {
        showDialog();
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    cancel();
                }
            });
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel();
                }
            });
        }
    }

    @Override
    public void onComplete() {
        // Runs only after a normal completion, not after onError or a disposal.
        dismissDialog();
        //如果使用onError或取消操作，那么onCompleted则不会被调用
        SubscriptionRegistry.getInstance().remove(this);
        callback = null;
        response = null;
        context = null;
    }

    @Override
    public void onNext(T t) {
        // The dialog is closed before the callback runs, so callback code can open its own UI.
        dismissDialog();
        if (response == null) {
            response = new BaseResponse();
        }
        // Every emitted item is treated as an ApiResult; any other type fails this cast.
        ApiResult result = (ApiResult) t;
        // A 504 usually comes from a cache-only request made while offline that found no cached
        // response.
        if (result.code() == 504) {
            response.setMessage("网络异常，请检查您的网络状态");
            callback.onFailure(response);
        }else if(result.code() == 401){
            // For 401 and 403 the callback is not called, so the caller receives neither onSuccess
            // nor onFailure.
            EventBus.getDefault().post(new ReLoginEvent());
        }else if(result.code() == 403){
            EventBus.getDefault().post(new LogoutEvent());
        } else if (result.code() == 404) {
            // A 404 body is parsed as a BaseResponse; an empty body gives code "404" with a
            // generic message, and a missing body gives "404" with an address-not-found message.
            try {
                if (result.errorBody() != null) {
                    String json = result.errorBody().string();
                    if (!TextUtils.isEmpty(json))
                        response = JsonUtils.fromJson(json, BaseResponse.class);
                    else {
                        response.setCode("404");
                        response.setMessage("请求失败，请稍后再试");
                    }
                } else {
                    response.setCode("404");
                    response.setMessage("请求的地址不存在");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // If parsing returned null, a fallback is built from the status, e.g. code "404"
                // with the generic message.
                if (response == null) {
                    response = new BaseResponse(result.code() + "", "请求失败，请稍后再试");
                }
            }
            callback.onFailure(response);
        } else if (result.isSuccessful()) {
            // The whole emitted item is passed on, not an unwrapped payload.
            callback.onSuccess(t);
        } else if (result.errorBody() != null) {
            try {
                String json = result.errorBody().string();
                if (!TextUtils.isEmpty(json))
                    response = JsonUtils.fromJson(json, BaseResponse.class);
            } catch (IOException e) {
                e.printStackTrace();
                response.setMessage(e.getMessage());
            } finally {
                // A parsed body with neither code nor message is replaced; e.g. status 500 with
                // body {} yields BaseResponse("500", generic message).
                if (response == null || (TextUtils.isEmpty(response.getCode()) && TextUtils.isEmpty(response.getMessage())))
                    response = new BaseResponse(result.code() + "", "请求失败，请稍后再试");
            }
            callback.onFailure(response);
        } else {
            // With no error body, the status is appended to the message, e.g. a 502 gives
            // "...(502)".
            response.setMessage("请求失败，请稍后再试(" + result.code() + ")");
            callback.onFailure(response);
        }
    }

    /**
     * The registry disposes this observer only if it is currently registered as a value; the
     * callback is cleared either way.
     */
    @Override
    public void cancel() {
        //取消请求订阅
        SubscriptionRegistry.getInstance().unsubscribeSubscriber(this);
        callback = null;
    }

    /**
     * The first matching exception type picks the message, and every branch reports through
     * callback.onFailure.
     */
    @Override
    public void onError(Throwable e) {
        if (response == null) {
            response = new BaseResponse();
        }
        try {
            if (e instanceof SocketTimeoutException) {
                //请求超时
                response.setMessage("网络请求超时");
                callback.onFailure(response);
            } else if (e instanceof ConnectException) {
                //网络连接失败
                response.setMessage("网络连接失败");
                callback.onFailure(response);
            } else if (e instanceof SSLHandshakeException) {
                //安全证书异常
                response.setMessage("安全证书异常");
                callback.onFailure(response);
            } else if (e instanceof retrofit2.HttpException) {
                int code = ((retrofit2.HttpException) e).code();
                if (code == 504) {
                    response.setMessage("网络异常，请检查您的网络状态");
                    callback.onFailure(response);
                } else if (code == 404) {
                    response.setMessage("请求的地址不存在");
                    callback.onFailure(response);
                } else {
                    response.setMessage("请求失败");
                    callback.onFailure(response);
                }

            } else if (e instanceof UnknownHostException) {
                //域名解析失败
                response.setMessage("域名解析失败");
                callback.onFailure(response);
            } else {
                response.setMessage("error:" + e.getMessage());
                callback.onFailure(response);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            response.setMessage("error:" + e1.getMessage());
            callback.onFailure(response);
        } finally {
            // The finally block closes the dialog and logs the original error on every path.
            dismissDialog();
            Log.e("OnSuccessAndFaultSub", "error:" + e.getMessage());
        }
    }

    //显示对话框
    private void showDialog() {
        // A dialog is shown only for an Activity context that is not finishing; isDestroyed is
        // checked only from API 17 (JELLY_BEAN_MR1), where it exists.
        if (showProgress && progressDialog != null && !progressDialog.isShowing() && context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        progressDialog.show();
                    }
                } else {
                    if (activity != null && !activity.isFinishing()) {
                        progressDialog.show();
                    }
                }
            }
        }
    }

    //关闭对话框
    private void dismissDialog() {
        if (context != null && showProgress && progressDialog != null && progressDialog.isShowing()) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        progressDialog.dismiss();
                    }
                } else {
                    if (activity != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }
        // Cleared even when nothing was dismissed, so later show or dismiss calls do nothing.
        progressDialog = null;
    }

}
