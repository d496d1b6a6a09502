/*
 * Looks up province, city and county entries in caller-supplied lists by ID, using three parallel
 * layers. The position methods scan a list and return the index of the first entry whose ID is a
 * suffix of the given ID, or -1 if there is none. The object getters call them and index the list,
 * and the name getters call the object getters and read the name. A null list or ID at any layer
 * gives -1 or null rather than an exception.
 */
package com.belrozo.memberapp.common.utils;

import com.belrozo.memberapp.common.beans.CityInfo;
import com.belrozo.memberapp.common.beans.CountyInfo;
import com.belrozo.memberapp.common.beans.ProvinceInfo;

import java.util.List;

/**
 * 地区工具方法
 *
 */
public class AreaUtils {

	public static int getCountyValuePosition(List<CountyInfo> cws, String CountyID) {
		if (null != cws&&null!=CountyID) {
			for (int i = 0; i < cws.size(); i++) {
				final CountyInfo cw = cws.get(i);
				// Matching is by suffix, not equality: a given ID "340102" matches an entry whose
				// ID is "102" or "0102", so the earliest matching entry in list order wins.
				if (CountyID.endsWith(cw.getCountyID())) {
					return i;
				}
			}
		}
		return -1;
	}

	public static int getCityValuePosition(List<CityInfo> cws, String ID) {
		if (null != cws&&null!=ID) {
			for (int i = 0; i < cws.size(); i++) {
				final CityInfo cw = cws.get(i);
				if (ID.endsWith(cw.getCityID())) {
					return i;
				}
			}
		}
		return -1;
	}

	public static int getProvinceValuePosition(List<ProvinceInfo> cws, String ID) {
		if (null != cws&&null!=ID) {
			for (int i = 0; i < cws.size(); i++) {
				final ProvinceInfo cw = cws.get(i);
				if (ID.endsWith(cw.getProvinceID())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 根据地区id，获取地区对象
	 */
	public static CountyInfo getCounty(List<CountyInfo> cws, String CountyID) {
		CountyInfo county = null;
		if (null != cws&&null!=CountyID) {

			int value_position = AreaUtils.getCountyValuePosition(cws, CountyID);
			// -1 is the scan's not-found value; the guard keeps cws.get from being called with it.
			if(-1!=value_position)
			{
				county = cws.get(value_position);
			}

		}
		return county;
	}

	/**
	 * 根据城市id，获取城市对象
	 */
	public static CityInfo getCity(List<CityInfo> cws, String ID) {
		CityInfo city = null;
		if (null != cws&&null!=ID) {

			int value_position = AreaUtils.getCityValuePosition(cws, ID);
			if(-1!=value_position)
			{
				city = cws.get(value_position);
			}

		}
		return city;
	}

	/**
	 * 根据省份id，获取省份对象
	 */
	public static ProvinceInfo getProvince(List<ProvinceInfo> cws, String ID) {
		ProvinceInfo province = null;
		if (null != cws&&null!=ID) {

			int value_position = AreaUtils.getProvinceValuePosition(cws, ID);
			if(-1!=value_position)
			{
				province = cws.get(value_position);
			}

		}
		return province;
	}

	/**
	 * 根据地区id，获取地区名称
	 */
	public static String getCountyName(List<CountyInfo> cws, String CountyID) {
		String county = null;
		if (null != cws&&null!=CountyID) {

			CountyInfo county_info = getCounty(cws,CountyID);

			// A failed lookup leaves the name null, so callers can't tell a missing entry from a
			// null list or ID.
			if(null != county_info)
			{
				county = county_info.getCountyName();
			}

		}
		return county;
	}

	/**
	 * 根据城市id，获取城市名称
	 */
	public static String getCityName(List<CityInfo> cws, String CityID) {
		String city = null;
		if (null != cws&&null!=CityID) {

			CityInfo city_info = getCity(cws,CityID);

			if(null != city_info)
			{
				city = city_info.getCityName();
			}

		}
		return city;
	}

	/**
	 * 根据省份id，获取省份名称
	 */
	public static String getProvinceName(List<ProvinceInfo> cws, String ProvinceID) {
		String province = null;
		if (null != cws&&null!=ProvinceID) {

			ProvinceInfo province_info = getProvince(cws,ProvinceID);

			if(null != province_info)
			{
				province = province_info.getProvinceName();
			}

		}
		return province;
	}
}
