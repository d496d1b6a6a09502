/*
 * Adds the product name and point value found for a scanned bar code to the common result fields.
 */
package com.belrozo.memberapp.redeemwo.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class ValidateBarcodeWithOrderResult extends CommonResult {

	private static final long serialVersionUID = 692237529919831128L;

	/**
	 * A primitive, so an unset value reads as 0.
	 */
	private int points;

	private String productName;

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
