package com.belrozo.memberapp.gift.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RetrieveStoreGiftDetailResult extends CommonResult {

	private static final long serialVersionUID = 7836696229826733407L;

	private String appUpShelfStatus;

	private String barCode;

	private String giftName;

	private String inventory;

	private String points;

	private String status;

	private String storeGiftNo;

	public String getAppUpShelfStatus() {
		return appUpShelfStatus;
	}

	public void setAppUpShelfStatus(String appUpShelfStatus) {
		this.appUpShelfStatus = appUpShelfStatus;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getInventory() {
		return inventory;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStoreGiftNo() {
		return storeGiftNo;
	}

	public void setStoreGiftNo(String storeGiftNo) {
		this.storeGiftNo = storeGiftNo;
	}
}
