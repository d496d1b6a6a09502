/*
 * CommonResult reply carrying a list of CityInfo entries. The list is stored as given and stays
 * null when none is set.
 */
package com.belrozo.memberapp.common.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryCityInfoResult extends CommonResult {

	private static final long serialVersionUID = 707257647774934774L;

	private List<CityInfo> cityInfoList;

	public List<CityInfo> getCityInfoList() {
		return cityInfoList;
	}

	public void setCityInfoList(List<CityInfo> cityInfoList) {
		this.cityInfoList = cityInfoList;
	}
}
