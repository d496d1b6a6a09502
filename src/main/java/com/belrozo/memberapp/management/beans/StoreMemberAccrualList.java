/*
 * Holds one store's points row in a ranked list: the store name and number, total member points,
 * average points, a points count and a rank, all as strings. The three numeric getters turn a
 * null, empty or whitespace-only value into "0" via StringUtils.hasText, while name, number and
 * ranking come back as set. The average is only stored, never derived here from the total and the
 * count.
 */
package com.belrozo.memberapp.management.beans;

import java.io.Serializable;

import org.springframework.util.StringUtils;

public class StoreMemberAccrualList implements Serializable {
	private static final long serialVersionUID = 4571495481094283628L;
	/* 所属门店名称 */
	private String storeName;
	/* 所属门店编号 */
	private String storeNo;
	/* 会员积分 */
	private String memberPoints;
	/* 会员平均积分 */
	private String avgAccount;
	/* 积分次数 */
	private String pointsCount;
	/* 排名 */
	private String ranking;
	
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getMemberPoints() {
		return StringUtils.hasText(memberPoints)?memberPoints:"0";
	}
	public void setMemberPoints(String memberPoints) {
		this.memberPoints = memberPoints;
	}
	public String getAvgAccount() {
		return StringUtils.hasText(avgAccount)?avgAccount:"0";
	}
	public void setAvgAccount(String avgAccount) {
		this.avgAccount = avgAccount;
	}
	public String getPointsCount() {
		return StringUtils.hasText(pointsCount)?pointsCount:"0";
	}
	public void setPointsCount(String pointsCount) {
		this.pointsCount = pointsCount;
	}
	public String getStoreNo() {
		return storeNo;
	}
	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}
	public String getRanking() {
		return ranking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	@Override
	public String toString() {
		// Prints the raw fields, so an unset points value shows as null even though its getter
		// returns "0".
		return "StoreMemberAccrualList [storeName=" + storeName + ", storeNo="
				+ storeNo + ", memberPoints=" + memberPoints + ", avgAccount="
				+ avgAccount + ", pointsCount=" + pointsCount + ", ranking="
				+ ranking + "]";
	}
}
