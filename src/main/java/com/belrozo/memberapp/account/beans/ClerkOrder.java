/*
 * Serializable record of one clerk order: the order number and time as strings, the amount and
 * points as ints, and the ordered gifts as a list of OrderGift. The list is set and returned as
 * the same reference, and toString prints it through each element's own toString.
 */
package com.belrozo.memberapp.account.beans;

import java.io.Serializable;
import java.util.List;

public class ClerkOrder implements Serializable
{
    private static final long serialVersionUID = -1785773901848703347L;

    /*订货单号*/
    private String orderNo;
    
    /*订货时间*/
    private String orderDateTime;
    
    /*兑换金额*/
    private int exchangeAmount;
    
    /*兑换积分*/
    private int exchangePoints;
    
    /*订货单礼品*/
    private List<OrderGift> giftList;
    
    public ClerkOrder()
    {
        super();
    }

    public String getOrderNo()
    {
        return orderNo;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public String getOrderDateTime()
    {
        return orderDateTime;
    }

    public void setOrderDateTime(String orderDateTime)
    {
        this.orderDateTime = orderDateTime;
    }

    public int getExchangeAmount()
    {
        return exchangeAmount;
    }

    /**
     * An int field starts at 0, so an order whose amount was never set reads as 0 rather than as
     * missing.
     */
    public void setExchangeAmount(int exchangeAmount)
    {
        this.exchangeAmount = exchangeAmount;
    }

    public int getExchangePoints()
    {
        return exchangePoints;
    }

    /**
     * Defaults to 0 in the same way as the amount.
     */
    public void setExchangePoints(int exchangePoints)
    {
        this.exchangePoints = exchangePoints;
    }

    public List<OrderGift> getGiftList()
    {
        return giftList;
    }

    public void setGiftList(List<OrderGift> giftList)
    {
        this.giftList = giftList;
    }
    
    @Override
    public String toString()
    {
        // Unlike several result classes here, this leaves out super.toString(), so the output has
        // only the listed fields.
        return "ClerkOrder [orderNo=" + orderNo + ", orderDateTime="
                + orderDateTime + ", exchangeAmount=" + exchangeAmount
                + ", exchangePoints=" + exchangePoints + ", giftList="
                + giftList + "]";
    }
    
}
