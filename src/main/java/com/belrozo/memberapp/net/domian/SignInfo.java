/*
 * Holds three sign-in values, two of them flags, all as strings. Callers compare them as text
 * rather than as booleans, and each is null until set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class SignInfo implements Serializable{

	private String isSignIn;
	private String isSuccess;
	private String loginNum;
	
	public String getIsSignIn() {
		return isSignIn;
	}
	public String getIsSuccess() {
		return isSuccess;
	}
	public String getLoginNum() {
		return loginNum;
	}
	public void setIsSignIn(String isSignIn) {
		this.isSignIn = isSignIn;
	}
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	public void setLoginNum(String loginNum) {
		this.loginNum = loginNum;
	}
	
	
}
