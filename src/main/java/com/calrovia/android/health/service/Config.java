/*
 * Holds what the host app passes to LZHealth.init. Four values are fixed by the constructor, and
 * three switches are changed through setters. Each setter returns the same instance, so calls
 * chain after the constructor, e.g. new Config(key, secret, tn,
 * type).setDebug(true).setOnline(false).
 */
package com.calrovia.android.health.service;

import d.h.socialshare.SocialSdkConfig;

/** What the host app gives LZHealth.init: its keys on the health platform, tenant and switches. */
public class Config {
    private final String appKey;
    private final String appSecret;
    private final String tn;
    private final int appType;
    private boolean debug;
    /**
     * Starts as true, so the online API is used unless setOnline(false) is called.
     */
    private boolean online = true;
    /**
     * Stays null until setShareConfig is called, and getShareConfig returns null until then.
     */
    private SocialSdkConfig shareConfig;

    public Config(String appKey, String appSecret, String tn, int appType) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.tn = tn;
        this.appType = appType;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getTn() {
        return tn;
    }

    public int getAppType() {
        return appType;
    }

    public boolean isDebug() {
        return debug;
    }

    public Config setDebug(boolean debug) {
        this.debug = debug;
        return this;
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
