package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryStoreMemCareSumListResult extends CommonResult {

	private static final long serialVersionUID = 1499090563780138887L;

	private int pageSize;

	private int resultCount;

	private List<StoreMemCareSum> storeMemCareSumList;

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

	public List<StoreMemCareSum> getStoreMemCareSumList() {
		return storeMemCareSumList;
	}

	public void setStoreMemCareSumList(List<StoreMemCareSum> storeMemCareSumList) {
		this.storeMemCareSumList = storeMemCareSumList;
	}
}
