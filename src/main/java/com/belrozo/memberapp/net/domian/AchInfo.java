/*
 * Holds one performance-statistics record. It names who the record belongs to (clerk, store,
 * organisation, member name and phone), carries counts and point totals for new members,
 * redemptions and the whole period, and adds two boolean flags. Counts and totals are strings, so
 * callers parse them before any arithmetic. Unlike Account, getRoles here returns the stored array
 * as it is, which may be null or empty.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * DESC: 业绩统计目标&总计
 */
public class AchInfo implements Serializable {
    private String clerkId;
    private String countRedeem;
    private String firstDayOfMonth;
    private String id;
    /**
     * The setters for these two flags drop the "is" prefix (setClose, setSummary), while the
     * getters keep the field names.
     */
    private boolean isClose;
    private boolean isSummary;
    private String memberName;
    private String mobilePhone;
    private String numNewMember;
    private String numRedeem;
    private String numTotal;
    private String numTotalNewMemberPoint;
    private String numTotalPoint;
    private String orgName;
    private String orgNo;
    private String pointDay;
    /**
     * Role codes as received, with no fallback applied, unlike Account.getRoles.
     */
    private int[] roles;
    private String storeId;
    private String totalPoints;
    private String totalPointsNewMember;
    private String totalPointsRedeem;

    public String getClerkId() {
        return clerkId;
    }

    public String getCountRedeem() {
        return countRedeem;
    }

    public String getFirstDayOfMonth() {
        return firstDayOfMonth;
    }

    public String getId() {
        return id;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNumNewMember() {
        return numNewMember;
    }

    public String getNumRedeem() {
        return numRedeem;
    }

    public String getNumTotal() {
        return numTotal;
    }

    public String getNumTotalNewMemberPoint() {
        return numTotalNewMemberPoint;
    }

    public String getNumTotalPoint() {
        return numTotalPoint;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public String getPointDay() {
        return pointDay;
    }

    /**
     * Returns the field directly, so a caller reading index 0 must first check for null and for
     * zero length.
     */
    public int[] getRoles() {
        return roles;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public String getTotalPointsNewMember() {
        return totalPointsNewMember;
    }

    public String getTotalPointsRedeem() {
        return totalPointsRedeem;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isSummary() {
        return isSummary;
    }

    public void setClerkId(String clerkId) {
        this.clerkId = clerkId;
    }

    /**
     * Writes isClose; the parameter is named without the prefix, so the assignment needs no this
     * qualifier.
     */
    public void setClose(boolean close) {
        isClose = close;
    }

    public void setCountRedeem(String countRedeem) {
        this.countRedeem = countRedeem;
    }

    public void setFirstDayOfMonth(String firstDayOfMonth) {
        this.firstDayOfMonth = firstDayOfMonth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNumNewMember(String numNewMember) {
        this.numNewMember = numNewMember;
    }

    public void setNumRedeem(String numRedeem) {
        this.numRedeem = numRedeem;
    }

    public void setNumTotal(String numTotal) {
        this.numTotal = numTotal;
    }

    public void setNumTotalNewMemberPoint(String numTotalNewMemberPoint) {
        this.numTotalNewMemberPoint = numTotalNewMemberPoint;
    }

    public void setNumTotalPoint(String numTotalPoint) {
        this.numTotalPoint = numTotalPoint;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public void setPointDay(String pointDay) {
        this.pointDay = pointDay;
    }

    public void setRoles(int[] roles) {
        this.roles = roles;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSummary(boolean summary) {
        isSummary = summary;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setTotalPointsNewMember(String totalPointsNewMember) {
        this.totalPointsNewMember = totalPointsNewMember;
    }

    public void setTotalPointsRedeem(String totalPointsRedeem) {
        this.totalPointsRedeem = totalPointsRedeem;
    }

}
