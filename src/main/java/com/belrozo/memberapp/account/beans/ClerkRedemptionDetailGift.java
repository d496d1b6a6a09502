/*
 * One gift line of a clerk redemption: the gift name, how many were redeemed and the amount. The
 * quantity and amount are kept as strings and never parsed here.
 */
package com.belrozo.memberapp.account.beans;

public class ClerkRedemptionDetailGift
{
    // 礼品名称
    private String giftName;
    
    //兑换礼品的数量
    private String quantity;
    
    // 兑换金额
    private String redeemAmount;

    public String getGiftName()
    {
        return giftName;
    }

    public void setGiftName(String giftName)
    {
        this.giftName = giftName;
    }

    public String getRedeemAmount()
    {
        return redeemAmount;
    }

    public void setRedeemAmount(String redeemAmount)
    {
        this.redeemAmount = redeemAmount;
    }

    public String getQuantity()
    {
        return quantity;
    }

    public void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }
    
    
}
