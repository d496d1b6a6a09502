/*
 * Holds one member's summary numbers: available money, points added this quarter, points to clean
 * or delay, the member id and an equity flag, each with a plain accessor.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class ClerkTbStatusInfo implements Serializable{
	/**
	 * An int, so only whole amounts can be held.
	 */
	private int availableMoney;
	private int currQuarterTotalAddPoints;
	private boolean isGetEquity;
	private long memberId;
	private int toCleanOrDelayPoints;
	public int getAvailableMoney() {
		return availableMoney;
	}
	public int getCurrQuarterTotalAddPoints() {
		return currQuarterTotalAddPoints;
	}
	public long getMemberId() {
		return memberId;
	}
	public int getToCleanOrDelayPoints() {
		return toCleanOrDelayPoints;
	}
	/**
	 * The accessors follow the field name, so bean introspection reads isIsGetEquity and
	 * setIsGetEquity as a property named "isGetEquity".
	 */
	public boolean isIsGetEquity() {
		return isGetEquity;
	}
	public void setAvailableMoney(int availableMoney) {
		this.availableMoney = availableMoney;
	}
	public void setCurrQuarterTotalAddPoints(int currQuarterTotalAddPoints) {
		this.currQuarterTotalAddPoints = currQuarterTotalAddPoints;
	}
	public void setIsGetEquity(boolean isGetEquity) {
		this.isGetEquity = isGetEquity;
	}
	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}
	public void setToCleanOrDelayPoints(int toCleanOrDelayPoints) {
		this.toCleanOrDelayPoints = toCleanOrDelayPoints;
	}
	
	
}
