package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryStoreMemAccrualDetailResult extends CommonResult {

	private static final long serialVersionUID = 260313488522463173L;

	private int pageSize;

	private int resultCount;

	private List<StoreMemAccrualDetail> storeMemAccrualDetailList;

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

	public List<StoreMemAccrualDetail> getStoreMemAccrualDetailList() {
		return storeMemAccrualDetailList;
	}

	public void setStoreMemAccrualDetailList(List<StoreMemAccrualDetail> storeMemAccrualDetailList) {
		this.storeMemAccrualDetailList = storeMemAccrualDetailList;
	}
}
