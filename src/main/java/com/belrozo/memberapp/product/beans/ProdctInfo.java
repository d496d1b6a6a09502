/*
 * Product name plus its selling-points text, both plain mutable fields. The fixed serialVersionUID
 * lets a serialized copy be read back after compatible changes to the class.
 */
package com.belrozo.memberapp.product.beans;

import java.io.Serializable;

public class ProdctInfo implements Serializable {

	private static final long serialVersionUID = 8125969833739794809L;

	private String productName;

	private String sellPointsText;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSellPointsText() {
		return sellPointsText;
	}

	public void setSellPointsText(String sellPointsText) {
		this.sellPointsText = sellPointsText;
	}
}
