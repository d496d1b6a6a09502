/*
 * Serializable record of one store manager: who they are, which store they belong to and their
 * status, all held as strings.
 */
package com.belrozo.memberapp.account.beans;

import java.io.Serializable;

public class StoreManager implements Serializable {

	private static final long serialVersionUID = 3381115989370747216L;

	private String fullName;

	private String phoneNumber;

	/**
	 * status holds a raw value and statusName its display text. The two are set separately, and
	 * nothing here keeps them consistent.
	 */
	private String status;

	private String statusName;

	private String storeName;

	/**
	 * Store number and store name are also independent fields.
	 */
	private String storeNo;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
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
