/*
 * Serializable id and display name pair for a product category, used in the category list result.
 */
package com.belrozo.memberapp.saleperformance.beans;

import java.io.Serializable;

public class ProductCategory implements Serializable {

	private static final long serialVersionUID = 7688872840918286792L;

	/**
	 * Stored as text with no format check.
	 */
	private String categoryId;

	private String categoryName;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
