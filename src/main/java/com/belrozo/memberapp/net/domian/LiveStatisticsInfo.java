/*
 * Carries a set of live-session statistics as strings and can be passed between components through
 * Java serialization. Setters store exactly what they are given. The six count and sum getters
 * read the field and return "0" when it is null or empty, without ever rewriting the stored value.
 * The name, anchor, start time and end time getters apply no such default and can return null.
 */
package com.belrozo.memberapp.net.domian;

import android.text.TextUtils;

import java.io.Serializable;

public class LiveStatisticsInfo implements Serializable{

    /**
     * Returned as stored by getAnchorName with no fallback, so a caller that displays it must
     * handle null itself.
     */
    private String anchorName;
    private String endTime;
    private String inviteMemNum;
    private String inviteOrderCount;
    private String inviteOrderMemberNum;
    private String name;
    private String payCount;
    private String payMemNum;
    private String paySaleSum;
    private String startTime;

    public String getAnchorName() {
        return anchorName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getInviteMemNum() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so an unset field and
        // "" both yield "0". A value of " " is not empty and is returned unchanged.
        if (!TextUtils.isEmpty(inviteMemNum)) {
            return inviteMemNum;
        } else {
            return "0";
        }
    }

    public String getInviteOrderCount() {
        if (!TextUtils.isEmpty(inviteOrderCount)) {
            return inviteOrderCount;
        } else {
            return "0";
        }
    }

    public String getInviteOrderMemberNum() {
        if (!TextUtils.isEmpty(inviteOrderMemberNum)) {
            return inviteOrderMemberNum;
        } else {
            return "0";
        }
    }

    public String getName() {
        return name;
    }

    public String getPayCount() {
        if (!TextUtils.isEmpty(payCount)) {
            return payCount;
        } else {
            return "0";
        }
    }

    public String getPayMemNum() {
        if (!TextUtils.isEmpty(payMemNum)) {
            return payMemNum;
        } else {
            return "0";
        }
    }

    /**
     * The sum is kept as text and never parsed here, so a value such as "12.50" comes back exactly
     * as it was set, and any arithmetic is left to the caller.
     */
    public String getPaySaleSum() {
        if (!TextUtils.isEmpty(paySaleSum)) {
            return paySaleSum;
        } else {
            return "0";
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setInviteMemNum(String inviteMemNum) {
        this.inviteMemNum = inviteMemNum;
    }

    public void setInviteOrderCount(String inviteOrderCount) {
        this.inviteOrderCount = inviteOrderCount;
    }

    public void setInviteOrderMemberNum(String inviteOrderMemberNum) {
        this.inviteOrderMemberNum = inviteOrderMemberNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    public void setPayMemNum(String payMemNum) {
        this.payMemNum = payMemNum;
    }

    public void setPaySaleSum(String paySaleSum) {
        this.paySaleSum = paySaleSum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
