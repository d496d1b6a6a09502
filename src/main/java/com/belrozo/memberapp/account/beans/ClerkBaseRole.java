/*
 * Serializable role record holding a role id and a role name as strings. ClerkRole extends it with
 * a flag for whether a clerk holds the role.
 */
package com.belrozo.memberapp.account.beans;

import java.io.Serializable;

public class ClerkBaseRole implements Serializable {

	private static final long serialVersionUID = 4908299656964197711L;

	private String roleID;

	private String roleName;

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
