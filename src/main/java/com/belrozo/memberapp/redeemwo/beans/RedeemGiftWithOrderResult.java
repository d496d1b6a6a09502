/*
 * Adds the serial number issued for a gift redemption to the common result fields.
 */
package com.belrozo.memberapp.redeemwo.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RedeemGiftWithOrderResult extends CommonResult {

	private static final long serialVersionUID = 951703292268978787L;

	private String serialNumber;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
