/*
 * Adds the user's permission roles to the common result fields; the list may be null, since
 * nothing here sets a default.
 */
package com.belrozo.memberapp.security.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class RetrievePermissionResult extends CommonResult {

	private static final long serialVersionUID = 7051724291667158730L;

	private List<Role> roleList;

	public List<Role> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<Role> roleList) {
		this.roleList = roleList;
	}
}
