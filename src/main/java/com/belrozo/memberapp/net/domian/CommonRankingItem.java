/*
 * Holds one entry of a points ranking: clerk id, avatar, name, superior, region name, regional and
 * overall rank, and total points, each with a plain getter and setter.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class CommonRankingItem implements Serializable {
	private String clerkId;
	private String headimg;//头像
	private String memberName;//姓名
	/**
	 * num and rownum are separate rank values; both are ints that default to 0, so an entry with
	 * no rank set reads 0.
	 */
	private int num;//区域排名
	private String p2name;//上级
	private String regionName;//区域名称
	private int rownum;//排名
	private int totalPoints;//总积分数
	public String getClerkId() {
		return clerkId;
	}
	public String getHeadimg() {
		return headimg;
	}
	public String getMemberName() {
		return memberName;
	}
	public int getNum() {
		return num;
	}
	public String getP2name() {
		return p2name;
	}
	public String getRegionName() {
		return regionName;
	}
	public int getRownum() {
		return rownum;
	}
	public int getTotalPoints() {
		return totalPoints;
	}
	public void setClerkId(String clerkId) {
		this.clerkId = clerkId;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setP2name(String p2name) {
		this.p2name = p2name;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public void setRownum(int rownum) {
		this.rownum = rownum;
	}
	public void setTotalPoints(int totalPoints) {
		this.totalPoints = totalPoints;
	}
	
	
}
