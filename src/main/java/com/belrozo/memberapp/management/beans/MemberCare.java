/*
 * Holds one clerk's monthly recruitment and care figures as strings. Only the return rate has a
 * default: getReturnRate gives "0" when the stored value is null, empty or whitespace. The other
 * getters return their fields unchanged, so callers may still see null counts.
 */
package com.belrozo.memberapp.management.beans;

import java.io.Serializable;

import org.springframework.util.StringUtils;

/**
 * 获取门店导购招募关怀汇总（列表）
 *  MemberCare实体
 */
public class MemberCare implements Serializable {

	private static final long serialVersionUID = 7061076614936883486L;
	
	/**
	 * 导购名称
	 */
	private String clerkName;
	/**
	 * 本月推荐的会员数
	 */
	private String recommendCount;
	/**
	 * 本月被关怀的会员数
	 */
	private String careCount;
	/**
	 * 本月回访的会员数(累计已产生销售记录或购买意愿)
	 */
	private String returnCount;
	/**
	 * 本月回访率
	 */
	private String returnRate;
	public String getClerkName() {
		return clerkName;
	}
	public void setClerkName(String clerkName) {
		this.clerkName = clerkName;
	}
	public String getRecommendCount() {
		return recommendCount;
	}
	public void setRecommendCount(String recommendCount) {
		this.recommendCount = recommendCount;
	}
	public String getCareCount() {
		return careCount;
	}
	public void setCareCount(String careCount) {
		this.careCount = careCount;
	}
	public String getReturnCount() {
		return returnCount;
	}
	public void setReturnCount(String returnCount) {
		this.returnCount = returnCount;
	}
	
	/**
	 * StringUtils.hasText is false for null, "" and whitespace-only strings, so "  " yields "0",
	 * while any other text, even text that is not a number, is returned as it is.
	 */
	public String getReturnRate() {
		return !StringUtils.hasText(this.returnRate) ? "0" : this.returnRate;
	}
	public void setReturnRate(String returnRate) {
		this.returnRate = returnRate;
	}
	
	@Override
	public String toString() {
		// Prints the raw fields, so an unset rate shows as null here even though getReturnRate
		// reports "0".
		return "MemberCare [clerkName=" + clerkName + ", recommendCount="
				+ recommendCount + ", careCount=" + careCount
				+ ", returnCount=" + returnCount + ", retrunRate=" + returnRate
				+ "]";
	}
	
	
}
