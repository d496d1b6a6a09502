/*
 * Adds a gift list to CommonResult's fields. getGiftList returns the held list itself, which is
 * null until setGiftList runs or the field is filled.
 */
package com.belrozo.memberapp.redeem.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryGiftInfoResult extends CommonResult {

	private static final long serialVersionUID = 6338610203194614850L;

	private List<Gift> giftList;

	public List<Gift> getGiftList() {
		return giftList;
	}

	public void setGiftList(List<Gift> giftList) {
		this.giftList = giftList;
	}
}
