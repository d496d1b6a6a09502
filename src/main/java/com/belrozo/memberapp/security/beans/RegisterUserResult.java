/*
 * Adds the account status returned by user registration to the common result fields, as unparsed
 * text.
 */
package com.belrozo.memberapp.security.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RegisterUserResult extends CommonResult {

	private static final long serialVersionUID = 620285324594179047L;

	private String accountStatus;

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}
}
