/*
 * Holds one store's redemption summary: store name and number, plus points and member count as
 * strings. The last two default to "0" when their field is null, empty or whitespace.
 */
package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import org.springframework.util.StringUtils;

/**
 * 查看会员消费与兑换汇总列表
 * 
 * QueryStoreMemRedemptionSumResult 实体
 * 
 */
public class QueryStoreMemRedemptionSumResult extends CommonResult {
	private static final long serialVersionUID = 6461299719504694050L;
	/**
	 * 门店名称
	 */
	private String storeName;
	/**
	 * 门店NO
	 */
	private String storeNo;
	 /**
	  * 积分
	  */
	private String points;
	/**
	 * 会员数
	 */
	private String memberCount;	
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
	public String getPoints() {
		// For example, a points value of "" or null reads as "0", while "350" is returned as it
		// is; getMemberCount follows the same rule.
		return !StringUtils.hasText(this.points) ? "0" : points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public String getMemberCount() {
		return !StringUtils.hasText(this.memberCount) ? "0" : memberCount;
	}
	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}
	@Override
	public String toString() {
		// Prints the raw fields, so unset points show as null here even though getPoints reports
		// "0".
		return "QueryStoreMemRedemptionSumResult [storeName=" + storeName
				+ ", storeNo=" + storeNo + ", points=" + points
				+ ", memberCount=" + memberCount + ", toString()="
				+ super.toString() + "]";
	}	
	
}
