/*
 * Holds one record that ties an antifakecode to points, product, member, clerk and store data,
 * along with error fields and two local UI flags. Most members are plain holders. getErrCode turns
 * a missing error code into "0", and the two error setters return the object so they can be
 * chained.
 */
package com.belrozo.memberapp.net.domian;

import android.text.TextUtils;

import java.io.Serializable;

public class SecurityCodeIntegral implements Serializable{
	private String integralId;
	private String txnSn;
	private String points;
	/**
	 * requestId and txnSn are independent identifiers; the class neither generates nor checks
	 * either one.
	 */
	private String requestId;
	/**
	 * memberId is a primitive long, so a missing value reads as 0 rather than null, unlike the
	 * String clerkId and storeId.
	 */
	private long memberId;
	private String clerkId;
	private String storeId;
	private String productId;
	private String productName;
	private String antifakecode;
	/**
	 * status is an int that defaults to 0; this class gives its values no meaning.
	 */
	private int status;
	private String createTime;
	private String updateTime;
	/**
	 * prodName and productName are stored and returned separately; the class never copies one into
	 * the other.
	 */
	private String prodName;
	private String productCode;
	private String siebelProdId;
    private String memberName;
    private String gender;
    private String channelType;
    private String comment;
	private String errCode;
	private String errMsg;
	/**
	 * poiAvailableValue is passed through unchanged as text, so any numeric use needs parsing
	 * first.
	 */
	private String poiAvailableValue;
	/**
	 * Defaults to false, so a new instance starts unselected.
	 */
	private boolean selected;//是否选中
	/**
	 * Starts true, so a new instance is enabled until setEnable(false) is called.
	 */
	private boolean enable = true;
	public String getAntifakecode() {
		return antifakecode;
	}
	public String getChannelType() {
		return channelType;
	}
	public String getClerkId() {
		return clerkId;
	}
	public String getComment() {
		return comment;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getErrCode() {
		// TextUtils.isEmpty is true for both null and "", so errCode null gives "0", "" gives "0"
		// and "E12" gives "E12"; a caller therefore cannot tell an unset code from an explicit
		// "0".
		return TextUtils.isEmpty(errCode)?"0" : errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public String getGender() {
		return gender;
	}
	public String getIntegralId() {
		return integralId;
	}
	public long getMemberId() {
		return memberId;
	}
	public String getMemberName() {
		return memberName;
	}
	public String getPoiAvailableValue() {
		return poiAvailableValue;
	}
	public String getPoints() {
		return points;
	}
	public String getProdName() {
		return prodName;
	}
	public String getProductCode() {
		return productCode;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getRequestId() {
		return requestId;
	}
	public String getSiebelProdId() {
		return siebelProdId;
	}
	public int getStatus() {
		return status;
	}
	public String getStoreId() {
		return storeId;
	}
	public String getTxnSn() {
		return txnSn;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public boolean isEnable() {
		return enable;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setAntifakecode(String antifakecode) {
		this.antifakecode = antifakecode;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	public void setClerkId(String clerkId) {
		this.clerkId = clerkId;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	/**
	 * Returns this so calls can chain, e.g. new
	 * SecurityCodeIntegral().setErrCode("1").setErrMsg("text"); every other setter here returns
	 * void.
	 */
	public SecurityCodeIntegral setErrCode(String errCode) {
		this.errCode = errCode;
		return this;
	}
	public SecurityCodeIntegral setErrMsg(String errMsg) {
		this.errMsg = errMsg;
		return this;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setIntegralId(String integralId) {
		this.integralId = integralId;
	}
	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public void setPoiAvailableValue(String poiAvailableValue) {
		this.poiAvailableValue = poiAvailableValue;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public void setSiebelProdId(String siebelProdId) {
		this.siebelProdId = siebelProdId;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setTxnSn(String txnSn) {
		this.txnSn = txnSn;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}


}
