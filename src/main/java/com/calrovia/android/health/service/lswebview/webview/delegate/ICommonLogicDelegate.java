package com.calrovia.android.health.service.lswebview.webview.delegate;

import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsRefreshDataForSilentAuto;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsWebViewPullToRefreshData;

/**
 * 处理公用业务逻辑的interface
 */
public interface ICommonLogicDelegate extends BaseJsDelegate {

    /**
     * 设置下拉刷新的行为
     * @param pullToRefreshData
     */
    void handleSetWebViewPullToRefresh(JsWebViewPullToRefreshData pullToRefreshData);

    /**
     * 设置静默更新数据时机
     * @param refreshData
     */
    void handleSetRefreshDataForSilentAuto(JsRefreshDataForSilentAuto refreshData);

}
