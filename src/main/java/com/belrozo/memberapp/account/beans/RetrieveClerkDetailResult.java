/*
 * A CommonResult describing one clerk: account status, full name, job title and a list of
 * ClerkRole entries, each marking a role and whether the clerk holds it.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class RetrieveClerkDetailResult extends CommonResult {

	private static final long serialVersionUID = 3487675688310142188L;

	private String accountStatus;

	/**
	 * Stored and returned as given, so it is null until set. Each entry's getIsRole separates held
	 * roles from the rest.
	 */
	private List<ClerkRole> clerkRoleList;

	private String fullName;

	private String jobTitle;

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public List<ClerkRole> getClerkRoleList() {
		return clerkRoleList;
	}

	public void setClerkRoleList(List<ClerkRole> clerkRoleList) {
		this.clerkRoleList = clerkRoleList;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
}
