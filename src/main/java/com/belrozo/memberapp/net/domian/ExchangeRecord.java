/*
 * Holds one row of a member's exchange history: gift name, quantity, points spent, redeem type,
 * whether it came from an activity, and the creation time. Fields are only stored and returned,
 * and all codes and the time stay strings exactly as set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * 兑换记录
 */

public class ExchangeRecord implements Serializable {
    private String activityType;
    private String createTime;   //订单创建时间
    private String giftName;  //礼品名称
    private String isActivity;  //是否是活动兑换0：普通,1：活动兑奖
    /**
     * Quantity and points are int here, unlike the long counts in ExchangeGiftOrders, so values
     * above Integer.MAX_VALUE cannot be held in this record.
     */
    private int quantity;      //兑换数量
    private int redeemPoints;   //兑换积分
    private String redeemType; //兑换类型



    public String getActivityType() {
        return activityType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getIsActivity() {
        return isActivity;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getRedeemPoints() {
        return redeemPoints;
    }

    public String getRedeemType() {
        return redeemType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRedeemPoints(int redeemPoints) {
        this.redeemPoints = redeemPoints;
    }

    public void setRedeemType(String redeemType) {
        this.redeemType = redeemType;
    }
}
