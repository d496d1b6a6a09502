package com.belrozo.memberapp.member.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

/**
 * A page of MemberPointInfo records with its page size and result count. Unset fields keep their
 * defaults: a null list and zero for both counts.
 */
public class QueryMemPointListResult extends CommonResult {

	private static final long serialVersionUID = 2828471796433279802L;

	private List<MemberPointInfo> memberPointInfoList;

	private int pageSize;

	private int resultCount;

	public List<MemberPointInfo> getMemberPointInfoList() {
		return memberPointInfoList;
	}

	public void setMemberPointInfoList(List<MemberPointInfo> memberPointInfoList) {
		this.memberPointInfoList = memberPointInfoList;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}
}
