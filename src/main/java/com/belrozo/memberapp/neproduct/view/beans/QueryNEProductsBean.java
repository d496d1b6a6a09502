/*
 * Holds one page of near-expiry product records with the page index and size, the result count,
 * the item count and the total amount. Unlike SubmitStoreNEProductsBean, its counts are ints, so a
 * count that was never set reads 0.
 */
package com.belrozo.memberapp.neproduct.view.beans;

import java.io.Serializable;
import java.util.List;

public class QueryNEProductsBean implements Serializable {

	private static final long serialVersionUID = 1617664551220082409L;

	private int itemCount;

	private int pageIndex;

	private int pageSize;

	private int resultCount;

	/**
	 * Null until set; each entry is an NEProductsBean.
	 */
	private List<NEProductsBean> storeNEProductsRecords;

	/**
	 * An int here but a String in SubmitStoreNEProductsBean, so copying one to the other needs a
	 * conversion.
	 */
	private int totalAmount;

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public List<NEProductsBean> getStoreNEProductsRecords() {
		return storeNEProductsRecords;
	}

	public void setStoreNEProductsRecords(List<NEProductsBean> storeNEProductsRecords) {
		this.storeNEProductsRecords = storeNEProductsRecords;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}
}
