/*
 * Serializable holder of a county's id and name as strings. Its getters and setters store and
 * return the values unchanged, null included.
 */
package com.belrozo.memberapp.common.beans;

import java.io.Serializable;

public class CountyInfo implements Serializable {

	private static final long serialVersionUID = 7265534197832264008L;

	private String countyID;

	private String countyName;

	public String getCountyID() {
		return countyID;
	}

	public void setCountyID(String countyID) {
		this.countyID = countyID;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}
}
