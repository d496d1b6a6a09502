package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import org.springframework.util.StringUtils;

/**
 * Ranking figures for a store: its points rank, its new-member rank and the number of stores, all
 * as strings. Each getter falls back to "0" when its field is null, empty or only whitespace, so
 * no getter here ever returns null.
 */
public class QueryStoreRankingResult extends CommonResult {
	private static final long serialVersionUID = 2949582960719803057L;

	// 积分排名
	private String pointsRanking;

	// 新会员个数排名
	private String newMemberRanking;

	// 门店个数
	private String numberOfStore;

	public QueryStoreRankingResult() {
		super();
	}

	/**
	 * "0" is the placeholder for a missing rank. Callers that show it cannot tell a rank of zero
	 * from an unset one.
	 */
	public String getPointsRanking() {
		return StringUtils.hasText(pointsRanking) ? pointsRanking : "0";
	}

	public void setPointsRanking(String pointsRanking) {
		this.pointsRanking = pointsRanking;
	}

	public String getNewMemberRanking() {
		return StringUtils.hasText(newMemberRanking) ? newMemberRanking : "0";
	}

	public void setNewMemberRanking(String newMemberRanking) {
		this.newMemberRanking = newMemberRanking;
	}

	/**
	 * Falls back to "0" in the same way as the rankings.
	 */
	public String getNumberOfStore() {
		return StringUtils.hasText(numberOfStore) ? numberOfStore : "0";
	}

	public void setNumberOfStore(String numberOfStore) {
		this.numberOfStore = numberOfStore;
	}

	@Override
	public String toString() {
		// Prints the stored fields without the "0" fallback and leaves out CommonResult's text.
		return "QueryStoreRankingResult [pointsRanking=" + pointsRanking
				+ ", newMemberRanking=" + newMemberRanking + ", numberOfStore="
				+ numberOfStore + "]";
	}

}
