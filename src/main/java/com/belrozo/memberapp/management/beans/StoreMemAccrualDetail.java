package com.belrozo.memberapp.management.beans;

import java.io.Serializable;

public class StoreMemAccrualDetail implements Serializable {

	private static final long serialVersionUID = 8325707175156216614L;

	private String memberName;

	private String phoneNumber;

	private String points;

	private String pointsDateTime;

	private String productName;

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

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getPointsDateTime() {
		return pointsDateTime;
	}

	public void setPointsDateTime(String pointsDateTime) {
		this.pointsDateTime = pointsDateTime;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
