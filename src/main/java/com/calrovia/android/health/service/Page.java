package com.calrovia.android.health.service;

import android.text.TextUtils;

import com.calrovia.android.health.service.lswebview.LSWebViewManager;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public enum Page {

    STEP("步数", "/step/home.html"),
    BLOOD_PRESSURE("血压", "/bloodpressure/home.html"),
    HR("心率", "/heartRate/home.html"),
    WEIGHT("体重", "/weight/perfect.html"),
    SLEEP("睡眠", "/sleep/home.html"),
    BLOOD_SUGAR("血糖", "/bloodsugar/home.html"),
    /**
     * The empty title and path are never read, because getUrl is overridden.
     */
    DEVICE_LIST("","") {
        @Override
        public Observable<String> getUrl() {
            return Observable.create((ObservableOnSubscribe<String>) e -> e.onNext("lswearable://showDeviceListView"));
        }
    },
    COUNSELOR_EMBED("顾问中心", "/counselorEmbed/home.html");

    private String title;

    private String path;

    Page(String title, String path) {
        this.title = title;
        this.path = path;
    }

    private void addVersion(String url, String moduleName, OnAddVersionCallback callback) {

        // An empty module name, as when the path could not be split, passes the URL on without a
        // version.
        if (TextUtils.isEmpty(moduleName)) {

            callback.onAddVersionSuccess(url);

        } else if ((url.indexOf("h5.healthvendor.example") >= 0 ||
                url.indexOf("h5-beta.healthvendor.example") >= 0)) {

            if (url.indexOf("healthvendor") < 0) {
                callback.onAddVersionSuccess(url);
                return;
            }

            // On load failure the default version is used, so the Observable from getUrl still
            // emits.
            LSWebViewManager.getInstance().loadConfig(new LSWebViewManager.OnLoadConfigCallback() {
                @Override
                public void onLoadSuccess(JSONObject config) {

                    // Used when the config has no entry for this module or reading it throws.
                    String version = "0.0.1";

                    try {
                        String moduleVersion = config
                                .getJSONObject(LSWebViewManager.getInstance().getTn())
                                .getJSONObject("modules")
                                .getString(moduleName);
                        if (!TextUtils.isEmpty(moduleVersion)) {
                            version = moduleVersion;
                        }
                    } catch (Exception e) {
                        // keep the default version
                    }
                    // replace changes every occurrence of the module name; with module step and
                    // version 1.2.0, /step/home.html becomes /step/1.2.0/home.html.
                    callback.onAddVersionSuccess(url.replace(moduleName, moduleName + "/" + version));
                }

                @Override
                public void onLoadFail() {
                    // keep the default version
                    callback.onAddVersionSuccess(url.replace(moduleName, moduleName + "/" + "0.0.1"));
                }
            });
        } else {
            callback.onAddVersionSuccess(url);
        }
    }


    public Observable<String> getUrl() {
        return Observable.create((ObservableOnSubscribe<String>) e -> {
            String module = null;
            try {
                // The path starts with a slash, so split yields an empty first element and the
                // module sits at index 1; for example, /weight/perfect.html gives weight.
                String[] paths = path.split("/");
                module = paths[1];
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            addVersion(LSWebViewManager.getInstance().getDomain() +
                    path +
                    "?tn=" + LSWebViewManager.getInstance().getTn() +
                    (LSWebViewManager.getInstance().isDebug() ? "&vconsole=1" : ""), module, url -> {
                try {
                    // The whole URL is encoded so it travels as one query parameter of the route,
                    // while the title is added unencoded.
                    url = URLEncoder.encode(url, "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                // Emits once, when the version callback runs; the Observable never completes.
                e.onNext("lswearable://web" + "?notitlebar=false" + "&title=" + title + "&url=" + url);
            });
        });
    }

    interface OnAddVersionCallback {
        void onAddVersionSuccess(String url);
    }
}
