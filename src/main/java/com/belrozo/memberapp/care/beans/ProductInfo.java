/*
 * Serializable holder of one product's id and name as strings. It is the element type of
 * ProductList's productInfoList and has only getters and setters.
 */
package com.belrozo.memberapp.care.beans;

import java.io.Serializable;

public class ProductInfo implements Serializable {

	private static final long serialVersionUID = 4151849922136678743L;

	private String productId;

	private String productName;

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
}
