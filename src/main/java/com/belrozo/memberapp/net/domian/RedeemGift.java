/*
 * Describes one redeemed gift as fourteen String fields, each with a plain getter and setter,
 * Serializable for transfer between components.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class RedeemGift implements Serializable{
	
	
	/**
	 * Kept as given; nothing here checks the format or length of the antifakecode.
	 */
	private String antifakecode;
	/**
	 * createTime and updateTime are raw strings with no date parsing.
	 */
	private String createTime;
	private String expenseAccount;
	/**
	 * giftCode, giftId and id are separate identifiers; the class does not link or check one
	 * against another.
	 */
	private String giftCode;
	private String giftId;
	private String giftImg;
	private String giftName;
	private String giftSubType;
	/**
	 * giftType and giftSubType are free text; no set of allowed values is enforced here.
	 */
	private String giftType;
	private String id;
	private String orderId;
	/**
	 * quantity and redeemPoints are counts held as Strings, so they must be parsed before any
	 * arithmetic, e.g. Integer.parseInt("2"); a null default must be handled first.
	 */
	private String quantity;
	private String redeemPoints;
	private String updateTime;

	public String getAntifakecode() {
		return antifakecode;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getExpenseAccount() {
		return expenseAccount;
	}
	public String getGiftCode() {
		return giftCode;
	}
	public String getGiftId() {
		return giftId;
	}
	public String getGiftImg() {
		return giftImg;
	}
	public String getGiftName() {
		return giftName;
	}
	public String getGiftSubType() {
		return giftSubType;
	}
	public String getGiftType() {
		return giftType;
	}
	public String getId() {
		return id;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getRedeemPoints() {
		return redeemPoints;
	}
	public String getUpdateTime() {
		return updateTime;
	}

	public void setAntifakecode(String antifakecode) {
		this.antifakecode = antifakecode;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setExpenseAccount(String expenseAccount) {
		this.expenseAccount = expenseAccount;
	}

	public void setGiftCode(String giftCode) {
		this.giftCode = giftCode;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public void setGiftImg(String giftImg) {
		this.giftImg = giftImg;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setGiftSubType(String giftSubType) {
		this.giftSubType = giftSubType;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setRedeemPoints(String redeemPoints) {
		this.redeemPoints = redeemPoints;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	 
}
