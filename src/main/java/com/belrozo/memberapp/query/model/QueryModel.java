/*
 * Holds results handed between query screens: a store gift detail, a redemption order detail and a
 * member. As a Guice singleton, every injection from the same injector gets this one instance, so
 * a value set by one activity is read by the next. Null means nothing is stored.
 */
package com.belrozo.memberapp.query.model;

import com.belrozo.memberapp.gift.beans.RetrieveStoreGiftDetailResult;
import com.belrozo.memberapp.member.beans.MemberInfo;
import com.belrozo.memberapp.redeemwo.beans.QueryRedemptionDetailResult;
import com.google.inject.Singleton;

@Singleton
public class QueryModel {
	private RetrieveStoreGiftDetailResult retrieveStoreGiftDetailResult;
	
	/**
	 * Filled and edited through ConsigneeInfoActivity, which sets it to null when leaving for the
	 * order query screen.
	 */
	private QueryRedemptionDetailResult queryRedeemptionDetailResult;
	
	private MemberInfo memberInfo;

	public RetrieveStoreGiftDetailResult getRetrieveStoreGiftDetailResult() {
		return retrieveStoreGiftDetailResult;
	}

	public void setRetrieveStoreGiftDetailResult(
			RetrieveStoreGiftDetailResult retrieveStoreGiftDetailResult) {
		this.retrieveStoreGiftDetailResult = retrieveStoreGiftDetailResult;
	}

	public QueryRedemptionDetailResult getQueryRedeemptionDetailResult() {
		return queryRedeemptionDetailResult;
	}

	public void setQueryRedeemptionDetailResult(
			QueryRedemptionDetailResult queryRedeemptionDetailResult) {
		this.queryRedeemptionDetailResult = queryRedeemptionDetailResult;
	}

	public MemberInfo getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(MemberInfo memberInfo) {
		this.memberInfo = memberInfo;
	}

}
