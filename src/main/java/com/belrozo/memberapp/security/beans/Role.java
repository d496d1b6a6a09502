/*
 * Top level of a three-level role tree: a role code plus a list of SecondaryRole, each of which
 * holds its own ThirdRole list. The setter keeps the list reference it is given, and the list is
 * null until set.
 */
package com.belrozo.memberapp.security.beans;

import java.io.Serializable;
import java.util.List;

public class Role implements Serializable {

	private static final long serialVersionUID = 8724578668449602180L;

	private String roleCode;

	private List<SecondaryRole> secondaryRoleList;

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public List<SecondaryRole> getSecondaryRoleList() {
		return secondaryRoleList;
	}

	public void setSecondaryRoleList(List<SecondaryRole> secondaryRoleList) {
		this.secondaryRoleList = secondaryRoleList;
	}
}
