/*
 * Serializable pair of a city's id and display name, both strings. It is the element of
 * QueryCityInfoResult's cityInfoList and has only getters and setters.
 */
package com.belrozo.memberapp.common.beans;

import java.io.Serializable;

public class CityInfo implements Serializable {

	private static final long serialVersionUID = 4255943025627113536L;

	private String cityID;

	private String cityName;

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
