/*
 * Holds a points balance breakdown: available, gift, product and total points, plus an exchange
 * status and a redeem type, all as strings with a getter and setter each. Nothing here ties the
 * total to the gift and product parts, so any check that they agree falls to the caller after
 * parsing.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class StoreBody implements Serializable{

	private String bhAvailablePoint;
	private String bhGiftPoint;
	private String bhProductPoint;
	private String bhTotalPoints;
	/**
	 * A status kept as text; its values are not defined in this class.
	 */
	private String bhPointExchangeStatus;
	private String redeemType;
	
	public String getBhAvailablePoint() {
		return bhAvailablePoint;
	}
	public String getBhGiftPoint() {
		return bhGiftPoint;
	}
	public String getBhPointExchangeStatus() {
		return bhPointExchangeStatus;
	}
	public String getBhProductPoint() {
		return bhProductPoint;
	}
	public String getBhTotalPoints() {
		return bhTotalPoints;
	}
	public String getRedeemType() {
		return redeemType;
	}
	public void setBhAvailablePoint(String bhAvailablePoint) {
		this.bhAvailablePoint = bhAvailablePoint;
	}
	public void setBhGiftPoint(String bhGiftPoint) {
		this.bhGiftPoint = bhGiftPoint;
	}
	public void setBhPointExchangeStatus(String bhPointExchangeStatus) {
		this.bhPointExchangeStatus = bhPointExchangeStatus;
	}
	public void setBhProductPoint(String bhProductPoint) {
		this.bhProductPoint = bhProductPoint;
	}
	public void setBhTotalPoints(String bhTotalPoints) {
		this.bhTotalPoints = bhTotalPoints;
	}
	public void setRedeemType(String redeemType) {
		this.redeemType = redeemType;
	}
	
}
