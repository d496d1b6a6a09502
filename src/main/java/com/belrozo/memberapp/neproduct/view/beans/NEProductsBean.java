/*
 * Holds one near-expiry product record: product name, count and amount, production date, remaining
 * shelf life, and the store's name and number. It is the element type of the record lists in
 * QueryNEProductsBean and SubmitStoreNEProductsBean.
 */
package com.belrozo.memberapp.neproduct.view.beans;

import java.io.Serializable;

public class NEProductsBean implements Serializable {

	private static final long serialVersionUID = 2960314071137910475L;

	/**
	 * Every field here is a string, so counts and amounts must be parsed before any sum.
	 */
	private String allAmount;

	private String productCount;

	private String productName;

	private String productionDate;

	private String storeName;

	private String storeNo;

	/**
	 * Kept as the given text; nothing here derives it from productionDate.
	 */
	private String surplusShelfLife;

	public String getAllAmount() {
		return allAmount;
	}

	public void setAllAmount(String allAmount) {
		this.allAmount = allAmount;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductionDate() {
		return productionDate;
	}

	public void setProductionDate(String productionDate) {
		this.productionDate = productionDate;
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

	public String getSurplusShelfLife() {
		return surplusShelfLife;
	}

	public void setSurplusShelfLife(String surplusShelfLife) {
		this.surplusShelfLife = surplusShelfLife;
	}
}
