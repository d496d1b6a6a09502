/*
 * Nests the coupon list inside an inner Data object, so callers reach it through
 * getData().getCouponsInfo(). Either step returns null when that level was never filled.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

/**
 * A member's usable coupons.
 */
public class UsableCouponData implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<UsableCoupon> couponsInfo;

        public List<UsableCoupon> getCouponsInfo() {
            return couponsInfo;
        }
    }
}
