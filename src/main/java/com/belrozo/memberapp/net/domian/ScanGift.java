/*
 * Carries details for one scanned gift: product and series ids, region, district, p1 to p3 number
 * and name pairs, store, clerk and member fields, and a securityCode, all held as Strings.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * 扫礼品体验券
 */
public class ScanGift implements Serializable{
	
    /**
     * Only bhName, createTime, memberName and memberPhone have getters and setters; the other
     * private fields can be read or filled only from inside the class or by reflection.
     */
    private String id;
    private String bhProductid;
    private String bhProductSeriesid;
    private String bhProductSeriesidName;
    private String bhName;
    private String bhCode;
    private String region;
    private String district;
    private String p1No;
    private String p1Name;
    private String p2No;
    private String p2Name;
    private String p3No;
    private String p3Name;
    private String storeNo;
    private String storeName;
    private String createTime;
    private String securityCode;
    private String clerkName;
	private String clerkPhone;
	/**
	 * memberName and memberPhone are personal contact data held as plain text; the class neither
	 * masks nor validates them.
	 */
	private String memberName;
	private String memberPhone;

    public String getBhName() {
        return bhName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setBhName(String bhName) {
        this.bhName = bhName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

}
