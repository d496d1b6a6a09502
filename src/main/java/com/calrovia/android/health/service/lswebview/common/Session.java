/*
 * Plain bean holding the app type and two login ids. LSWebViewManager fills it in init, stores it
 * as JSON and rebuilds it with fastjson, which relies on these getters and setters.
 */
package com.calrovia.android.health.service.lswebview.common;

public class Session {
	    private int appType;
	    private String loginId;
	    private String loginId2;

	    public int getAppType() {
	        return appType;
	    }

	    public String getLoginId() {
	        return loginId;
	    }

	    public String getLoginId2() {
	        return loginId2;
	    }

	    public void setAppType(int appType) {
	        this.appType = appType;
	    }

	    public void setLoginId(String loginId) {
	        this.loginId = loginId;
	    }

	    public void setLoginId2(String loginId2) {
	        this.loginId2 = loginId2;
	    }



}
