/*
 * Middle level of the role tree, between Role and ThirdRole: a role code plus the ThirdRole list
 * under it. The accessors use the field's own spelling, thirdlyRoleList, and keep the passed list
 * by reference.
 */
package com.belrozo.memberapp.security.beans;

import java.io.Serializable;
import java.util.List;

public class SecondaryRole implements Serializable {

	private static final long serialVersionUID = 2888512961680378761L;

	private String roleCode;

	private List<ThirdRole> thirdlyRoleList;

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public List<ThirdRole> getThirdlyRoleList() {
		return thirdlyRoleList;
	}

	public void setThirdlyRoleList(List<ThirdRole> thirdlyRoleList) {
		this.thirdlyRoleList = thirdlyRoleList;
	}
}
