package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A limit of a coupon with a gift.
 */
public class CouponWithGiftLimitInfo implements Serializable {
}
