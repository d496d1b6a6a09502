package com.belrozo.memberapp.common.enums;

/**
 * Account status the register and change-store services answer.
 */
public enum AccountStatus {
	/**
	 * The codes are not the ordinals; compare getStatus(), not ordinal().
	 */
	ACTIVE("1"), CHECK_PENDING("0"), INACTIVE("2");

	private final String status;

	AccountStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
