/*
 * Serializable set of filters for member queries, built through one of five constructors that each
 * fill a different subset of fields. The subsets are a phone-search flag alone, group and view,
 * view with a specific member and store, or group and view with a start/end time range and min/max
 * points, optionally plus a points-time range. Fields a constructor leaves out stay null, memberId
 * stays 0 and isSearchPhone stays false until a setter assigns them. Point bounds and times are
 * kept as unparsed Strings.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class MemberQueryParams implements Serializable{
	private String groupName;
	
	private String viewName;
	private boolean isSearchPhone;
	
	/**
	 * Being a primitive long, this defaults to 0 when not given; only the three-argument
	 * constructor and setMemberId change it.
	 */
	private long memberId;    //搜索某一具体会员
	
	private String storeId;
	private String startTime;
	private String endTime;
	private String minPoint;
	private String maxPoint;
	
	private String minPointTime;
	private String maxPointTime;
	/**
	 * phone has no constructor parameter and is set only through setPhone.
	 */
	private String phone;
	
	/**
	 * Leaves every other field at its default; for example, new MemberQueryParams(true) has null
	 * groupName and viewName and memberId 0.
	 */
	public MemberQueryParams(boolean isSearchByPhone) {
		this.isSearchPhone = isSearchByPhone;
		
	}
	
	public MemberQueryParams(String groupName,String viewName){
		this.groupName = groupName;
		this.viewName = viewName;
	}
	
	public MemberQueryParams(String viewName,long memberId,String storeId){
		this.viewName = viewName;
		this.memberId = memberId;
		this.storeId = storeId;
	}
	
	
	
	public MemberQueryParams(String groupName,String viewName,String startTime,String endTime,String minPoint,String maxPoint){
		this.groupName = groupName;
		this.viewName = viewName;
		
		this.startTime = startTime;
		this.endTime = endTime;
		this.minPoint = minPoint;
		this.maxPoint = maxPoint;
	}
	
	/**
	 * Same as the six-argument constructor, plus the minPointTime and maxPointTime bounds.
	 */
	public MemberQueryParams(String groupName,String viewName,String startTime,String endTime,String minPoint,String maxPoint,String minPointTime,String maxPointTime){
		this.groupName = groupName;
		this.viewName = viewName;
		
		this.startTime = startTime;
		this.endTime = endTime;
		this.minPoint = minPoint;
		this.maxPoint = maxPoint;
		this.minPointTime = minPointTime;
		this.maxPointTime = maxPointTime;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getViewName() {
		return viewName;
	}
	
	public String getEndTime() {
		return endTime;
	}

	public String getMaxPoint() {
		return maxPoint;
	}

	public String getMinPoint() {
		return minPoint;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}


	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setMaxPoint(String maxPoint) {
		this.maxPoint = maxPoint;
	}

	public void setMinPoint(String minPoint) {
		this.minPoint = minPoint;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getMinPointTime() {
		return minPointTime;
	}

	public String getMaxPointTime() {
		return maxPointTime;
	}

	public void setMinPointTime(String minPointTime) {
		this.minPointTime = minPointTime;
	}

	public void setMaxPointTime(String maxPointTime) {
		this.maxPointTime = maxPointTime;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	/**
	 * The accessors are named isSearchPhone and setSearchPhone, so a property-based mapper sees
	 * the property as searchPhone, not isSearchPhone.
	 */
	public boolean isSearchPhone() {
		return isSearchPhone;
	}

	public void setSearchPhone(boolean isSearchPhone) {
		this.isSearchPhone = isSearchPhone;
	}
	
	
	
	
	
	
}
