/*
 * Serializable summary row of sales performance, naming a store, clerk and phone number alongside
 * a sales amount and total price.
 */
package com.belrozo.memberapp.saleperformance.beans;

import java.io.Serializable;

public class SalesPerformanceSummaryRecord implements Serializable {

	private static final long serialVersionUID = 4242389379926927675L;

	private String clerkName;

	/**
	 * Kept as text; no format check happens here.
	 */
	private String phoneNumber;

	/**
	 * Amount and price are held as text, so totals across rows need parsing first.
	 */
	private String salesAmount;

	private String storeName;

	private String totalPrice;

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

	public String getSalesAmount() {
		return salesAmount;
	}

	public void setSalesAmount(String salesAmount) {
		this.salesAmount = salesAmount;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
}
