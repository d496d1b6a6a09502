/*
 * Holds one store's member points summary: store name and number, member total, average and
 * accrual total, all as strings. The three numeric getters fall back to "0" when their field is
 * null, empty or whitespace only. Store name and number have no fallback and can be returned as
 * null.
 */
package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import org.springframework.util.StringUtils;

/**
 * 获取门店会员积分汇总
 * 
 * QueryStoreMemAccrualSumResult 实体
 * 
 */
public class QueryStoreMemAccrualSumResult extends CommonResult {
	private static final long serialVersionUID = 8311256284634047330L;
	
	/**
	 * 门店名称
	 */
	private String storeName;
	/**
	 * 门店NO
	 */
	private String storeNo;
	/**
	 * 会员总数
	 */
	private String memberTotal;
	/**
	 * 平均积分
	 */
	private String avgOrderCount;
	
	/**
	 *会员积分总数
	 */
	private String accrualCount;
	
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getStoreNo() {
		return storeNo;
	}
	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}
	public String getMemberTotal() {
		// For example, a memberTotal of null or "" returns "0", while "12" is returned unchanged;
		// the next two getters follow the same rule.
		return !StringUtils.hasText(this.memberTotal) ? "0" : this.memberTotal;
	}
	public void setMemberTotal(String memberTotal) {
		this.memberTotal = memberTotal;
	}
	public String getAvgOrderCount() {
		return !StringUtils.hasText(this.avgOrderCount) ? "0" : this.avgOrderCount;
	}
	public void setAvgOrderCount(String avgOrderCount) {
		this.avgOrderCount = avgOrderCount;
	}
	public String getAccrualCount() {
		return !StringUtils.hasText(this.accrualCount) ? "0" : this.accrualCount;
	}
	public void setAccrualCount(String accrualCount) {
		this.accrualCount = accrualCount;
	}
	@Override
	public String toString() {
		// Prints the raw fields, so an unset count shows as null here even though its getter
		// reports "0".
		return "QueryStoreMemAccrualSumResult [storeName=" + storeName
				+ ", storeNo=" + storeNo + ", memberTotal=" + memberTotal
				+ ", avgOrderCount=" + avgOrderCount + ", accrualCount="
				+ accrualCount + ", toString()=" + super.toString() + "]";
	}	
	
}
