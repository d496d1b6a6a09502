/*
 * Holds one clerk's row in a ranking: name, points and new-member count, all kept as strings, with
 * plain getters and setters and no default values.
 */
package com.belrozo.memberapp.management.beans;

import java.io.Serializable;

/**
 * 导购销售积分排行榜
 * 
 * ClerkRanking实体 
 * 
 */
public class ClerkRanking  implements Serializable{
	
	/**
	 * The fixed serialVersionUID means that renaming or retyping fields can break reading
	 * instances serialized earlier.
	 */
	private static final long serialVersionUID = -4018019160494631688L;
	
	/**
	 * 导购名称
	 */
	private String clerkName;	
	/**
	 * 积分
	 */
	private String points;
	/**
	 * 新增会员数
	 */
	private String newMemberCount;
	public String getClerkName() {
		return clerkName;
	}
	public void setClerkName(String clerkName) {
		this.clerkName = clerkName;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public String getNewMemberCount() {
		return newMemberCount;
	}
	public void setNewMemberCount(String newMemberCount) {
		this.newMemberCount = newMemberCount;
	}
	@Override
	public String toString() {
		return "ClerkRanking [clerkName=" + clerkName + ", points=" + points
				+ ", newMemberCount=" + newMemberCount + "]";
	}
}
