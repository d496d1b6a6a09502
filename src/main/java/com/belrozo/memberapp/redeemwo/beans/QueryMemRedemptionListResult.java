/*
 * Carries one page of member redemption records with the common result fields, plus the page size
 * and total result count sent back with it.
 */
package com.belrozo.memberapp.redeemwo.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryMemRedemptionListResult extends CommonResult {

	private static final long serialVersionUID = 2498315763238333164L;

	private int pageSize;

	/**
	 * With pageSize, a caller can work out the page count, e.g. 45 results at 20 per page need 3
	 * pages.
	 */
	private int resultCount;

	private List<MemRedemption> storeMemRedemptionList;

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

	public List<MemRedemption> getStoreMemRedemptionList() {
		return storeMemRedemptionList;
	}

	public void setStoreMemRedemptionList(List<MemRedemption> storeMemRedemptionList) {
		this.storeMemRedemptionList = storeMemRedemptionList;
	}
}
