/*
 * Holds one store's member row in a ranked list: the store name and number, a rank, three member
 * counts and two rates, all as strings. Only the two rate getters turn a null, empty or
 * whitespace-only value into "0"; the counts, name, number and ranking are returned exactly as
 * set. The fields match QueryStoreMemSumResult plus ranking, but that class also defaults its
 * counts, so the same unset count reads as null here and "0" there.
 */
package com.belrozo.memberapp.management.beans;

import java.io.Serializable;

import org.springframework.util.StringUtils;

public class StoreMember implements Serializable {
	private static final long serialVersionUID = -1548178180786561762L;
	/* 所属门店名称 */
	private String storeName;
	/* 所属门店编号 */
	private String storeNo;
	/* 排名 */
	private String ranking;
	/* 正常会员总数 */
	private String memberCount;
	/* 新会员总数 */
	private String newMemberCount;
	/* 新回归会员总数 */
	private String newMemberBackCount;
	/* 新会员占比（会员总数）*/
	private String newMemberRate;
	/* 新回归会员占比（新会员+回归会员） */
	private String newMemberBackRate;
	
	public String getStoreName() {
		return storeName;
	}
	public String getStoreNo() {
		return storeNo;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}
	public String getMemberCount() {
		// There is no default here: an unset count stays null, so callers that format or parse it
		// must handle null.
		return memberCount;
	}
	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}
	public String getNewMemberCount() {
		return newMemberCount;
	}
	public void setNewMemberCount(String newMemberCount) {
		this.newMemberCount = newMemberCount;
	}
	public String getNewMemberBackCount() {
		return newMemberBackCount;
	}
	public void setNewMemberBackCount(String newMemberBackCount) {
		this.newMemberBackCount = newMemberBackCount;
	}
	public String getNewMemberRate() {
		// For example, null or "" yields "0", while "0.25" is returned unchanged.
		return StringUtils.hasText(newMemberRate)?newMemberRate:"0";
	}
	public void setNewMemberRate(String newMemberRate) {
		this.newMemberRate = newMemberRate;
	}
	public String getNewMemberBackRate() {
		return StringUtils.hasText(newMemberBackRate)?newMemberBackRate:"0";
	}
	public void setNewMemberBackRate(String newMemberBackRate) {
		this.newMemberBackRate = newMemberBackRate;
	}

	public String getRanking() {
		return ranking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	@Override
	public String toString() {
		return "StoreMember [storeName=" + storeName + ", storeNo=" + storeNo
				+ ", memberCount=" + memberCount + ", newMemberCount="
				+ newMemberCount + ", newMemberBackCount="
				+ newMemberBackCount + ", newMemberRate=" + newMemberRate
				+ ", newMemberBackRate=" + newMemberBackRate + ", ranking="
				+ ranking + "]";
	}
	
}
