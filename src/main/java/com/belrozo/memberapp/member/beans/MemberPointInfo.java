/*
 * Plain holder for one points record, with four string fields for the time, store, product name
 * and source, each read and written through a getter and setter without any checks.
 */
package com.belrozo.memberapp.member.beans;

public class MemberPointInfo {

	/**
	 * 积分时间
	 */
	private String pointTime;

	/**
	 * 积分商家
	 */
	private String pointStore;

	/**
	 * 产品名称
	 */
	private String productName;

	/**
	 * 积分来源
	 */
	private String pointSource;

	public String getPointTime() {
		return pointTime;
	}

	public void setPointTime(String pointTime) {
		this.pointTime = pointTime;
	}

	public String getPointStore() {
		return pointStore;
	}

	public void setPointStore(String pointStore) {
		this.pointStore = pointStore;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPointSource() {
		return pointSource;
	}

	public void setPointSource(String pointSource) {
		this.pointSource = pointSource;
	}

	@Override
	public String toString() {
		// Lists all four fields by name; a null field appears as the text null.
		return "MemberPointInfo [pointTime=" + pointTime + ", pointStore="
				+ pointStore + ", productName=" + productName
				+ ", pointSource=" + pointSource + "]";
	}

}
