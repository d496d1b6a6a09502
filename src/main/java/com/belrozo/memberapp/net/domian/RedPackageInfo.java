/*
 * Holds three integer counters, status, usableChance and todayUsedChance; each defaults to 0, so a
 * value of 0 looks the same as one that was never set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class RedPackageInfo implements Serializable{
	private int status;
	private int usableChance;
	private int todayUsedChance;
	public int getStatus() {
		return status;
	}
	public int getTodayUsedChance() {
		return todayUsedChance;
	}
	public int getUsableChance() {
		return usableChance;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTodayUsedChance(int todayUsedChance) {
		this.todayUsedChance = todayUsedChance;
	}
	public void setUsableChance(int usableChance) {
		this.usableChance = usableChance;
	}
}
