/*
 * Holds one ranking row: rank and average rank, contact phone, district, full name, picture link,
 * period start dates and ids, mostly set through plain setters and read back through getters. Rows
 * are gathered in the yearly list of ServiceStarYearlyRankInfo. The class implements Serializable,
 * so a row can be written and read with Java serialization.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class ServiceStarRankDetail implements Serializable {
    /**
     * Ranks are kept as text, so sorting or comparing rows by rank means parsing these strings
     * first.
     */
    private String avgRank;
    private String clerkPhone;
    private String dataType;
    private String districtName;
    /**
     * The three period start dates are raw strings; nothing here parses or checks their format.
     */
    private String firstDayOfMonth;
    private String firstDayOfQuarter;
    private String firstDayOfYear;
    private String fullName;
    private String id;
    /**
     * A long that defaults to 0 when no value has been supplied, unlike the String id, which
     * defaults to null.
     */
    private long memberId;
    private String num;
    private String p2Name;
    private String picUrl;
    private String rank;
    private int status;

    public String getAvgRank() {
        return this.avgRank;
    }

    public String getClerkPhone() {
        return this.clerkPhone;
    }

    public String getDataType() {
        return this.dataType;
    }

    public String getDistrictName() {
        return this.districtName;
    }

    public String getFirstDayOfMonth() {
        return this.firstDayOfMonth;
    }

    public String getFirstDayOfQuarter() {
        return this.firstDayOfQuarter;
    }

    public String getFirstDayOfYear() {
        return this.firstDayOfYear;
    }

    public String getFullName() {
        return this.fullName;
    }

    public String getId() {
        return this.id;
    }

    public long getMemberId() {
        return this.memberId;
    }

    public String getNum() {
        return this.num;
    }

    /**
     * Reads the p2Name field, and setP1name writes that same field, so the pair passes one value
     * back and forth.
     */
    public String getP1name() {
        return this.p2Name;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getRank() {
        return this.rank;
    }

    public void setAvgRank(String avgRank) {
        this.avgRank = avgRank;
    }

    public void setClerkPhone(String clerkPhone) {
        this.clerkPhone = clerkPhone;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setFirstDayOfMonth(String firstDayOfMonth) {
        this.firstDayOfMonth = firstDayOfMonth;
    }

    public void setFirstDayOfQuarter(String firstDayOfQuarter) {
        this.firstDayOfQuarter = firstDayOfQuarter;
    }

    public void setFirstDayOfYear(String firstDayOfYear) {
        this.firstDayOfYear = firstDayOfYear;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setP1name(String p1name) {
        this.p2Name = p1name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
