/*
 * Carries the result of checking a member's trade password for order redemption. It holds the
 * CommonResult fields plus the member's phone, name, spendable points and reciever contact.
 * OrderRedeemModel builds one from an ESB reply and copies availablePoints from it into its own
 * state.
 */
package com.belrozo.memberapp.redeemwo.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class ValidateTradePasswordWithOrderResult extends CommonResult {
	private static final long serialVersionUID = 2339139014428465949L;

	private String phoneNumber;

	private String memberName;

	/**
	 * Stays 0 until set. OrderRedeemModel subtracts the scanned gifts' points from this copy
	 * before it allows a redemption.
	 */
	private int availablePoints;

	private String recieverName;

	private String recieverPhoneNumber;

	private String recieverAddress;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public int getAvailablePoints() {
		return availablePoints;
	}

	public void setAvailablePoints(int availablePoints) {
		this.availablePoints = availablePoints;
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

	public String getRecieverAddress() {
		return recieverAddress;
	}

	public void setRecieverAddress(String recieverAddress) {
		this.recieverAddress = recieverAddress;
	}

	@Override
	public String toString() {
		// Unlike the detail result, this also appends the superclass's toString, so the inherited
		// result fields show as well; contact details print in clear.
		return "ValidateTradePasswordWithOrderResult [phoneNumber="
				+ phoneNumber + ", memberName=" + memberName
				+ ", availablePoints=" + availablePoints + ", recieverName="
				+ recieverName + ", recieverPhoneNumber="
				+ recieverPhoneNumber + ", recieverAddress=" + recieverAddress
				+ ", toString()=" + super.toString() + "]";
	}

}
