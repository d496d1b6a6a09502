package com.belrozo.memberapp.account.beans;

import java.io.Serializable;

public class ClerkRole implements Serializable {

	private static final long serialVersionUID = 2303924573387275795L;

	private boolean isRole;

	private String roleID;

	private String roleName;

	public boolean getIsRole() {
		return isRole;
	}

	public void setIsRole(boolean isRole) {
		this.isRole = isRole;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
