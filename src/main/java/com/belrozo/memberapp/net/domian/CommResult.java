/*
 * Carries one int status, which stays 0, the failure value, unless one is assigned.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class CommResult implements Serializable{
	private int status;//是否成功（1表示成功，0表示失败）
	public int getStatus() {
		return status;
	}
}
