/*
 * CommonResult plus the available points, held as a string, and a list of RedeemGiftWithActivity
 * lines.
 */
package com.belrozo.memberapp.activities.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class RedeemGiftWithActivityResult extends CommonResult {

	private static final long serialVersionUID = 3978126200835089433L;

	private String availablePoints;

	/**
	 * Its elements are RedeemGiftWithActivity, not RedeemGift, so the list cannot go straight to
	 * BigHealthExpressListFragmentSucceed.setRedeemGifts.
	 */
	private List<RedeemGiftWithActivity> redeemGiftWithActivityList;

	public String getAvailablePoints() {
		return availablePoints;
	}

	public void setAvailablePoints(String availablePoints) {
		this.availablePoints = availablePoints;
	}

	public List<RedeemGiftWithActivity> getRedeemGiftWithActivityList() {
		return redeemGiftWithActivityList;
	}

	public void setRedeemGiftWithActivityList(List<RedeemGiftWithActivity> redeemGiftWithActivityList) {
		this.redeemGiftWithActivityList = redeemGiftWithActivityList;
	}
}
