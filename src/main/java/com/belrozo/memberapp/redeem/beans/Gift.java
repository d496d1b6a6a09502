/*
 * Serializable holder for one gift: its barcode, its name, its points kept as text and an isAction
 * flag, each with a plain getter and setter.
 */
package com.belrozo.memberapp.redeem.beans;

import java.io.Serializable;

public class Gift implements Serializable {
	private static final long serialVersionUID = 143583860545690437L;
	// 礼品条码
	private String giftBarCode;
	// 礼品名称
	private String giftName;
	// 礼品积分
	private String points;
	/**
	 * Read through isIsAction and written through setIsAction; false until set.
	 */
	private boolean isAction;

	public String getGiftBarCode() {
		return giftBarCode;
	}

	public void setGiftBarCode(String giftBarCode) {
		this.giftBarCode = giftBarCode;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public boolean isIsAction() {
		return isAction;
	}

	public void setIsAction(boolean isAction) {
		this.isAction = isAction;
	}

	/**
	 * Lists all four fields in one bracketed line.
	 */
	@Override
	public String toString() {
		return "Gift [giftBarCode=" + giftBarCode + ", giftName=" + giftName + ", points=" + points + ", isAction=" + isAction + "]";
	}

}
