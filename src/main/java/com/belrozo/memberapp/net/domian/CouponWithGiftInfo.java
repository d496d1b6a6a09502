/*
 * Groups a gift offer: a list of gift items, a list of limit entries, a message and a flag for
 * showing a scan code. The lists are stored and returned by reference, so a caller that edits the
 * list from getCouponsSendEntityInfo changes this object's list, and either list is null until
 * set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponWithGiftInfo implements Serializable {
	private ArrayList<CouponWithGiftItem> couponsSendEntityInfo;
	private ArrayList<CouponWithGiftLimitInfo> sendEntityLimit;
	private String sendEntityMsg;
	private boolean isShowScanCode;
	
	public ArrayList<CouponWithGiftItem> getCouponsSendEntityInfo() {
		return couponsSendEntityInfo;
	}
	public ArrayList<CouponWithGiftLimitInfo> getSendEntityLimit() {
		return sendEntityLimit;
	}
	public String getSendEntityMsg() {
		return sendEntityMsg;
	}
	public boolean isShowScanCode() {
		return isShowScanCode;
	}
	public void setCouponsSendEntityInfo(ArrayList<CouponWithGiftItem> couponsSendEntityInfo) {
		this.couponsSendEntityInfo = couponsSendEntityInfo;
	}
	public void setSendEntityLimit(ArrayList<CouponWithGiftLimitInfo> sendEntityLimit) {
		this.sendEntityLimit = sendEntityLimit;
	}
	public void setSendEntityMsg(String sendEntityMsg) {
		this.sendEntityMsg = sendEntityMsg;
	}
	public void setShowScanCode(boolean isShowScanCode) {
		this.isShowScanCode = isShowScanCode;
	}
	
	
}
