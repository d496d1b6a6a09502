/*
 * Serializable set of five int client counts: all, active, sleep, lost and new this year. Each
 * starts at 0, and nothing here derives totalAll from the others, so each count must be set on its
 * own.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class MyClientGroupInfo implements Serializable{
	/**
	 * These are primitive ints, so an unset count reads as 0 rather than null.
	 */
	private int totalAll;
	private int totalActive;
	private int totalSleep;
	private int totalLost;
	private int totalYearNew;
	
	public int getTotalActive() {
		return totalActive;
	}
	public int getTotalAll() {
		return totalAll;
	}
	public int getTotalLost() {
		return totalLost;
	}
	public int getTotalSleep() {
		return totalSleep;
	}
	public int getTotalYearNew() {
		return totalYearNew;
	}
	public void setTotalActive(int totalActive) {
		this.totalActive = totalActive;
	}
	public void setTotalAll(int totalAll) {
		this.totalAll = totalAll;
	}
	public void setTotalLost(int totalLost) {
		this.totalLost = totalLost;
	}
	public void setTotalSleep(int totalSleep) {
		this.totalSleep = totalSleep;
	}
	public void setTotalYearNew(int totalYearNew) {
		this.totalYearNew = totalYearNew;
	}
	
	
	
}
