/*
 * Serializable record of one redeemed gift, pairing the gift name with its accumulated redeemed
 * points, both kept as text.
 */
package com.belrozo.memberapp.redeem.beans;

import java.io.Serializable;

/**
 * 兑换礼品
 */
public class RedeemGift implements Serializable {

	  private static final long serialVersionUID = 4379361461123547444L;
	// 礼品名称
    private String giftName;
    // 累计兑换积分
    private String redeemPoints;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getRedeemPoints() {
        return redeemPoints;
    }

    public void setRedeemPoints(String redeemPoints) {
        this.redeemPoints = redeemPoints;
    }

    /**
     * Shows both fields in one bracketed line.
     */
    @Override
    public String toString() {
        return "RedeemGift [giftName=" + giftName + ", redeemPoints=" + redeemPoints + "]";
    }

}
