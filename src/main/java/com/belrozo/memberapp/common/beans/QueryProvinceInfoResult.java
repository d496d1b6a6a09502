/*
 * Result object that adds a ProvinceInfo list to whatever CommonResult carries; toString prints
 * only that list and no inherited fields.
 */
package com.belrozo.memberapp.common.beans;

import java.util.List;

/**
 * 查询省份信息结果
 * 
 */
public class QueryProvinceInfoResult extends CommonResult {

	private static final long serialVersionUID = -4366572495682369523L;

	/**
	 * Null until the setter runs, which stores the caller's own list reference.
	 */
	private List<ProvinceInfo> provinceInfoList;

	public List<ProvinceInfo> getProvinceInfoList() {
		return provinceInfoList;
	}

	public void setProvinceInfoList(List<ProvinceInfo> provinceInfoList) {
		this.provinceInfoList = provinceInfoList;
	}

	@Override
	public String toString() {
		return "QueryProvinceInfoResult [provinceInfoList=" + provinceInfoList + "]";
	}
}
