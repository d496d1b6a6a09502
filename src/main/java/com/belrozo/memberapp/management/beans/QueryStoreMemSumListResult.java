/*
 * Carries one page of StoreMember entries with the total count, page index and page size, on top
 * of CommonResult's fields. The list reference is stored and returned directly, and the int fields
 * are 0 until set.
 */
package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

/**
 * 查询门店会员汇总列表
 * 
 * QueryStoreMemSumListResult实体 
 * 
 */
public class QueryStoreMemSumListResult extends CommonResult {
	private static final long serialVersionUID = -1091135401887558550L;
	
/**
 * StoreMember  门店会员集合
 */
	private List<StoreMember> storeMemberList;
	/**
	 * record 记录数
	 */
	private int resultCount;
	
	/**
	 * 当前页
	 */
	private int pageIndex;
	/**
	 * 每页数量
	 */
	private int pageSize;
	public List<StoreMember> getStoreMemberList() {
		return storeMemberList;
	}
	public void setStoreMemberList(List<StoreMember> storeMemberList) {
		this.storeMemberList = storeMemberList;
	}
	/**
	 * Nothing links resultCount to the list's size: the list holds a single page, while
	 * resultCount is the record count.
	 */
	public int getResultCount() {
		return resultCount;
	}
	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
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
	@Override
	public String toString() {
		// Prints the list through each StoreMember's toString, then the paging fields and the
		// CommonResult part.
		return "QueryStoreMemSumListResult [storeMemberList=" + storeMemberList
				+ ", resultCount=" + resultCount + ", pageIndex=" + pageIndex
				+ ", pageSize=" + pageSize + ", toString()=" + super.toString()
				+ "]";
	}
	
}
