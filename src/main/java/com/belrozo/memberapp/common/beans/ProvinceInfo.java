/*
 * Serializable holder of a province's id and name as strings. Getters and setters pass values
 * through unchanged, and the fixed serialVersionUID keeps saved copies readable.
 */
package com.belrozo.memberapp.common.beans;

import java.io.Serializable;

public class ProvinceInfo implements Serializable {

	private static final long serialVersionUID = 7567474717152325457L;

	private String provinceID;

	private String provinceName;

	public String getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
