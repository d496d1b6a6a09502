/*
 * One sign record of a clerk: date, location and status. All three are kept as strings with no
 * parsing or format check, so their formats are whatever the producer sets.
 */
package com.belrozo.memberapp.sign.beans;

import java.io.Serializable;

public class ClerkSignRecord implements Serializable {

	private static final long serialVersionUID = 384914733648033564L;

	private String signDate;

	private String signLocation;

	private String signStatus;

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public String getSignLocation() {
		return signLocation;
	}

	public void setSignLocation(String signLocation) {
		this.signLocation = signLocation;
	}

	public String getSignStatus() {
		return signStatus;
	}

	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}
}
