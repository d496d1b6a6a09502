/*
 * Wraps the list of ClerkRanking rows with CommonResult's fields, and the getter and setter pass
 * the same list reference through without copying it.
 */
package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

/**
 * 导购销售积分排行榜
 * 
 * QueryClerkRankingResult实体 
 * 
 */
public class QueryClerkRankingResult extends CommonResult {
	
	private static final long serialVersionUID = 1730991524615552343L;
	
	/**
	 * ClerkRanking 导购销售积分排行榜
	 */
	private List<ClerkRanking> clerkRankingList;

	public List<ClerkRanking> getClerkRankingList() {
		return clerkRankingList;
	}

	public void setClerkRankingList(List<ClerkRanking> clerkRankingList) {
		this.clerkRankingList = clerkRankingList;
	}

	@Override
	public String toString() {
		// Prints each ClerkRanking through its own toString, followed by the CommonResult part.
		return "QueryClerkRankingResult [clerkRankingList=" + clerkRankingList
				+ ", toString()=" + super.toString() + "]";
	}	
	
}
