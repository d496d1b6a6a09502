/*
 * CommonResult plus a list of GiftWithActivityOrder, the element type
 * RedeemListFragmentRedeemSucceed.setRedeemGifts accepts; the setter stores the given list itself.
 */
package com.belrozo.memberapp.activities.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryGiftInfoWithActivityOrderResult extends CommonResult {

	private static final long serialVersionUID = 2003397980193109570L;

	private List<GiftWithActivityOrder> giftList;

	public List<GiftWithActivityOrder> getGiftList() {
		return giftList;
	}

	public void setGiftList(List<GiftWithActivityOrder> giftList) {
		this.giftList = giftList;
	}
}
