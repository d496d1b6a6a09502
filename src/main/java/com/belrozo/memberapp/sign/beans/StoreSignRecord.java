/*
 * One row of a store's sign summary: clerk name, phone number, store name and times. Every field,
 * times included, is a String, so any count arrives as text and the reader has to parse it.
 */
package com.belrozo.memberapp.sign.beans;

import java.io.Serializable;

public class StoreSignRecord implements Serializable {

	private static final long serialVersionUID = 3652044812116955927L;

	private String clerkName;

	private String phoneNumber;

	private String storeName;

	private String times;

	public String getClerkName() {
		return clerkName;
	}

	public void setClerkName(String clerkName) {
		this.clerkName = clerkName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}
}
