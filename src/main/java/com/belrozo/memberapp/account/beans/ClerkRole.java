package com.belrozo.memberapp.account.beans;

/** A role of the store's role list (ClerkBaseRole) with whether the clerk holds it. */
public class ClerkRole extends ClerkBaseRole {

	private static final long serialVersionUID = 2303924573387275795L;

	/**
	 * False until set, so a role never reported counts as not held.
	 */
	private boolean isRole;

	public boolean getIsRole() {
		return isRole;
	}

	public void setIsRole(boolean isRole) {
		this.isRole = isRole;
	}
}
