/*
 * A CommonResult carrying one consignee's name, phone and address. The address is split into
 * province, city and county names plus a detail line, all held as Strings with no checks on
 * format.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RetrieveClerkConsigneeInfoResult extends CommonResult {

	private static final long serialVersionUID = 6508189203288083032L;

	/**
	 * The region parts are separate fields, so a full address text has to be joined from province,
	 * city, county and consigneeAddress by the caller.
	 */
	private String cityName;

	private String consigneeAddress;

	private String consigneeName;

	/**
	 * Stored as given, with no format check.
	 */
	private String consigneePhoneNumber;

	private String countyName;

	private String provinceName;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneePhoneNumber() {
		return consigneePhoneNumber;
	}

	public void setConsigneePhoneNumber(String consigneePhoneNumber) {
		this.consigneePhoneNumber = consigneePhoneNumber;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
