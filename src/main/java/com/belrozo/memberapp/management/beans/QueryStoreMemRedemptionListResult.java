/*
 * Carries one page of StoreMemberRedemption records with the paging counters resultCount,
 * pageIndex and pageSize, along with CommonResult's fields. The int counters are 0 until set, and
 * nothing here checks that the list size matches pageSize or that pageIndex fits within
 * resultCount.
 */
package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

/**
 * 获取门店消费情况哉详细列表
 * 
 * QueryStoreMemRedemptionListResult实体
 */
public class QueryStoreMemRedemptionListResult extends CommonResult {
	private static final long serialVersionUID = -6764867422648184649L;
	
	/**
	 * StoreMemberRedemption 门店会员消费详细集合
	 */
	private List<StoreMemberRedemption> storeMemberRedemptionList;
	/**
	 * 记录数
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
	public List<StoreMemberRedemption> getStoreMemberRedemptionList() {
		return storeMemberRedemptionList;
	}
	public void setStoreMemberRedemptionList(
			List<StoreMemberRedemption> storeMemberRedemptionList) {
		this.storeMemberRedemptionList = storeMemberRedemptionList;
	}
	/**
	 * resultCount counts all records, not just this page, so a caller can derive the page count
	 * with pageSize. For example, 45 records at 20 per page gives (45 + 20 - 1) / 20 = 3 pages.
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
		// Prints the list through each element's toString, then the counters and the CommonResult
		// part.
		return "QueryStoreMemRedemptionListResult [storeMemberRedemptionList="
				+ storeMemberRedemptionList + ", resultCount=" + resultCount
				+ ", pageIndex=" + pageIndex + ", pageSize=" + pageSize
				+ ", toString()=" + super.toString() + "]";
	}	
	
}
