/*
 * CommonResult plus the member's name, phone and available points, and a receiver's name, phone
 * and address.
 */
package com.belrozo.memberapp.activities.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class ValidateTradePasswordWithActivityResult extends CommonResult {

	private static final long serialVersionUID = 7469835098319855803L;

	/**
	 * An int, so it reads 0 when it has never been set; the health card variant holds this field
	 * as a string.
	 */
	private int availablePoints;

	private String memberName;

	private String phoneNumber;

	/**
	 * The three receiver fields are kept apart from the member's own name and phone, and each is
	 * set on its own.
	 */
	private String recieverAddress;

	private String recieverName;

	private String recieverPhoneNumber;

	public int getAvailablePoints() {
		return availablePoints;
	}

	public void setAvailablePoints(int availablePoints) {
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

	public String getRecieverAddress() {
		return recieverAddress;
	}

	public void setRecieverAddress(String recieverAddress) {
		this.recieverAddress = recieverAddress;
	}

	public String getRecieverName() {
		return recieverName;
	}

	public void setRecieverName(String recieverName) {
		this.recieverName = recieverName;
	}

	public String getRecieverPhoneNumber() {
		return recieverPhoneNumber;
	}

	public void setRecieverPhoneNumber(String recieverPhoneNumber) {
		this.recieverPhoneNumber = recieverPhoneNumber;
	}
}
