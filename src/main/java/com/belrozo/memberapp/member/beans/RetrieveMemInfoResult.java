/*
 * Carries a member's profile as returned by an info lookup: available points, birthday, gender,
 * name, phone number, and an address given as province, city and county, each as an id beside its
 * name, plus a street. It extends CommonResult, so it also carries whatever that class holds.
 * Every field has a plain getter and setter with no checks or conversion, so a field that was
 * never set reads back as null, or 0 for gender.
 */
package com.belrozo.memberapp.member.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RetrieveMemInfoResult extends CommonResult {

	/**
	 * A fixed serialVersionUID keeps the serialized form stable when fields change; altering it
	 * makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 8609797113935563186L;

	/**
	 * Points arrive as text, so any sum or comparison must parse them first.
	 */
	private String availablePoints;

	private String birthday;

	private String cityID;

	private String cityName;

	private String countyID;

	private String countyName;

	private int gender;

	private String memberName;

	private String phoneNumber;

	/**
	 * The name fields are stored next to the ids, not looked up from them, so the two can disagree
	 * if only one is set.
	 */
	private String provinceID;

	private String provinceName;

	private String street;

	public String getAvailablePoints() {
		return availablePoints;
	}

	public void setAvailablePoints(String availablePoints) {
		this.availablePoints = availablePoints;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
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

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}
}
