/*
 * Adds the gift list of an order gift query to the common result fields; the selection screen
 * treats a null list as empty.
 */
package com.belrozo.memberapp.redeemwo.beans;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.redeem.beans.Gift;

import java.util.List;

public class QueryGiftInfoWithOrderResult extends CommonResult {

	private static final long serialVersionUID = 3418880216950339213L;

	private List<Gift> giftList;

	public List<Gift> getGiftList() {
		return giftList;
	}

	public void setGiftList(List<Gift> giftList) {
		this.giftList = giftList;
	}
}
