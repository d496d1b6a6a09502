/*
 * Describes one record of a member taking part in an activity, covering the activity, the member,
 * the prize and the receiver's delivery details. Identifiers and the prize count are primitives,
 * so they read as 0 rather than null when never set. Points is the only getter with a fallback: it
 * returns "0" for a null or empty value, while every other string getter can return null.
 */
package com.belrozo.memberapp.net.domian;

import android.text.TextUtils;

import java.io.Serializable;

public class MemberActDetail implements Serializable {

    /**
     * As an int, actId cannot be null, so an absent value cannot be told apart from an explicit 0.
     */
    private int actId;
    private String actName;
    private String actType;
    private String createTime;
    /**
     * detailId is a long, so identifiers beyond the int range, such as 3000000000, are held
     * without overflow.
     */
    private long detailId;
    private String memberName;
    private String memberPhone;
    private String points;
    /**
     * Stored as an int with no check, so a zero or negative count is kept as given.
     */
    private int prizeCount;
    private String prizeName;
    private String receiverAddress;
    private String receiverExpireTime;
    private String receiverName;
    private String receiverPhone;
    private String viewOperation;

    public int getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getActType() {
        return actType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDetailId() {
        return detailId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getPoints() {
        // TextUtils.isEmpty covers both null and "", so either case shows "0". The field keeps its
        // original value: after setPoints(null), getPoints() still gives "0" while the field stays
        // null.
        if (!TextUtils.isEmpty(points)) {
            return points;
        } else {
            return "0";
        }
    }

    public int getPrizeCount() {
        return prizeCount;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverExpireTime() {
        return receiverExpireTime;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getViewOperation() {
        return viewOperation;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPrizeCount(int prizeCount) {
        this.prizeCount = prizeCount;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverExpireTime(String receiverExpireTime) {
        this.receiverExpireTime = receiverExpireTime;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setViewOperation(String viewOperation) {
        this.viewOperation = viewOperation;
    }
}
