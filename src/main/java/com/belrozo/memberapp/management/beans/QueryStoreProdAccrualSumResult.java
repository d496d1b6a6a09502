/*
 * Wraps a list of ProductSum rows alongside the fields inherited from CommonResult.
 */
package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryStoreProdAccrualSumResult extends CommonResult {
	private static final long serialVersionUID = -3503215169589100879L;
	/* 产品积分统计明细 */
	private List<ProductSum> productSumList;

	public List<ProductSum> getProductSumList() {
		// Returns the list as set, with no defaulting, so it is null until setProductSumList is
		// called.
		return productSumList;
	}

	public void setProductSumList(List<ProductSum> productSumList) {
		this.productSumList = productSumList;
	}

	@Override
	public String toString() {
		return "QueryStoreProdAccrualSumResult [productSumList="
				+ productSumList + ", toString()=" + super.toString() + "]";
	}
	
	
}
