/*
 * A CommonResult carrying a list of ClerkRedemption entries. The list is stored and returned as
 * given, so it is null until set.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryClerkRedemptionListResult extends CommonResult {

	private static final long serialVersionUID = 1458126339037396821L;

	private List<ClerkRedemption> clerkRedemptionList;

	public List<ClerkRedemption> getClerkRedemptionList() {
		return clerkRedemptionList;
	}

	public void setClerkRedemptionList(List<ClerkRedemption> clerkRedemptionList) {
		this.clerkRedemptionList = clerkRedemptionList;
	}
}
