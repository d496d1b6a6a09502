/*
 * CommonResult plus a single serial number, kept as the string received and returned unchanged by
 * its getter.
 */
package com.belrozo.memberapp.activities.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RedeemGiftWithActivityOrderResult extends CommonResult {

	private static final long serialVersionUID = 6801917236652815256L;

	private String serialNumber;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
