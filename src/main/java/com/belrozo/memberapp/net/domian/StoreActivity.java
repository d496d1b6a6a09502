/*
 * Holds an activity's id, type, name, subtitle, description and number as strings. The
 * description, subtitle and type have getters, and the description alone has a setter.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class StoreActivity implements Serializable{

	private String activityId;
	private String activityType;
	private String activityName;
	private String activitySubTitle;
	private String activityDesc;
	private String activityNo;
	
	public String getActivityDesc() {
		return activityDesc;
	}
	public String getActivitySubTitle() {
		return activitySubTitle;
	}
	public String getActivityType() {
		return activityType;
	}
	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}
	
}
