package com.belrozo.memberapp.model;

/** A coupon (its take-record id in title) was used. */
public class CouponUsedEvent {
    /**
     * Public and not final; stored exactly as passed, null included.
     */
    public String title;

    public CouponUsedEvent(String title) {
        this.title = title;
    }
}
