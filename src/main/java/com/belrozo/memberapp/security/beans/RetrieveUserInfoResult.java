/*
 * Holds a user's profile returned from a user-info lookup: on top of what CommonResult carries, it
 * adds seven String fields with plain getters and setters. No setter checks or changes its value,
 * so any field may be null or empty.
 */
package com.belrozo.memberapp.security.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RetrieveUserInfoResult extends CommonResult {

	/**
	 * Fixed serial id: changing it makes forms of this class serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 4099471378707896305L;

	private String fullName;

	/**
	 * Stored and returned exactly as set, like every other field here.
	 */
	private String password;

	private String phoneNumber;

	private String roleType;

	private String storeName;

	private String storeNo;

	private String verifyCode;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
