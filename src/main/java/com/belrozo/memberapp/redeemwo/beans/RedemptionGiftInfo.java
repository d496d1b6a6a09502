/*
 * Serializable line of a redemption detail: one gift's name, its points and how many were taken,
 * as listed by QueryRedemptionDetailResult.
 */
package com.belrozo.memberapp.redeemwo.beans;

import java.io.Serializable;

public class RedemptionGiftInfo implements Serializable {

	private static final long serialVersionUID = 7597721856162759946L;

	private String giftName;

	/**
	 * Points stay text and are never parsed here, unlike quantity, an int that is 0 until set.
	 */
	private String redeemPoints;

	private int quantity;

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getRedeemPoints() {
		return redeemPoints;
	}

	public void setRedeemPoints(String redeemPoints) {
		this.redeemPoints = redeemPoints;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	@Override
	public String toString() {
		return "RedemptionGiftInfo [giftName=" + giftName + ", redeemPoints="
				+ redeemPoints + ", quantity=" + quantity + "]";
	}

}
