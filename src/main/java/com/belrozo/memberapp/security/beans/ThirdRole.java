/*
 * Leaf of the role tree: only a role code with no list below it, serializable like Role and
 * SecondaryRole.
 */
package com.belrozo.memberapp.security.beans;

import java.io.Serializable;

public class ThirdRole implements Serializable {

	private static final long serialVersionUID = 4210241107343815432L;

	private String roleCode;

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
}
