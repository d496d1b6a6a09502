/*
 * Holds a region and street address as plain strings: province, city and county, each with an ID
 * and a name, plus the address. It can be built empty and filled through setters, or filled in one
 * step by the seven-argument constructor. It does not extend CommonResult, and no getter replaces
 * a null value.
 */
package com.belrozo.memberapp.account.beans;

public class UnSavedStoreInfo {
	private String curProvinceID;
	private String curCityID;
	private String curCountyID;
	private String curProvinceName;
	private String curCityName;
	private String curCountyName;
	private String address;

	public UnSavedStoreInfo() {

	}

	/**
	 * Expects, in this order, the province ID, city ID, county ID, then the province, city and
	 * county names, then the address. All seven are Strings, so swapping two arguments still
	 * compiles and silently puts a value in the wrong field.
	 */
	public UnSavedStoreInfo(String curProvinceID, String curCityID,
			String curCountyID, String curProvinceName, String curCityName,
			String curCountyName, String address) {
		super();
		this.curProvinceID = curProvinceID;
		this.curCityID = curCityID;
		this.curCountyID = curCountyID;
		this.curProvinceName = curProvinceName;
		this.curCityName = curCityName;
		this.curCountyName = curCountyName;
		this.address = address;
	}

	public String getCurProvinceID() {
		return curProvinceID;
	}

	public void setCurProvinceID(String curProvinceID) {
		this.curProvinceID = curProvinceID;
	}

	public String getCurCityID() {
		return curCityID;
	}

	public void setCurCityID(String curCityID) {
		this.curCityID = curCityID;
	}

	public String getCurCountyID() {
		return curCountyID;
	}

	public void setCurCountyID(String curCountyID) {
		this.curCountyID = curCountyID;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The names are set separately from the IDs, and nothing here keeps a name in step with its ID
	 * when only one of them is changed.
	 */
	public String getCurProvinceName() {
		return curProvinceName;
	}

	public void setCurProvinceName(String curProvinceName) {
		this.curProvinceName = curProvinceName;
	}

	public String getCurCityName() {
		return curCityName;
	}

	public void setCurCityName(String curCityName) {
		this.curCityName = curCityName;
	}

	public String getCurCountyName() {
		return curCountyName;
	}

	public void setCurCountyName(String curCountyName) {
		this.curCountyName = curCountyName;
	}

}
