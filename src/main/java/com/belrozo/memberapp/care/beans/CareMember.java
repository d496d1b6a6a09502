/*
 * Serializable bean for one row of the member care list. It holds the ids, name, product,
 * remaining days, care type and available points, all as strings, as they arrive in a
 * QueryMemCareResult.
 */
package com.belrozo.memberapp.care.beans;

import java.io.Serializable;

/**
 * 
 * 关怀会员列表
 * 
 */
public class CareMember implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 8397721615049882930L;

	private String careMemberId;
	private String memberID;
	private String memberName;
	private String useProduct;
	/**
	 * Held as a String, like every other field here. Any arithmetic on it needs parsing first.
	 */
	private String daysRemaining;
	private String careType;
	private String availablePoints;

	public String getAvailablePoints() {
		return availablePoints;
	}

	public void setAvailablePoints(String availablePoints) {
		this.availablePoints = availablePoints;
	}

	public String getCareMemberId() {
		return careMemberId;
	}

	public void setCareMemberId(String careMemberId) {
		this.careMemberId = careMemberId;
	}

	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getUseProduct() {
		return useProduct;
	}

	public void setUseProduct(String useProduct) {
		this.useProduct = useProduct;
	}

	public String getDaysRemaining() {
		return daysRemaining;
	}

	public void setDaysRemaining(String daysRemaining) {
		this.daysRemaining = daysRemaining;
	}

	public String getCareType() {
		return careType;
	}

	public void setCareType(String careType) {
		this.careType = careType;
	}

	/**
	 * availablePoints is not part of this text form.
	 */
	@Override
	public String toString() {
		return "CareMember [careMemberId=" + careMemberId + ", memberID="
				+ memberID + ", memberName=" + memberName + ", useProduct="
				+ useProduct + ", daysRemaining=" + daysRemaining
				+ ", careType=" + careType + "]";
	}

}
