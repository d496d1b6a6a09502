package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryStoreMemAccrualSumListResult extends CommonResult {

	private static final long serialVersionUID = 4988254971190951345L;

	private int pageSize;

	private int resultCount;

	private List<StoreMemberAccrualList> storeMemberAccrualList;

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

	public List<StoreMemberAccrualList> getStoreMemberAccrualList() {
		return storeMemberAccrualList;
	}

	public void setStoreMemberAccrualList(List<StoreMemberAccrualList> storeMemberAccrualList) {
		this.storeMemberAccrualList = storeMemberAccrualList;
	}
}
