/*
 * Typed result for the RetrieveTradePassword call; it adds no fields to CommonResult.
 */
package com.belrozo.memberapp.member.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RetrieveTradePasswordResult extends CommonResult {

	private static final long serialVersionUID = -2366064761370635950L;
}
