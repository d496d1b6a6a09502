/*
 * Serializable record of one gift's details, with every field, numeric ones included, held as a
 * String.
 */
package com.belrozo.memberapp.account.beans;

import java.io.Serializable;

public class ClerkGiftInfo implements Serializable {

	/**
	 * Kept fixed so that a serialized instance still reads back after compatible field changes.
	 */
	private static final long serialVersionUID = 433668809727144549L;

	/**
	 * Amount, count and quantity are text, so they must be parsed before any arithmetic, and a
	 * parse can fail on null or non-numeric values.
	 */
	private String amount;

	private String count;

	private String deliveryWay;

	private String giftId;

	private String giftImageUrl;

	private String giftName;

	private String quantity;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getDeliveryWay() {
		return deliveryWay;
	}

	public void setDeliveryWay(String deliveryWay) {
		this.deliveryWay = deliveryWay;
	}

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getGiftImageUrl() {
		return giftImageUrl;
	}

	public void setGiftImageUrl(String giftImageUrl) {
		this.giftImageUrl = giftImageUrl;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
