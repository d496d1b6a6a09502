/*
 * Pairs a product series id with its name. Both are strings with plain setters, so either may be
 * null or empty until filled, and nothing here checks them.
 */
package com.belrozo.memberapp.product.beans;

import java.io.Serializable;

public class SellPointsClassify implements Serializable {

	private static final long serialVersionUID = 1411099250871195807L;

	private String productSeriesId;

	private String productSeriesName;

	public String getProductSeriesId() {
		return productSeriesId;
	}

	public void setProductSeriesId(String productSeriesId) {
		this.productSeriesId = productSeriesId;
	}

	public String getProductSeriesName() {
		return productSeriesName;
	}

	public void setProductSeriesName(String productSeriesName) {
		this.productSeriesName = productSeriesName;
	}
}
