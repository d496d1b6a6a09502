/*
 * Pairs each serial kind with the integer code that getType returns.
 */
package com.belrozo.memberapp.common.enums;

public enum SerialType {
	// 1:积分 2:兑换品
	POINTS(1), REDEEM(2);

	private int type;

	private SerialType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
