/*
 * Serializable gift line holding a name and the points it was exchanged for, both strings;
 * BigHealthExpressListFragmentSucceed shows exactly these two fields in each row.
 */
package com.belrozo.memberapp.activities.beans;

import java.io.Serializable;

public class RedeemGift implements Serializable {

	private static final long serialVersionUID = 3375846206946893432L;

	private String exchangePoints;

	public String getExchangePoints() {
		return exchangePoints;
	}

	public void setExchangePoints(String exchangePoints) {
		this.exchangePoints = exchangePoints;
	}

	private String giftName;

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
}
