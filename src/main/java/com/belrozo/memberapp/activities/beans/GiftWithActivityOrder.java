/*
 * Serializable gift row of an activity order: barcode, name and points, each kept as a string.
 */
package com.belrozo.memberapp.activities.beans;

import java.io.Serializable;

public class GiftWithActivityOrder implements Serializable {

	private static final long serialVersionUID = 8724180793889401516L;

	private String giftBarCode;

	private String giftName;

	/**
	 * A string that RedeemListFragmentRedeemSucceed shows unparsed under the gift name; that
	 * fragment does not display the barcode.
	 */
	private String points;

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
}
