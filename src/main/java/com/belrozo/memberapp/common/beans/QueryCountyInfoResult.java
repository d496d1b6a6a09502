/*
 * Result object that adds a CountyInfo list to whatever CommonResult carries; toString prints only
 * that list and no inherited fields.
 */
package com.belrozo.memberapp.common.beans;

import java.util.List;

/**
 * 查询区县信息结果
 * 
 */
public class QueryCountyInfoResult extends CommonResult {

	private static final long serialVersionUID = 688445553331876530L;

	/**
	 * Null until the setter runs, which stores the caller's own list reference.
	 */
	private List<CountyInfo> countyInfoList;

	public List<CountyInfo> getCountyInfoList() {
		return countyInfoList;
	}

	public void setCountyInfoList(List<CountyInfo> countyInfoList) {
		this.countyInfoList = countyInfoList;
	}

	@Override
	public String toString() {
		return "QueryCountyInfoResult [countyInfoList=" + countyInfoList + "]";
	}
}
