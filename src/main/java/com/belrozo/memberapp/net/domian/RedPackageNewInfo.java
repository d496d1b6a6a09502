/*
 * Pairs an integer popup value with a list of UsableCoupon entries; getCoupons returns the stored
 * list itself, or null if none was set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class RedPackageNewInfo implements Serializable {
    private int popup;
    private List<UsableCoupon> coupons;

    public List<UsableCoupon> getCoupons() {
        return coupons;
    }

    public int getPopup() {
        return popup;
    }

    public void setCoupons(List<UsableCoupon> coupons) {
        this.coupons = coupons;
    }

    public void setPopup(int popup) {
        this.popup = popup;
    }
}
