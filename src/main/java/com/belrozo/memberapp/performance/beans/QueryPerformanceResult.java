/*
 * Holds the four performance figures returned by the remote query, all as strings, alongside the
 * status fields inherited from CommonResult.
 */
package com.belrozo.memberapp.performance.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class QueryPerformanceResult extends CommonResult {
    
	private static final long serialVersionUID = 6374108474009515046L;
	
	private String newMemAccruePoints;//新会员产生积分
	private String memAmount;//会员人数
	private String newMemAmount;//新会员人数
	private String kPIPoints;//KPI积分

	public String getNewMemAccruePoints() {
		return newMemAccruePoints;
	}

	public void setNewMemAccruePoints(String newMemAccruePoints) {
		this.newMemAccruePoints = newMemAccruePoints;
	}

	public String getMemAmount() {
		return memAmount;
	}

	public void setMemAmount(String memAmount) {
		this.memAmount = memAmount;
	}

	public String getNewMemAmount() {
		return newMemAmount;
	}

	public void setNewMemAmount(String newMemAmount) {
		this.newMemAmount = newMemAmount;
	}

	public String getkPIPoints() {
		return kPIPoints;
	}

	public void setkPIPoints(String kPIPoints) {
		this.kPIPoints = kPIPoints;
	}

	@Override
	public String toString() {
		// Prints all four fields. The KPI field appears under the label KPIPoints, which differs
		// in case from the field and accessor name kPIPoints.
		return "QueryPerformanceResult [newMemAccruePoints="
				+ newMemAccruePoints + ", memAmount=" + memAmount
				+ ", newMemAmount=" + newMemAmount + ", KPIPoints=" + kPIPoints
				+ "]";
	}
}
