package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

/**
 * Result of a clerk gift redemption. It carries a list of ClerkAccountOrder, each an order number
 * with its detail lines, on top of the members inherited from CommonResult. The list stays null
 * until set.
 */
public class RedeemClerkGiftResult extends CommonResult
{
    private static final long serialVersionUID = 5554771707605282769L;
    
    private List<ClerkAccountOrder> clerkAccountOrderList;
    
    public RedeemClerkGiftResult()
    {
        super();
    }

    public List<ClerkAccountOrder> getClerkAccountOrderList()
    {
        return clerkAccountOrderList;
    }

    public void setClerkAccountOrderList(
            List<ClerkAccountOrder> clerkAccountOrderList)
    {
        this.clerkAccountOrderList = clerkAccountOrderList;
    }

    @Override
    public String toString()
    {
        // Each order is printed through ClerkAccountOrder's own toString, and CommonResult's text
        // is added at the end.
        return "RedeemClerkGiftResult [clerkAccountOrderList="
                + clerkAccountOrderList + ", toString()=" + super.toString()
                + "]";
    }
}
