/*
 * Singleton holder for the chosen care member id. The list screen writes it and the detail screen
 * reads it.
 */
package com.belrozo.memberapp.care.model;

import com.google.inject.Singleton;

@Singleton
public class CareModel {

	private String careMemberId;

	public String getCareMemberId() {
		return careMemberId;
	}

	public void setCareMemberId(String careMemberId) {
		this.careMemberId = careMemberId;
	}
}
