package com.belrozo.memberapp.member.beans;

import java.io.Serializable;

public class MemberInfo implements Serializable {

	private static final long serialVersionUID = 6792064304838620340L;

	private String availablePoints;

	private String memberName;

	private String memberPhoneNumber;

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

	public String getMemberPhoneNumber() {
		return memberPhoneNumber;
	}

	public void setMemberPhoneNumber(String memberPhoneNumber) {
		this.memberPhoneNumber = memberPhoneNumber;
	}
}
