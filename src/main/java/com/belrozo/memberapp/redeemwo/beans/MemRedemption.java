/*
 * Serializable holder for one member redemption record, keeping the exchange time, quantity,
 * points, serial number and status as strings with no parsing or checks.
 */
package com.belrozo.memberapp.redeemwo.beans;

import java.io.Serializable;

public class MemRedemption implements Serializable {

	private static final long serialVersionUID = 3695150691319111215L;

	private String exchangeDateTime;

	/**
	 * Kept as text like the points field, so callers must parse it before doing arithmetic.
	 */
	private String quantity;

	private String redeemPoints;

	private String serialNumber;

	/**
	 * Stored as received; no values are checked here.
	 */
	private String status;

	public String getExchangeDateTime() {
		return exchangeDateTime;
	}

	public void setExchangeDateTime(String exchangeDateTime) {
		this.exchangeDateTime = exchangeDateTime;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getRedeemPoints() {
		return redeemPoints;
	}

	public void setRedeemPoints(String redeemPoints) {
		this.redeemPoints = redeemPoints;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
