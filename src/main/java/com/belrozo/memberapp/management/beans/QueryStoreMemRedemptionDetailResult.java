package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryStoreMemRedemptionDetailResult extends CommonResult {

	private static final long serialVersionUID = 7991140461813214357L;

	private int pageSize;

	private int resultCount;

	private List<StoreMemberRedemption> storeMemRedemptionList;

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

	public List<StoreMemberRedemption> getStoreMemRedemptionList() {
		return storeMemRedemptionList;
	}

	public void setStoreMemRedemptionList(List<StoreMemberRedemption> storeMemRedemptionList) {
		this.storeMemRedemptionList = storeMemRedemptionList;
	}
}
