/*
 * Store status constants, each carrying a string code: ACTIVE is "1" and INACTIVE is "2".
 */
package com.belrozo.memberapp.common.enums;

public enum StoreStatus {

	/**
	 * 状态类型
	 */
	ACTIVE("1"), INACTIVE("2");

	/**
	 * 状态
	 */
	private String status;

	private StoreStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

}
