/*
 * Adds the account status returned after a store change to the common result fields, as unparsed
 * text.
 */
package com.belrozo.memberapp.security.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class ModifyStoreResult extends CommonResult {

	private static final long serialVersionUID = 5733667886238006784L;

	private String accountStatus;

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}
}
