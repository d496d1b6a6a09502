/*
 * Base for JS bridge handlers that tie an LSWebView to a typed delegate and send results back to
 * the page as JSON. The constructor stores the view and the delegate, then calls the subclass's
 * registerHandler so it can register its handlers on that view. Subclasses check parsed input with
 * isInvalidObj or isInvalidArray, which send the failure reply themselves, and report success with
 * callBackSucceed. Every reply goes through callBackFunction, which builds an object with code and
 * errMessage keys.
 */
package com.calrovia.android.health.service.lswebview.webview.base;

import com.calrovia.android.health.service.lswebview.webview.LSWebView;
import com.calrovia.android.health.service.lswebview.webview.delegate.BaseJsDelegate;
import com.calrovia.android.health.service.lswebview.webview.jsbridge.BridgeHandler;
import com.calrovia.android.health.service.lswebview.webview.jsbridge.CallBackFunction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLSBridgeJs<T extends BaseJsDelegate> implements BridgeHandler {

    /**
     * 注册方法
     */
    public static final String FUN_TEST_LOG = "testLog";
    public static final String FUN_TEST_SHOW_TOAST = "testShowToast";
    public static final String FUN_TEST_GET_USERINFO = "getTestUserInfo";

    /**
     * Values written to the code key of each reply: 1 for success and 0 for every failure these
     * helpers send.
     */
    public static final int SUCCEED = 1;
    public static final int FAILURE = 0;

    public static final String FAILURE_PARSE_MSG = "parse Object error(解析对象异常)";

    protected LSWebView mLSWebView;

    private T mDelegate;

    public BaseLSBridgeJs(LSWebView lsWebView, T delegate) {
        mLSWebView = lsWebView;
        mDelegate = delegate;
        // Runs after both fields are assigned, so registerHandler and getDelegate already see
        // them; it runs inside the super constructor, before the subclass's own field
        // initializers.
        registerHandler(mLSWebView);
    }

    public abstract void registerHandler(LSWebView lsWebView);


    /**
     * 回调函数
     *
     * @param callBackFunction
     * @param code
     * @param errMessage
     */
    protected void callBackFunction(CallBackFunction callBackFunction, int code, String errMessage) {
        // A null callback means no reply is sent at all; for example, FAILURE with
        // FAILURE_PARSE_MSG yields {"code":0,"errMessage":"parse Object error(解析对象异常)"}.
        if (callBackFunction != null) {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("code", code);
                jObj.put("errMessage", errMessage);
                callBackFunction.onCallBack(jObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 回调解析错误
     *
     * @param callBack
     */
    protected void callBackParseError(CallBackFunction callBack) {
        callBackFunction(callBack, FAILURE, FAILURE_PARSE_MSG);
    }

    /**
     * 回调解析错误，附带数据
     *
     * @param callBack
     * @param data
     */
    protected void callBackParseError(CallBackFunction callBack, String data) {
        // For data "x" the message becomes "parse Object error(解析对象异常) data:x".
        callBackFunction(callBack, FAILURE, FAILURE_PARSE_MSG + " data:" + data);
    }

    /**
     * 回调结果
     *
     * @param callBack
     */
    protected void callBackSucceed(CallBackFunction callBack) {
        callBackFunction(callBack, SUCCEED, "");
    }


    protected boolean isInvalidObj(JsEntity obj, CallBackFunction callBack) {
        // On true the failure reply has already been sent, so callers should just return.
        if (obj == null) {
            callBackParseError(callBack);
            return true;
        }
        if (obj.isInvalid()) {
            callBackParseError(callBack);
            return true;
        }
        return false;
    }

    protected boolean isInvalidArray(List<? extends JsEntity> array, CallBackFunction callBack) {
        // Only null fails; an empty list passes, and its elements are not checked with isInvalid.
        if (array == null) {
            callBackParseError(callBack);
            return true;
        }
        return false;
    }


    // 获取javascript interface对应的代理
    public T getDelegate() {
        return mDelegate;
    }


}
