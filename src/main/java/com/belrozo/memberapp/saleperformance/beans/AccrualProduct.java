/*
 * Serializable product row holding its id, name, and accrued and unaccrued counts. It is the
 * element type of both the accrual product list result and the products-by-sub-category result.
 */
package com.belrozo.memberapp.saleperformance.beans;

import java.io.Serializable;

public class AccrualProduct implements Serializable {

	private static final long serialVersionUID = 4256750043092077998L;

	/**
	 * Both counts are primitives, so an unset value reads as 0.
	 */
	private int accruedCount;

	private String productId;

	private String productName;

	private int unAccruedCount;

	public int getAccruedCount() {
		return accruedCount;
	}

	public void setAccruedCount(int accruedCount) {
		this.accruedCount = accruedCount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getUnAccruedCount() {
		return unAccruedCount;
	}

	public void setUnAccruedCount(int unAccruedCount) {
		this.unAccruedCount = unAccruedCount;
	}
}
