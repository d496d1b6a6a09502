/*
 * Serializable holder of one store activity menu entry: its display name and its path, both
 * strings.
 */
package com.belrozo.memberapp.activities.beans;

import java.io.Serializable;

public class ActivitiesMenu implements Serializable {

	/**
	 * A constant serialVersionUID keeps serialized instances readable across compatible class
	 * changes.
	 */
	private static final long serialVersionUID = 3718104305603851160L;

	private String actMenuName;

	private String actMenuPath;

	public String getActMenuName() {
		return actMenuName;
	}

	public void setActMenuName(String actMenuName) {
		this.actMenuName = actMenuName;
	}

	public String getActMenuPath() {
		return actMenuPath;
	}

	public void setActMenuPath(String actMenuPath) {
		this.actMenuPath = actMenuPath;
	}
}
