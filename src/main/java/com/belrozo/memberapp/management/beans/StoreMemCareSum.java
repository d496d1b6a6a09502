/*
 * Holds one store's member-care row for a ranked list: the store name and number, the bound,
 * cared-for and revisited member counts, a revisit rate and a rank, all as strings. The four
 * numeric getters turn a null, empty or whitespace-only value into "0" via StringUtils.hasText,
 * while name, number and ranking are returned as set. No rate is computed here, so returnRate
 * keeps whatever the caller stored, whatever the counts are.
 */
package com.belrozo.memberapp.management.beans;

import java.io.Serializable;

import org.springframework.util.StringUtils;

public class StoreMemCareSum implements Serializable {
	private static final long serialVersionUID = -7895683573618162628L;
	/* 所属门店名称 */
	private String storeName;
	/* 所属门店编号 */
	private String storeNo;
	/* 绑定会员数 */
	private String recommendCount;
	/* 关怀会员数量 */
	private String careCount;
	/* 回访会员数量 */
	private String returnCount;
	/* 回访率 */
	private String returnRate;
	/* 排名 */
	private String ranking;
	

	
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
		return StringUtils.hasText(recommendCount)?recommendCount:"0";
	}
	public void setRecommendCount(String recommendCount) {
		this.recommendCount = recommendCount;
	}
	public String getCareCount() {
		return StringUtils.hasText(careCount)?careCount:"0";
	}
	public void setCareCount(String careCount) {
		this.careCount = careCount;
	}
	public String getReturnCount() {
		return StringUtils.hasText(returnCount)?returnCount:"0";
	}
	public void setReturnCount(String returnCount) {
		this.returnCount = returnCount;
	}
	public String getReturnRate() {
		return StringUtils.hasText(returnRate)?returnRate:"0";
	}
	public void setReturnRate(String returnRate) {
		this.returnRate = returnRate;
	}
	public String getRanking() {
		// Returns null when unset, because ranking has no "0" default like the counts do.
		return ranking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	@Override
	public String toString() {
		return "StoreMemCareSum [storeName=" + storeName + ", storeNo="
				+ storeNo + ", recommendCount=" + recommendCount
				+ ", careCount=" + careCount + ", returnCount=" + returnCount
				+ ", returnRate=" + returnRate + ", ranking=" + ranking + "]";
	}
}
