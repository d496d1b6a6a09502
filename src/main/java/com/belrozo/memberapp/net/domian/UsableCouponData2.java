/*
 * Holds the coupon list directly in data, one level shallower than UsableCouponData's wrapped
 * list.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

/**
 * Coupon counts of members.
 */
public class UsableCouponData2 implements Serializable {
    private List<UsableCoupon> data;

    public List<UsableCoupon> getData() {
        return data;
    }
}
