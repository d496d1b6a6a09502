/*
 * Serializable gift line with a name and exchanged points as strings. It has the same fields as
 * RedeemGift but is a separate type, which the RedeemGift list view will not accept.
 */
package com.belrozo.memberapp.activities.beans;

import java.io.Serializable;

public class RedeemGiftWithActivity implements Serializable {

	private static final long serialVersionUID = 2919017432254917264L;

	private String exchangePoints;

	private String giftName;

	public String getExchangePoints() {
		return exchangePoints;
	}

	public void setExchangePoints(String exchangePoints) {
		this.exchangePoints = exchangePoints;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
}
