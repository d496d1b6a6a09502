/*
 * Single shared holder of the current member session for the points screens. It keeps the phone
 * number set by callers, plus the name and available points copied from whichever member-info or
 * accrual result was stored last. Setting either result overwrites availablePoints, and
 * resetMember clears the member fields when the flow returns home.
 */
package com.belrozo.memberapp.points.model;

import com.belrozo.memberapp.member.beans.RetrieveMemInfoResult;
import com.belrozo.memberapp.points.beans.AccruePointsResult;
import com.google.inject.Singleton;

@Singleton
public class PointsModel {

	private String memberName = "";
	private String phoneNumber = "";
	private String availablePoints = "0";
	private RetrieveMemInfoResult memInfoResult;
	private AccruePointsResult accruePointsResult;
	
	public static final int CHANNEL_TYPE_APP	= 1;
	
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public AccruePointsResult getAccruePointsResult() {
		return accruePointsResult;
	}

	public void setAccruePointsResult(AccruePointsResult accruePointsResult) {
		this.accruePointsResult = accruePointsResult;
		// Expects a non-null result; a float such as 35.5 is stored as "35.5".
		this.availablePoints = accruePointsResult.getAvailablePoints() + "";
	}
	public RetrieveMemInfoResult getMemInfoResult() {
		return memInfoResult;
	}
	public String getMemberName() {
		return memberName;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getAvailablePoints() {
		return availablePoints;
	}

	public void setMemInfoResult(RetrieveMemInfoResult memInfoResult) {
		this.memInfoResult = memInfoResult;
		// Copies the points and name exactly as the member lookup gives them.
		this.availablePoints = memInfoResult.getAvailablePoints();
		this.memberName = memInfoResult.getMemberName();
	}
	public void resetMember() {
		memberName = "";
		phoneNumber = "";
		availablePoints = "0";
		memInfoResult = null;
		availablePoints=null;
	}
	
}
