package com.belrozo.memberapp.lotterywp.beans;

import java.io.Serializable;

public class PointAward implements Serializable {

	private static final long serialVersionUID = 5763596575940997220L;

	private String award;

	private String drawTime;

	private String fullName;

	private String storeName;

	private String supperStoreName;

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public String getDrawTime() {
		return drawTime;
	}

	public void setDrawTime(String drawTime) {
		this.drawTime = drawTime;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getSupperStoreName() {
		return supperStoreName;
	}

	public void setSupperStoreName(String supperStoreName) {
		this.supperStoreName = supperStoreName;
	}
}
