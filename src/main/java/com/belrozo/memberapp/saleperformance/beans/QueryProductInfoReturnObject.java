/*
 * Serializable payload of the product info result, holding a product's id and name as plain
 * strings.
 */
package com.belrozo.memberapp.saleperformance.beans;

import java.io.Serializable;

public class QueryProductInfoReturnObject implements Serializable {

	private static final long serialVersionUID = 4476153353664331735L;

	/**
	 * Nothing here checks or trims either value.
	 */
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
