/*
 * Adds a store's profile to the common result fields. These are its number and name, street
 * address, latitude and longitude, and a province, city and county, each as an id plus a name.
 * Every field is an unparsed string.
 */
package com.belrozo.memberapp.security.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RetrieveStoreInfoResult extends CommonResult {

	private static final long serialVersionUID = 7804169599406971317L;

	private String address;

	/**
	 * Each region level keeps an id next to its display name, so a caller can match by id and show
	 * the name.
	 */
	private String cityID;

	private String cityName;

	private String countyID;

	private String countyName;

	/**
	 * Coordinates are strings and must be parsed, e.g. with Double.parseDouble, before any
	 * distance or map use.
	 */
	private String latitude;

	private String longitude;

	private String provinceID;

	private String provinceName;

	private String storeName;

	/**
	 * Store number and name also appear in the login result; each reply holds its own copy.
	 */
	private String storeNo;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountyID() {
		return countyID;
	}

	public void setCountyID(String countyID) {
		this.countyID = countyID;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}
}
