/*
 * CommonResult reply that adds a single serial number as a string, which stays null until set.
 */
package com.belrozo.memberapp.common.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class QuerySerialNumberResult extends CommonResult {

	private static final long serialVersionUID = 8947159824685822875L;

	private String serialNumber;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
