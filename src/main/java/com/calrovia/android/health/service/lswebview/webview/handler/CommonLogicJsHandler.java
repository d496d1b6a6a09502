/*
 * Bridges page settings from JavaScript to an ICommonLogicDelegate and pushes visibility events
 * back to the page. registerHandler binds two incoming names to this object. handler parses each
 * message's JSON into its entity, hands it to the delegate and replies through the callback.
 * onShow and onHideOrClose go the other way, calling page-side handlers with no data and no reply
 * expected.
 */
package com.calrovia.android.health.service.lswebview.webview.handler;

import com.alibaba.fastjson.JSON;
import com.calrovia.android.health.service.lswebview.webview.LSWebView;
import com.calrovia.android.health.service.lswebview.webview.base.BaseLSBridgeJs;
import com.calrovia.android.health.service.lswebview.webview.delegate.ICommonLogicDelegate;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsRefreshDataForSilentAuto;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsWebViewPullToRefreshData;
import com.calrovia.android.health.service.lswebview.webview.jsbridge.CallBackFunction;

/** Page settings of the screen (pull to refresh, silent refresh), and telling the page it is shown or hidden. */
public class CommonLogicJsHandler extends BaseLSBridgeJs<ICommonLogicDelegate> {
    public static final String SET_PULL_TO_REFRESH = "setWebViewPullToRefresh";
    public static final String SET_REFRESH_DATA_FOR_SILENT_AUTO = "setRefreshDataForSilentAuto";
    public static final String ON_SHOW = "onShow";
    public static final String ON_HIDE = "onHide";

    public CommonLogicJsHandler(LSWebView lsWebView, ICommonLogicDelegate delegate) {
        super(lsWebView, delegate);
    }

    @Override
    public void registerHandler(LSWebView lsWebView) {
        // Only the two setter names are registered; ON_SHOW and ON_HIDE are names native code
        // calls on the page, not names the page calls here.
        lsWebView.registerHandler(SET_PULL_TO_REFRESH, this);
        lsWebView.registerHandler(SET_REFRESH_DATA_FOR_SILENT_AUTO, this);
    }

    @Override
    public void handler(String handlerName, String data, CallBackFunction callBack) {
        try {
            if (SET_PULL_TO_REFRESH.equals(handlerName)) {
                JsWebViewPullToRefreshData pullToRefresh = JSON.parseObject(data, JsWebViewPullToRefreshData.class);
                if (isInvalidObj(pullToRefresh, callBack)) {
                    return;
                }
                getDelegate().handleSetWebViewPullToRefresh(pullToRefresh);
            } else if (SET_REFRESH_DATA_FOR_SILENT_AUTO.equals(handlerName)) {
                JsRefreshDataForSilentAuto refresh = JSON.parseObject(data, JsRefreshDataForSilentAuto.class);
                if (isInvalidObj(refresh, callBack)) {
                    return;
                }
                getDelegate().handleSetRefreshDataForSilentAuto(refresh);
            }
        } catch (RuntimeException e) {
            callBackParseError(callBack, data);
            return;
        }
        // A handlerName matching neither constant also reaches this success reply.
        callBackSucceed(callBack);
    }

    public void onShow() {
        // Both the data and the response callback are null, so any answer from the page goes
        // unhandled.
        mLSWebView.callHandler(ON_SHOW, null, null);
    }

    public void onHideOrClose() {
        mLSWebView.callHandler(ON_HIDE, null, null);
    }
}
