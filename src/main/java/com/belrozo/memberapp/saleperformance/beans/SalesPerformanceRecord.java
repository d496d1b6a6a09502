/*
 * Serializable row of a sales performance query, giving a product category name with its sales
 * amount and total price.
 */
package com.belrozo.memberapp.saleperformance.beans;

import java.io.Serializable;

public class SalesPerformanceRecord implements Serializable {

	private static final long serialVersionUID = 7064556320122506667L;

	private String productCategoryName;

	/**
	 * Amount and price are both text; parse them before adding rows together.
	 */
	private String salesAmount;

	private String totalPrice;

	public String getProductCategoryName() {
		return productCategoryName;
	}

	public void setProductCategoryName(String productCategoryName) {
		this.productCategoryName = productCategoryName;
	}

	public String getSalesAmount() {
		return salesAmount;
	}

	public void setSalesAmount(String salesAmount) {
		this.salesAmount = salesAmount;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
}
