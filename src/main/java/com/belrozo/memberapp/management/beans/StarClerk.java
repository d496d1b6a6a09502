/*
 * Holds one clerk's row in a ranking: the owning store's name and number, the rank, the clerk's
 * name, points and new-member count, all as strings. No getter applies a default, so every field
 * comes back null until its setter runs, unlike the store summary beans that report "0".
 */
package com.belrozo.memberapp.management.beans;

import java.io.Serializable;

public class StarClerk implements Serializable {
	private static final long serialVersionUID = 6240335273263315428L;
	/* 所属门店名称 */
	private String storeName;
	/* 所属门店编号 */
	private String storeNo;
	/* 导购积分排名 */
	private String ranking;
	/* 导购名称 */
	private String clerkName;
	/* 导购积分 */
	private String points;
	/* 导购绑定新会员数 */
	private String newMember;

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getClerkName() {
		return clerkName;
	}

	public void setClerkName(String clerkName) {
		this.clerkName = clerkName;
	}

	public String getPoints() {
		return points;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in points unchanged.
	 */
	public void setPoints(String pointsPoints) {
		this.points = pointsPoints;
	}

	public String getNewMember() {
		return newMember;
	}

	public void setNewMember(String newMember) {
		this.newMember = newMember;
	}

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

	@Override
	public String toString() {
		return "StarClerk [storeName=" + storeName + ", storeNo=" + storeNo
				+ ", ranking=" + ranking + ", clerkName=" + clerkName
				+ ", points=" + points + ", newMember=" + newMember + "]";
	}
}
