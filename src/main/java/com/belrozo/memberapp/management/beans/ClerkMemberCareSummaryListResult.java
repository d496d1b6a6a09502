/*
 * Carries a list of per-clerk MemberCare records on top of the shared CommonResult fields.
 */
package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

/**
 * 获取门店顾问招募关怀汇总（列表）
 * 
 */
public class ClerkMemberCareSummaryListResult extends CommonResult {
	private static final long serialVersionUID = 2508472922761373697L;
	
	/**
	 * 门店导购招募关怀集合
	 */
	private List<MemberCare> clerkCareList;
	
	public List<MemberCare> getClerkCareList() {
		return clerkCareList;
	}

	public void setClerkCareList(List<MemberCare> clerkCareList) {
		this.clerkCareList = clerkCareList;
	}

	@Override
	public String toString() {
		// Prints each element through MemberCare's toString, then appends CommonResult's toString.
		return "ClerkMemberCareSummaryListResult [clerkCareList=" + clerkCareList
				+ ", toString()=" + super.toString() + "]";
	}
}
