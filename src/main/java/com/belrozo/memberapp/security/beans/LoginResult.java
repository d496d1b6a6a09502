/*
 * Adds the login reply's session and profile data to the common result fields. These are an auth
 * token, the user's full name, phone number and role, the store name and number, and a password
 * value.
 */
package com.belrozo.memberapp.security.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class LoginResult extends CommonResult {

	private static final long serialVersionUID = 6355837257491588218L;

	/**
	 * Held as a plain string; this class neither checks nor expires it.
	 */
	private String authToken;

	private String fullName;

	private String md5Password;

	private String phoneNumber;

	/**
	 * The role type arrives as free text; nothing here limits it to known values.
	 */
	private String roleType;

	private String storeName;

	private String storeNo;

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getMd5Password() {
		return md5Password;
	}

	public void setMd5Password(String md5Password) {
		this.md5Password = md5Password;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}
}
