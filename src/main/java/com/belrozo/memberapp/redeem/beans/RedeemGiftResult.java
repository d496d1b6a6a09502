/*
 * Extends CommonResult with a member's gift redemption records, held as a list of RedeemGift, and
 * their available points as text.
 */
package com.belrozo.memberapp.redeem.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

/**
 * 可用积分和兑换记录返回数据
 */
public class RedeemGiftResult extends CommonResult {
    private static final long serialVersionUID = 9093275666940277526L;
    // 礼品兑换记录
    private List<RedeemGift> redeemGiftList;
    // 可用积分
    private String availablePoints;

    public List<RedeemGift> getRedeemGiftList() {
        return redeemGiftList;
    }

    public void setRedeemGiftList(List<RedeemGift> redeemGiftList) {
        this.redeemGiftList = redeemGiftList;
    }

    public String getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(String availablePoints) {
        this.availablePoints = availablePoints;
    }

    /**
     * Appends CommonResult's own toString after the closing bracket, so the shared result fields
     * appear in the output too.
     */
    @Override
    public String toString() {
        return "RedeemGiftResult [redeemGiftList=" + redeemGiftList + ", availablePoints="
                + availablePoints + "]" + super.toString();
    }

}
