/*
 * Holds the sales-performance screen data in one Guice singleton, so every class that injects it
 * reads and writes the same three fields: the scanned product list, the last submit result and the
 * last store performance query result. Each value starts as null and stays until its setter
 * replaces it.
 */
package com.belrozo.memberapp.saleperformance.model;

import com.belrozo.memberapp.saleperformance.beans.AccrualProduct;
import com.belrozo.memberapp.saleperformance.beans.QuerySalesPerformanceResult;
import com.belrozo.memberapp.saleperformance.beans.SubmitSalesPerformanceResult;
import com.google.inject.Singleton;

import java.util.List;

@Singleton
public class SalasPerformanceModel {

	private List<AccrualProduct> addList;// 刚扫描到的产品
	private SubmitSalesPerformanceResult sendUpPerformanceSuccessResult;// 提交业绩返回的结果
	private QuerySalesPerformanceResult storePerformanceDetailResult;// 门店业绩明细按日显示某一天内的业绩

	
	/**
	 * 提交业绩返回的字段
	 */
	public SubmitSalesPerformanceResult getSendUpPerformanceSuccessResult() {
		return sendUpPerformanceSuccessResult;
	}

	public void setSendUpPerformanceSuccessResult(
			SubmitSalesPerformanceResult sendUpPerformanceSuccessResult) {
		this.sendUpPerformanceSuccessResult = sendUpPerformanceSuccessResult;
	}

	/**
	 * 刚扫描到的产品
	 */
	public List<AccrualProduct> getAddList() {
		return addList;
	}

	public void setAddList(List<AccrualProduct> addList) {
		// Keeps the caller's list itself rather than a copy, so later changes to that list show
		// through getAddList.
		this.addList = addList;
	}

	public QuerySalesPerformanceResult getStorePerformanceDetailResult() {
		return storePerformanceDetailResult;
	}

	public void setStorePerformanceDetailResult(
			QuerySalesPerformanceResult storePerformanceDetailResult) {
		this.storePerformanceDetailResult = storePerformanceDetailResult;
	}

	
}
