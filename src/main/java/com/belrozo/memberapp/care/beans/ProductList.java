/*
 * Serializable group of products under one series label. productInfoList holds ProductInfo entries
 * and productSeriesIdName holds the series text. The setter stores the given list reference
 * itself, so the list may be null.
 */
package com.belrozo.memberapp.care.beans;

import java.io.Serializable;
import java.util.List;

public class ProductList implements Serializable {

	private static final long serialVersionUID = 3006792782722127296L;

	private List<ProductInfo> productInfoList;

	private String productSeriesIdName;

	public List<ProductInfo> getProductInfoList() {
		return productInfoList;
	}

	public void setProductInfoList(List<ProductInfo> productInfoList) {
		this.productInfoList = productInfoList;
	}

	public String getProductSeriesIdName() {
		return productSeriesIdName;
	}

	public void setProductSeriesIdName(String productSeriesIdName) {
		this.productSeriesIdName = productSeriesIdName;
	}
}
