/*
 * Maps CityTable rows to a city id, name and province id, and adds a static lookup from city id to
 * name.
 */
package com.belrozo.memberapp.net.domian;

import android.text.TextUtils;

import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import java.io.Serializable;

@Table(name = "CityTable")
public class City implements Serializable{

	@Id
	private int id;
	private String cityId;
	private String cityName;
	private String provinceId;
	
	/**
	 * Returns "" for a null id, the id itself when no row matches (an id "140100" with no row
	 * gives back "140100"), and otherwise the first matching row's name, or "" if that name is
	 * empty.
	 */
	public static String getCityNameById(DBExecutor db, String cityId){
		String cityName = "";
		if(cityId==null)return cityName;
		City city = (City) db.executeQueryGetFirstEntry(SqlFactory.find(City.class).where("cityId", "=", cityId));
		if(city==null)return cityId;
		cityName = !TextUtils.isEmpty(city.getCityName())?city.getCityName():"";
		return cityName;
	}

	
	public String getCityId() {
		return cityId;
	}
	

	public String getCityName() {
		return cityName;
	}
	

	public String getProviceId() {
		return provinceId;
	}
	

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	

	public void setProviceId(String provinceId) {
		this.provinceId = provinceId;
	}
	
	
}
