/*
 * Serializable id and name pair for a product sub-category, the element type of the sub-category
 * list result.
 */
package com.belrozo.memberapp.saleperformance.beans;

import java.io.Serializable;

public class ProductSubCategory implements Serializable {

	private static final long serialVersionUID = 5311352515538005369L;

	/**
	 * Kept as a string; nothing here checks its form.
	 */
	private String subCategoryId;

	private String subCategoryName;

	public String getSubCategoryId() {
		return subCategoryId;
	}

	public void setSubCategoryId(String subCategoryId) {
		this.subCategoryId = subCategoryId;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}
}
