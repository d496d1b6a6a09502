package com.belrozo.memberapp.management.beans;

import java.io.Serializable;

public class StoreMemberRedemption implements Serializable {

	private static final long serialVersionUID = 3746675715841111508L;

	private String exchangeDateTime;

	private String exchangePoints;

	private String memberCount;

	private String memberName;

	private String phoneNumber;

	private String points;

	private String productName;

	private String ranking;

	private String storeName;

	private String storeNo;

	public String getExchangeDateTime() {
		return exchangeDateTime;
	}

	public void setExchangeDateTime(String exchangeDateTime) {
		this.exchangeDateTime = exchangeDateTime;
	}

	public String getExchangePoints() {
		return exchangePoints;
	}

	public void setExchangePoints(String exchangePoints) {
		this.exchangePoints = exchangePoints;
	}

	public String getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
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

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}
}
