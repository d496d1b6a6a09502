/*
 * Data holder for the outcome of one points accrual, filled from the remote "AccruePoints" reply
 * and extending the shared result type whose code and message the activity checks.
 */
package com.belrozo.memberapp.points.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class AccruePointsResult extends CommonResult{

	private static final long serialVersionUID = -4308411357418446376L;
	private String securityCode;
	private String productName;
	private String points;
	/**
	 * Held as a float, unlike points; the model turns it into text by string concatenation, so 120
	 * becomes "120.0".
	 */
	private float availablePoints;
	
	public String getSecurityCode() {
		return securityCode;
	}
	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String prouductName) {
		this.productName = prouductName;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public float getAvailablePoints() {
		return availablePoints;
	}
	public void setAvailablePoints(float availablePoints) {
		this.availablePoints = availablePoints;
	}
}
