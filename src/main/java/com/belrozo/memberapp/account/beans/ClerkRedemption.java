/*
 * Serializable record of one redemption entry. Every field, including the time, quantity and
 * amount, is a plain String with a getter and setter.
 */
package com.belrozo.memberapp.account.beans;

import java.io.Serializable;

public class ClerkRedemption implements Serializable {

	private static final long serialVersionUID = 8521066326959949186L;

	/**
	 * Kept as text with no date format imposed or checked here, so any comparison or sorting by
	 * time needs parsing first.
	 */
	private String exchangeDateTime;

	private String orderNo;

	private String quantity;

	private String redeemAmount;

	private String status;

	public String getExchangeDateTime() {
		return exchangeDateTime;
	}

	public void setExchangeDateTime(String exchangeDateTime) {
		this.exchangeDateTime = exchangeDateTime;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getRedeemAmount() {
		return redeemAmount;
	}

	public void setRedeemAmount(String redeemAmount) {
		this.redeemAmount = redeemAmount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
