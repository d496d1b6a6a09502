/*
 * Plain holder for the three fields of a tenant login answer, each read and written through its
 * own getter and setter with no checks. Strings stay null and needInfo stays false until set.
 */
package com.calrovia.android.health.service.data.net.protocol;

/** The tenant login's answer. */
public class LoginEntity {
    private String userId;
    private String accessToken;
    private boolean needInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isNeedInfo() {
        return needInfo;
    }

    public void setNeedInfo(boolean needInfo) {
        this.needInfo = needInfo;
    }
}
