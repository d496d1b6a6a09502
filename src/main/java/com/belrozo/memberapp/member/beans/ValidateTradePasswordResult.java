/*
 * Holds what a trade-password check returns on top of the CommonResult fields: the member's
 * available points, name and phone number, each a string with a plain getter and setter and no
 * validation.
 */
package com.belrozo.memberapp.member.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class ValidateTradePasswordResult extends CommonResult {

	private static final long serialVersionUID = 2243221165697976134L;

	private String availablePoints;

	private String memberName;

	private String phoneNumber;

	public String getAvailablePoints() {
		return availablePoints;
	}

	public void setAvailablePoints(String availablePoints) {
		this.availablePoints = availablePoints;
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
}
