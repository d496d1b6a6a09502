/*
 * Holds process-wide login state, the remote H5 config and the JS bridge handlers for the web
 * views through one lazily created instance. init stores the user id, access token, tn and a
 * Session both in fields and in PreferenceStorage, then prefetches the config. The getters for
 * those values fall back to PreferenceStorage when the field is empty. loadConfig caches the
 * parsed config after the first successful request. setCookie turns the current login values into
 * cookie strings scoped to domain for an LSWebView, and bridge handlers are kept by name in a
 * concurrent map that callers read through getBridgeHandlerMap.
 */
package com.calrovia.android.health.service.lswebview;

import android.text.TextUtils;

import com.calrovia.android.health.service.data.prefs.PreferenceStorage;
import com.calrovia.android.health.service.lswebview.common.Session;
import com.calrovia.android.health.service.lswebview.webview.LSWebView;
import com.calrovia.android.health.service.lswebview.webview.jsbridge.BridgeHandler;
import com.calrovia.android.health.service.lswebview.webview.protocol.ConfigRequest;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseResponse;
import com.calrovia.weidong.lzsimplenetlibs.net.callback.IRequestCallBack;
import com.calrovia.weidong.lzsimplenetlibs.net.dispatcher.DefaultApiDispatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LSWebViewManager {

    /**
     * Base URL of the H5 site; setCookie passes it unchanged to the web view and strips its scheme
     * and slashes to build the cookie domain.
     */
    private String domain = DefaultApiDispatcher.resolve("https://h5.service.example");
    private String userId;
    private String accessToken;
    private String tn;
    private boolean debug;
    private String userAgent;
    private JSONObject config;
    private Session session;
    /**
     * Accumulated "&key=value" pairs, mirrored to PreferenceStorage under "queryParams" by
     * setQueryParams.
     */
    private String queryParams = "";

    /**
     * Handlers keyed by name. ConcurrentHashMap allows registration and lookup from different
     * threads, and it rejects a null name or handler with a NullPointerException.
     */
    private Map<String, BridgeHandler> bridgeHandlerMap = new ConcurrentHashMap<>();

    public static LSWebViewManager getInstance() {
        return SingleHolder.getSingleton();
    }

    /**
     * Both login-id fields of the Session receive the same userId. The trailing loadConfig(null)
     * only warms the config cache, because a null callback is skipped in every branch.
     */
    public void init(String userId, String accessToken, String tn, int appType){
        session = new Session();
        session.setLoginId(userId);
        session.setLoginId2(userId);
        session.setAppType(appType);

        this.userId = userId;
        this.accessToken = accessToken;
        this.tn = tn;

        PreferenceStorage.putString("userId", userId);
        PreferenceStorage.putString("accessToken", accessToken);
        PreferenceStorage.putString("tn", tn);
        PreferenceStorage.putString("session", JSON.toJSONString(session));

        loadConfig(null);
    }

    private void syncConfig(IRequestCallBack callBack) {
        ConfigRequest request = new ConfigRequest();
        request.execute(callBack);
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Empty means null or "" per TextUtils.isEmpty; in that case the value init stored is read
     * back from PreferenceStorage and cached in the field. getAccessToken and getUserId follow the
     * same pattern.
     */
    public String getTn() {
        if(TextUtils.isEmpty(tn)) tn = PreferenceStorage.getString("tn");
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getAccessToken() {
        if(TextUtils.isEmpty(accessToken)) accessToken = PreferenceStorage.getString("accessToken");
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        if(TextUtils.isEmpty(userId)) userId = PreferenceStorage.getString("userId");
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * The instance is created when SingleHolder is first initialized, on the first getInstance
     * call, and JVM class initialization makes that creation happen once even across threads.
     */
    private static class SingleHolder {
        private static LSWebViewManager lsWebViewManager = new LSWebViewManager();

        private static LSWebViewManager getSingleton() {
            return lsWebViewManager;
        }
    }


    /**
     * Registering a name that already exists replaces the earlier handler.
     */
    public void registerBridgeHandler(String handlerName, BridgeHandler bridgeHandler) {
        bridgeHandlerMap.put(handlerName, bridgeHandler);
    }

    public void unRegisterBridgeHandler(String handlerName) {
        bridgeHandlerMap.remove(handlerName);
    }

    /**
     * Returns the live map itself, so later registrations and removals are visible to whoever
     * holds it.
     */
    public Map<String, BridgeHandler> getBridgeHandlerMap() {
        return bridgeHandlerMap;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * A cached config is returned synchronously. Otherwise a ConfigRequest is sent and the
     * callback fires from its request callbacks. After a request error or a parse exception,
     * config stays null, so the next call goes to the network again.
     */
    public void loadConfig(OnLoadConfigCallback callback) {
        if(config != null){
            if(callback != null) {
                callback.onLoadSuccess(config);
            }
            return;
        }
        syncConfig(new IRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                try {
                    config = JSON.parseObject(baseResponse.getContent());
                    if (callback != null) callback.onLoadSuccess(config);
                } catch (Exception e){
                    if(callback != null) callback.onLoadFail();
                }
            }

            @Override
            public void onRequestError(int i, String s, BaseResponse baseResponse) {
                if(callback != null) callback.onLoadFail();
            }
        });
    }

    public void setCookie(LSWebView webView){
        Map<String, String> cookies = new HashMap<>();
        if(!TextUtils.isEmpty(getAccessToken())) cookies.put("accessToken", getAccessToken());
        cookies.put("userId", getUserId());
        cookies.put("versionName", "");
        List<String> cookieList = new ArrayList<>();
        for (String key : cookies.keySet()) {
            String cookie = cookies.get(key);
            StringBuffer result = new StringBuffer();
            result.append(key + "=" + cookie + ";")
                    .append("domain=" + domain.replace("http://", "").replace("https://", "").replace("/", "") + ";")
                    .append("path=" + "/");
            cookieList.add(result.toString());
        }

        webView.setCookie(domain, cookieList);
    }

    /**
     * When no session is held in memory, it is rebuilt from the JSON that init stored. Any parse
     * exception yields a fresh Session with default fields: appType 0 and null ids.
     */
    public Session getSession() {
        if(session == null) {
            try {
                session = JSON.parseObject(PreferenceStorage.getString("session"), Session.class);
            } catch (Exception e){
                session = new Session();
            }
        }
        return session;
    }

    public void destroy(){

    }

    public interface OnLoadConfigCallback {
        void onLoadSuccess(JSONObject config);
        void onLoadFail();
    }

    public String getQueryParams() {
        if(TextUtils.isEmpty(queryParams)) queryParams = PreferenceStorage.getString("queryParams", "");
        return queryParams;
    }

    /**
     * Appends rather than replaces. With queryParams "&a=1" and the map {b=2}, the result is
     * "&a=1&b=2", and passing the same key again adds a second pair. The whole string is then
     * written to PreferenceStorage, and a null map changes nothing.
     */
    public void setQueryParams(Map<String, String> cookies) {
        if(cookies == null) return;
        for (Map.Entry<String, String>  entry : cookies.entrySet()){
            queryParams = queryParams + "&" + entry.getKey() +"=" + entry.getValue();
        }
        PreferenceStorage.putString("queryParams", queryParams);
    }
}
