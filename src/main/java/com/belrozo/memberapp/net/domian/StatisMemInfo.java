/*
 * Holds member statistics: new members, total, service members and total points, all as strings.
 * Any arithmetic, such as adding points, needs parsing first, and an unset field is null rather
 * than zero.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class StatisMemInfo implements Serializable {

	private String numNewMember;
	private String numTotal;
	private String serviceMembers;
	private String totalPoints;
	
	public String getNumNewMember() {
		return numNewMember;
	}
	public String getNumTotal() {
		return numTotal;
	}
	public String getServiceMembers() {
		return serviceMembers;
	}
	public String getTotalPoints() {
		return totalPoints;
	}
	public void setNumNewMember(String numNewMember) {
		this.numNewMember = numNewMember;
	}
	public void setNumTotal(String numTotal) {
		this.numTotal = numTotal;
	}
	public void setServiceMembers(String serviceMembers) {
		this.serviceMembers = serviceMembers;
	}
	public void setTotalPoints(String totalPoints) {
		this.totalPoints = totalPoints;
	}
	
	
	
}
