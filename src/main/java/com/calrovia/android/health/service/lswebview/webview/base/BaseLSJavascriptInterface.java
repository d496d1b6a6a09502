/*
 * Deprecated base for objects exposed to page scripts through an LSWebView, holding a context, the
 * view and a delegate supplied later by setDelegate. bindWebView registers the object on the view,
 * and unbindWebView clears the view and the delegate, after which runOnUiThread posts nothing.
 * callJsMethod turns a method name and an argument list into a javascript: URL and loads it on the
 * view, posting the work through runOnUiThread.
 */
package com.calrovia.android.health.service.lswebview.webview.base;

import android.content.Context;
import android.text.TextUtils;

import com.calrovia.android.health.service.lswebview.webview.LSWebView;
import com.calrovia.android.health.service.lswebview.webview.delegate.BaseJsDelegate;

import java.io.Serializable;
import java.util.ArrayList;

@Deprecated
public abstract class BaseLSJavascriptInterface<T extends BaseJsDelegate> implements Serializable {

    public static final String TAG = "LSJavascriptInterface";

    /** 上下文 */
    protected Context mContext;

    /** 关联的web view */
    protected LSWebView mWebView;

    /** 处理JS对应的业务逻辑委托 */
    protected T mDelegate;

    /**
     * 获取当前interface的名字
     *
     * @return 名字
     */
    public abstract String getName();

    /**
     * The delegate is not set here; it stays null until setDelegate and goes back to null on
     * unbindWebView.
     */
    public BaseLSJavascriptInterface(Context context, LSWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /**
     * 绑定callback的webview
     */
    public void bindWebView() {
        // Needs the view still set, so it belongs before unbindWebView.
        mWebView.addJavascriptInterface(this);
    }

    /**
     * 解绑callback的webview
     */
    public void unbindWebView() {
        mWebView = null;
        mDelegate = null;
    }

    public void setDelegate(T delegate) {
        this.mDelegate = delegate;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 在UI线程中运行Runnable
     *
     * @param runnable
     */
    public void runOnUiThread(Runnable runnable) {
        if (null != mWebView) {
            mWebView.post(runnable);
        }
    }

    public void writeLogToFile(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
    }

    /**
     * 调用js方法
     *
     * @param jsMethod js方法名
     * @param params   参数
     */
    protected void callJsMethod(String jsMethod, ArrayList<Object> params) {
        // All spaces are stripped from the name, so "my Fn" becomes "myFn".
        final String finalMethod = jsMethod.replace(" ", "");
        // Posted through runOnUiThread, so a call after unbindWebView is dropped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder callCode = new StringBuilder();
                callCode.append("javascript:");
                callCode.append(finalMethod);
                callCode.append("(");
                // Example: method fn with params [1, 2.5, "a'b"] builds
                // javascript:fn(1,2.5,'a\'b'); null or empty params give javascript:fn().
                if (params != null && params.size() > 0) {
                    for (int i = 0; i < params.size(); i++) {
                        Object param = params.get(i);
                        if (i > 0) {
                            callCode.append(",");
                        }
                        // Integer, Long, Float and Double are written as bare numbers; anything
                        // else, including a null element that String.valueOf turns into "null",
                        // becomes a quoted string.
                        if (param instanceof Integer) {
                            callCode.append(((Integer) param).intValue());
                        } else if (param instanceof Long) {
                            callCode.append(((Long) param).longValue());
                        } else if (param instanceof Float) {
                            callCode.append(((Float) param).floatValue());
                        } else if (param instanceof Double) {
                            callCode.append(((Double) param).doubleValue());
                        } else {
                            // 转义后作为JS字符串字面量传入
                            String escaped = String.valueOf(param).replace("\\", "\\\\").replace("'", "\\'")
                                    .replace("\n", "\\n").replace("\r", "\\r");
                            callCode.append("'").append(escaped).append("'");
                        }
                    }
                }
                callCode.append(")");
                writeLogToFile("call js code:" + callCode);
                // Checked again because the view may be unbound between posting and running.
                if (null != mWebView) {
                    mWebView.loadUrl(callCode.toString());
                }
            }
        });
    }
}
