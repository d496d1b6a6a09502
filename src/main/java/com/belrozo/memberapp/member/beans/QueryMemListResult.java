package com.belrozo.memberapp.member.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryMemListResult extends CommonResult {

	private static final long serialVersionUID = 8599376868031059805L;

	private List<MemberInfo> memberInfoList;

	private int pageIndex;

	private int resultCount;

	public List<MemberInfo> getMemberInfoList() {
		return memberInfoList;
	}

	public void setMemberInfoList(List<MemberInfo> memberInfoList) {
		this.memberInfoList = memberInfoList;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}
}
