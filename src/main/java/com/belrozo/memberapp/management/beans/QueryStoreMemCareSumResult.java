/*
 * Holds one store's monthly recruitment and care totals: the recommended, cared-for and returned
 * member counts and the return rate, along with the store name and number. All four figure getters
 * replace a null, empty or whitespace value with "0", while name and number are returned
 * unchanged. MemberCare carries the same figures per clerk, but there only the rate has this
 * default.
 */
package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import org.springframework.util.StringUtils;

/**
 * 获取门店导购招募关怀汇总
 * 
 * QueryStoreMemCareSumResult实体
 * 
 */
public class QueryStoreMemCareSumResult extends CommonResult {
	private static final long serialVersionUID = -2955428154443174352L;
	
	/**
	 * 门店名称
	 */
	private String storeName;
	/**
	 * 门店NO
	 */
	private String storeNo;
	/**
	 * 本月总共推荐的会员数
	 */
	private String recommendCount;
	
	/**
	 * 本月被关怀的会员数
	 */
	private String careCount;
	/**
	 * 本月回访的会员数
	 */
	private String returnCount;
	/**
	 * 本月回访率
	 */
	private String returnRate;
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
	public String getRecommendCount() {
		// hasText also rejects whitespace-only text, so " " yields "0", while text that is not a
		// number passes through untouched.
		return !StringUtils.hasText(this.recommendCount) ? "0" : recommendCount;
	}
	public void setRecommendCount(String recommendCount) {
		this.recommendCount = recommendCount;
	}
	public String getCareCount() {
		return !StringUtils.hasText(this.careCount) ? "0" : careCount;
	}
	public void setCareCount(String careCount) {
		this.careCount = careCount;
	}
	public String getReturnCount() {
		return !StringUtils.hasText(this.returnCount) ? "0" : returnCount;
	}
	public void setReturnCount(String returnCount) {
		this.returnCount = returnCount;
	}
	public String getReturnRate() {
		return !StringUtils.hasText(this.returnRate) ? "0" : returnRate;
	}
	public void setReturnRate(String returnRate) {
		this.returnRate = returnRate;
	}
	@Override
	public String toString() {
		// Prints the raw fields, so an unset figure shows as null here even though its getter
		// reports "0".
		return "QueryStoreMemCareSumResult [storeName=" + storeName
				+ ", storeNo=" + storeNo + ", recommendCount="
				+ recommendCount + ", careCount=" + careCount
				+ ", returnCount=" + returnCount + ", returnRate=" + returnRate
				+ ", toString()=" + super.toString() + "]";
	}	
	
}
