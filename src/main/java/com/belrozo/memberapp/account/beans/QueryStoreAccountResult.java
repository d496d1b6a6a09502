/*
 * Points summary for one store, extending CommonResult. It holds the balance, total in and out,
 * and a breakdown by source, all as strings, plus a follower count. Every getter returns its field
 * unchanged except getCareCount, which fills in a default. The values are stored as the caller
 * supplies them, and nothing checks that the breakdown adds up to the totals.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class QueryStoreAccountResult extends CommonResult {

	private static final long serialVersionUID = 5947185685817725281L;

	// 结余积分
	private String pointsTotal;

	// 总收入
	private String pointsIn;

	// 总支出
	private String pointsOut;

	// 商品积分
	private String productPoints;

	// 礼品积分
	private String giftPoints;

	// 奖励积分
	private String awardPoint;

	// 会员增值兑换积分
	private String memberExchangePoints;

	// 活动积分
	private String activtyPoints;

	// 关注数
	private String careCount;

	public QueryStoreAccountResult() {
		super();
	}

	/**
	 * Returned as stored, so it may be null when the field was never set.
	 */
	public String getPointsTotal() {
		return pointsTotal;
	}

	public void setPointsTotal(String pointsTotal) {
		this.pointsTotal = pointsTotal;
	}

	public String getPointsIn() {
		return pointsIn;
	}

	public void setPointsIn(String pointsIn) {
		this.pointsIn = pointsIn;
	}

	public String getPointsOut() {
		return pointsOut;
	}

	public void setPointsOut(String pointsOut) {
		this.pointsOut = pointsOut;
	}

	public String getProductPoints() {
		return productPoints;
	}

	public void setProductPoints(String productPoints) {
		this.productPoints = productPoints;
	}

	public String getGiftPoints() {
		return giftPoints;
	}

	public void setGiftPoints(String giftPoints) {
		this.giftPoints = giftPoints;
	}

	public String getAwardPoint() {
		return awardPoint;
	}

	public void setAwardPoint(String awardPoint) {
		this.awardPoint = awardPoint;
	}

	public String getMemberExchangePoints() {
		return memberExchangePoints;
	}

	public void setMemberExchangePoints(String memberExchangePoints) {
		this.memberExchangePoints = memberExchangePoints;
	}

	public String getActivtyPoints() {
		return activtyPoints;
	}

	public void setActivtyPoints(String activtyPoints) {
		this.activtyPoints = activtyPoints;
	}

	/**
	 * Only null and "" become "0". Unlike the hasText checks in the sibling result classes, a
	 * whitespace-only value such as " " is returned as it is.
	 */
	public String getCareCount() {
		if (careCount == null || careCount.length() == 0) {
			return "0";
		}
		return careCount;
	}

	public void setCareCount(String careCount) {
		this.careCount = careCount;
	}

	@Override
	public String toString() {
		// Prints the raw careCount, so an unset count shows as "null" here but as "0" from the
		// getter. CommonResult's text is not included.
		return "QueryStoreAccountResult [pointsTotal=" + pointsTotal
				+ ", pointsIn=" + pointsIn + ", pointsOut=" + pointsOut
				+ ", productPoints=" + productPoints + ", giftPoints="
				+ giftPoints + ", awardPoint=" + awardPoint
				+ ", memberExchangePoints=" + memberExchangePoints
				+ ", activtyPoints=" + activtyPoints + ", careCount="
				+ careCount + "]";
	}

}
