/*
 * Stores pairs of province id and province name in the local table ProvinceTable, and offers a
 * static lookup that turns an id into a display name by querying a DBExecutor.
 */
package com.belrozo.memberapp.net.domian;

import android.text.TextUtils;

import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import java.io.Serializable;

@Table(name = "ProvinceTable")
public class Province  implements Serializable {
//	省市数据
	@Id
	private int id;
	private String provinceId;
	private String provinceName;
	
	/** 根据省份ID查询省份名称，查不到时返回传入的ID */
	public static String getProvinceNameById(DBExecutor db,String provinceId){
		// A null id returns the empty string at once, without touching the database.
		if (provinceId==null) {
			return "";
		}
		// Only the first matching row is used, so when several rows share a provinceId, whichever
		// the query yields first wins.
		Province province = db.executeQueryGetFirstEntry(SqlFactory.find(Province.class).where("provinceId", "=", provinceId));
		
		if (province==null) {
			return provinceId;
		}
		
		// Example: a matched row whose name is null or "" gives "", while a row named "X" gives
		// "X".
		if (TextUtils.isEmpty(province.getProvinceName())) {
			return "";
		}
		
		return province.getProvinceName();
	}
	public String getProvinceId() {
		return provinceId;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	
}
