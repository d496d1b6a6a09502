/*
 * Result of a clerk order list query. It wraps a list of ClerkOrder on top of the members
 * inherited from CommonResult, and the list stays null until set.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryClerkGiftOrderListResult extends CommonResult
{
    private static final long serialVersionUID = 3455259341079821658L;
    
    /*店员订货单结果集*/
    private List<ClerkOrder> clerkOrderList;
    
    public QueryClerkGiftOrderListResult()
    {
        super();
    }

    public List<ClerkOrder> getClerkOrderList()
    {
        return clerkOrderList;
    }

    public void setClerkOrderList(List<ClerkOrder> clerkOrderList)
    {
        this.clerkOrderList = clerkOrderList;
    }

    @Override
    public String toString()
    {
        // The list is printed through each ClerkOrder's toString.
        return "QueryClerkGiftOrderListResult [clerkOrderList="
                + clerkOrderList + ", toString()=" + super.toString() + "]";
    }
    
}
