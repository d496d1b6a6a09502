/*
 * Adds one desc text to what CommonResult carries; it stays null until it is set.
 */
package com.belrozo.memberapp.product.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RetrieveProdDetailResult extends CommonResult {

	private static final long serialVersionUID = 2612884376448046363L;

	private String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
