/*
 * Detail reply that extends CommonResult: code and message carry the outcome, and the remaining
 * fields carry the member and product data. Every field is a String, including amounts, points,
 * ages, dates and day counts, so callers must parse them before any arithmetic or comparison. A
 * missing field is simply null.
 */
package com.belrozo.memberapp.care.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RetrieveMemCareDetailResult extends CommonResult {

	/**
	 * A fixed serialVersionUID lets serialized instances be read back as long as it stays the
	 * same. Changing it stops stored copies from being read.
	 */
	private static final long serialVersionUID = 6501257929544219061L;

	private String age;

	private String amount;

	private String availablePoints;

	/**
	 * Held as text, not as a date type, so any format conversion is left to the reader.
	 */
	private String buyDateTime;

	private String daysRemaining;

	private String gender;

	private String healthType;

	private String memberName;

	private String pabulumSuggest;

	private String phoneNumber;

	private String privilege;

	private String productName;

	/**
	 * The getters and setters below only read and store their field, with no checks or
	 * conversions.
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAvailablePoints() {
		return availablePoints;
	}

	public void setAvailablePoints(String availablePoints) {
		this.availablePoints = availablePoints;
	}

	public String getBuyDateTime() {
		return buyDateTime;
	}

	public void setBuyDateTime(String buyDateTime) {
		this.buyDateTime = buyDateTime;
	}

	public String getDaysRemaining() {
		return daysRemaining;
	}

	public void setDaysRemaining(String daysRemaining) {
		this.daysRemaining = daysRemaining;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHealthType() {
		return healthType;
	}

	public void setHealthType(String healthType) {
		this.healthType = healthType;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getPabulumSuggest() {
		return pabulumSuggest;
	}

	public void setPabulumSuggest(String pabulumSuggest) {
		this.pabulumSuggest = pabulumSuggest;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
