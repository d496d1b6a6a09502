/*
 * Serializable holder for a medal count and a list of ServiceStarRankDetail entries, exposed
 * through getters only.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class MyMedalInfo implements Serializable{
	private int count;
	private List<ServiceStarRankDetail> userMedals;
	
	
	public int getCount() {
		return count;
	}
	public List<ServiceStarRankDetail> getUserMedals() {
		return userMedals;
	}
	
	
	
}
