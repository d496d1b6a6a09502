/*
 * Carries one store's member summary on top of the fields inherited from CommonResult: the store
 * name and number, three member counts and two rates, all held as strings. Each count and rate
 * getter turns a null, empty or whitespace-only value into "0" through Spring's
 * StringUtils.hasText, so callers never see a blank number. The name and number getters return
 * exactly what was set. toString prints the raw fields, so it can show null where a getter reports
 * "0".
 */
package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import org.springframework.util.StringUtils;

public class QueryStoreMemSumResult extends CommonResult {
	private static final long serialVersionUID = -2099479144052271523L;
	private String storeName;
	private String storeNo;
	/* 正常会员总数 */
	private String memberCount;
	/* 新会员总数 */
	private String newMemberCount;
	/* 新回归会员总数 */
	private String newMemberBackCount;
	/* 新会员占比（会员总数） */
	private String newMemberRate;
	/* 新回归会员占比（新会员+新增回归会员） */
	private String newMemberBackRate;
	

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

	public String getMemberCount() {
		// For example, a stored value of "  " comes back as "0", while "12" comes back unchanged.
		return StringUtils.hasText(memberCount)?memberCount:"0";
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	public String getNewMemberCount() {
		return StringUtils.hasText(newMemberCount)?newMemberCount:"0";
	}

	public void setNewMemberCount(String newMemberCount) {
		this.newMemberCount = newMemberCount;
	}

	public String getNewMemberBackCount() {
		return StringUtils.hasText(newMemberBackCount)?newMemberBackCount:"0";
	}

	public void setNewMemberBackCount(String newMemberBackCount) {
		this.newMemberBackCount = newMemberBackCount;
	}

	public String getNewMemberRate() {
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

	@Override
	public String toString() {
		// Appends the superclass's own toString at the end, so the inherited result fields also
		// appear in log output.
		return "QueryStoreMemSumResult [storeName=" + storeName + ", storeNo="
				+ storeNo + ", memberCount=" + memberCount + ", newMemberCount="
				+ newMemberCount + ", newMemberBackCount=" + newMemberBackCount
				+ ", newMemberRate=" + newMemberRate + ", newMemberBackRate="
				+ newMemberBackRate + ", toString()=" + super.toString() + "]";
	}
	
}
