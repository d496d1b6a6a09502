/*
 * Result of submitting a clerk gift order. It adds the new order number and two point figures,
 * kept as strings, to the members it inherits from CommonResult.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class ClerkGiftSubmitResult extends CommonResult
{
    private static final long serialVersionUID = 5096780355625587994L;
    
    private String orderNo;
    
    /**
     * Kept as the string given, with no defaulting, so it may be null.
     */
    private String availablePoints;
    
    private String costPoints;
    
    public ClerkGiftSubmitResult()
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

    public String getAvailablePoints()
    {
        return availablePoints;
    }

    public void setAvailablePoints(String availablePoints)
    {
        this.availablePoints = availablePoints;
    }

    public String getCostPoints()
    {
        return costPoints;
    }

    public void setCostPoints(String costPoints)
    {
        this.costPoints = costPoints;
    }
}
