/*
 * CommonResult plus the available points and a list of RedeemGift lines.
 */
package com.belrozo.memberapp.activities.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class RedeemGiftByActivityHealthCarResult extends CommonResult {

	private static final long serialVersionUID = 2990335461160554432L;

	/**
	 * A string here, while ValidateTradePasswordWithActivityResult keeps available points as an
	 * int.
	 */
	private String availablePoints;

	/**
	 * RedeemGift elements fit BigHealthExpressListFragmentSucceed.setRedeemGifts directly.
	 */
	private List<RedeemGift> redeemGiftWithActivityList;

	public String getAvailablePoints() {
		return availablePoints;
	}

	public void setAvailablePoints(String availablePoints) {
		this.availablePoints = availablePoints;
	}

	public List<RedeemGift> getRedeemGiftWithActivityList() {
		return redeemGiftWithActivityList;
	}

	public void setRedeemGiftWithActivityList(List<RedeemGift> redeemGiftWithActivityList) {
		this.redeemGiftWithActivityList = redeemGiftWithActivityList;
	}
}
