/*
 * Serializable pair of product name and amount, the element type of the submitted sales
 * performance list.
 */
package com.belrozo.memberapp.saleperformance.beans;

import java.io.Serializable;

public class SalesPerformanceProduct implements Serializable {

	private static final long serialVersionUID = 2237754496793088145L;

	/**
	 * The amount is a string and needs parsing for any arithmetic.
	 */
	private String allAmount;

	private String productName;

	public String getAllAmount() {
		return allAmount;
	}

	public void setAllAmount(String allAmount) {
		this.allAmount = allAmount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
