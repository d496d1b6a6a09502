/*
 * Represents one row of a repurchase ranking; all eight fields, rank and count included, are held
 * as Strings.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class RepurchaseListDetail implements Serializable{

    private String memberName;
    private String headimg;
    private String districtName;
    private String num;//复购次数
    private String p2name;
    private String orgName;
    /**
     * rank is text, so ordering rows by it needs numeric parsing: compared as strings, "10" sorts
     * before "9".
     */
    private String rank;
    /**
     * clerkId is a String here, whereas ReBuyMemberInfo holds clerkId as a long.
     */
    private String clerkId;

    public String getClerkId() {
        return clerkId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getNum() {
        return num;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * Under JavaBeans naming, getP2Name and setP2Name expose the property p2Name, spelled
     * differently from the field p2name; a mapper that binds by field name sees p2name instead.
     */
    public String getP2Name() {
        return p2name;
    }

    public String getRank() {
        return rank;
    }

    public void setClerkId(String clerkId) {
        this.clerkId = clerkId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setP2Name(String p2name) {
        this.p2name = p2name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
