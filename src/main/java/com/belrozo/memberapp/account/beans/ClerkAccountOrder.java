/*
 * Pairs an order number with that order's detail lines, as a plain bean filled through its
 * setters. Both fields stay null until set.
 */
package com.belrozo.memberapp.account.beans;

import java.util.List;

public class ClerkAccountOrder
{
    private String orderNo;
    /**
     * The list is stored and returned as the same reference, so changes made through the getter's
     * result show up in this order and in toString.
     */
    private List<ClerkAccountOrderDetail> orderDetail;
    
    public ClerkAccountOrder()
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
    public List<ClerkAccountOrderDetail> getOrderDetail()
    {
        return orderDetail;
    }
    public void setOrderDetail(List<ClerkAccountOrderDetail> orderDetail)
    {
        this.orderDetail = orderDetail;
    }

    @Override
    public String toString()
    {
        return "ClerkAccountOrder [orderNo=" + orderNo + ", orderDetail="
                + orderDetail + "]";
    }

}
