/*
 * Records one prize claim: the activity, the member and store involved, the order and prize, and a
 * type and state. Unlike most classes beside it, it does not implement Serializable. Each accessor
 * simply reads or writes one field.
 */
package com.belrozo.memberapp.net.domian;

/**
 * 领奖记录
 */
public class AwardRecord {

    /**
     * The activity, order and prize identifiers are long primitives that read 0 until set, while
     * the member and store identifiers are strings that read null.
     */
    private long activityId;
    private String activityName;
    private String createTime;
    private String lotteryMemberId;
    private String lotteryMemberName;
    private String lotteryStoreId;
    private String lotteryStoreName;
    private long orderId;
    /**
     * Order state is free text; no allowed values are checked here.
     */
    private String orderState;
    private long prizeId;
    private String prizeName;
    /**
     * Type is also free text with no validation.
     */
    private String type;

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLotteryMemberId() {
        return lotteryMemberId;
    }

    public String getLotteryMemberName() {
        return lotteryMemberName;
    }

    public String getLotteryStoreId() {
        return lotteryStoreId;
    }

    public String getLotteryStoreName() {
        return lotteryStoreName;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public long getPrizeId() {
        return prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getType() {
        return type;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLotteryMemberId(String lotteryMemberId) {
        this.lotteryMemberId = lotteryMemberId;
    }

    public void setLotteryMemberName(String lotteryMemberName) {
        this.lotteryMemberName = lotteryMemberName;
    }

    public void setLotteryStoreId(String lotteryStoreId) {
        this.lotteryStoreId = lotteryStoreId;
    }

    public void setLotteryStoreName(String lotteryStoreName) {
        this.lotteryStoreName = lotteryStoreName;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setPrizeId(long prizeId) {
        this.prizeId = prizeId;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
