/*
 * Holds the reply to a redemption detail query. It combines the inherited CommonResult fields with
 * the order's serial number, time, status, member, store and reciever contact data, plus one
 * RedemptionGiftInfo line per gift. Values are stored exactly as set, with no parsing or checks,
 * so the date-time and the status stay plain text.
 */
package com.belrozo.memberapp.redeemwo.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryRedemptionDetailResult extends CommonResult {
	/**
	 * Keeps serialized instances readable across builds as long as the field set stays compatible.
	 * Change it only when the serialized form changes on purpose.
	 */
	private static final long serialVersionUID = 2674293958195773818L;

	/**
	 * Stored by reference: the setter keeps the caller's list and the getter returns that same
	 * list, so an edit made through either side shows in both. It is null until set.
	 */
	private List<RedemptionGiftInfo> redemptionDetailList;

	private String serialNumber;

	/**
	 * Kept as received; nothing here checks or converts its format.
	 */
	private String exchangeDateTime;

	private String status;

	private String mebPhoneNumber;

	private String memberName;

	private String storeName;

	private String storePhoneNumber;

	private String recieverName;

	private String recieverPhoneNumber;

	private String recieverAddress;

	private String remark;

	public List<RedemptionGiftInfo> getRedemptionDetailList() {
		return redemptionDetailList;
	}

	public void setRedemptionDetailList(
			List<RedemptionGiftInfo> redemptionDetailList) {
		this.redemptionDetailList = redemptionDetailList;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getExchangeDateTime() {
		return exchangeDateTime;
	}

	public void setExchangeDateTime(String exchangeDateTime) {
		this.exchangeDateTime = exchangeDateTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMebPhoneNumber() {
		return mebPhoneNumber;
	}

	public void setMebPhoneNumber(String mebPhoneNumber) {
		this.mebPhoneNumber = mebPhoneNumber;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStorePhoneNumber() {
		return storePhoneNumber;
	}

	public void setStorePhoneNumber(String storePhoneNumber) {
		this.storePhoneNumber = storePhoneNumber;
	}

	public String getRecieverName() {
		return recieverName;
	}

	public void setRecieverName(String recieverName) {
		this.recieverName = recieverName;
	}

	public String getRecieverPhoneNumber() {
		return recieverPhoneNumber;
	}

	public void setRecieverPhoneNumber(String recieverPhoneNumber) {
		this.recieverPhoneNumber = recieverPhoneNumber;
	}

	public String getRecieverAddress() {
		return recieverAddress;
	}

	public void setRecieverAddress(String recieverAddress) {
		this.recieverAddress = recieverAddress;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String toString() {
		// Prints every field of this class but none of the inherited CommonResult state. Names,
		// phone numbers and the address appear in clear, so any log that uses this string carries
		// that contact data. A null list prints as "null".
		return "QueryRedemptionDetailResult [redemptionDetailList="
				+ redemptionDetailList + ", serialNumber=" + serialNumber
				+ ", exchangeDateTime=" + exchangeDateTime + ", status="
				+ status + ", mebPhoneNumber=" + mebPhoneNumber
				+ ", memberName=" + memberName + ", storeName=" + storeName
				+ ", storePhoneNumber=" + storePhoneNumber + ", recieverName="
				+ recieverName + ", recieverPhoneNumber=" + recieverPhoneNumber
				+ ", recieverAddress=" + recieverAddress + ", remark=" + remark
				+ "]";
	}

}
