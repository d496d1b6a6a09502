package com.calrovia.android.health.service;

import d.h.socialshare.SocialSdkConfig;

/** What the host app gives LZHealth.init: its keys on the health platform, tenant and switches. */
public class Config {
    private final boolean debug;
    private String appKey = "";
    private String appSecret = "";
    private String tn = "";
    private int appType;
    private boolean online = true;
    private SocialSdkConfig shareConfig;

    public Config(boolean debug) {
        this.debug = debug;
    }

    public String getAppKey() {
        return appKey;
    }

    public Config setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public Config setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    /** The tenant: its key in the remote config and the "tn" of the H5 pages. */
    public String getTn() {
        return tn;
    }

    public Config setTn(String tn) {
        this.tn = tn;
        return this;
    }

    public int getAppType() {
        return appType;
    }

    public Config setAppType(int appType) {
        this.appType = appType;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    /** true: the tenant's "onlineApi" of the remote config, false: its "betaApi". */
    public boolean isOnline() {
        return online;
    }

    public Config setOnline(boolean online) {
        this.online = online;
        return this;
    }

    public SocialSdkConfig getShareConfig() {
        return shareConfig;
    }

    public Config setShareConfig(SocialSdkConfig shareConfig) {
        this.shareConfig = shareConfig;
        return this;
    }
}
