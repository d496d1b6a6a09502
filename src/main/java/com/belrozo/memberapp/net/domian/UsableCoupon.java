/*
 * Read-only coupon record. The ids, name, description, serial number, type, use status and
 * validity dates are all text, and count is the only int. With no setters, every field keeps the
 * value it was filled with.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A coupon a member holds.
 */
public class UsableCoupon implements Serializable {
    private String couponsId;
    private String couponsName;
    private String couponsDesc;
    private String couponsSerialNo;
    private String type;
    private String useStatus;
    private String takeRecordId;
    private String redeemLimitId;
    /**
     * The validity dates are strings, so an expiry check needs parsing first. Comparing them as
     * plain strings only orders them correctly when both use one fixed-width format.
     */
    private String validUseStartDate;
    private String validUseEndDate;
    /**
     * Defaults to 0 when the data never filled it.
     */
    private int count;

    public String getCouponsId() {
        return couponsId;
    }

    public String getCouponsName() {
        return couponsName;
    }

    public String getCouponsDesc() {
        return couponsDesc;
    }

    public String getCouponsSerialNo() {
        return couponsSerialNo;
    }

    public String getType() {
        return type;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public String getTakeRecordId() {
        return takeRecordId;
    }

    public String getRedeemLimitId() {
        return redeemLimitId;
    }

    public String getValidUseStartDate() {
        return validUseStartDate;
    }

    public String getValidUseEndDate() {
        return validUseEndDate;
    }

    public int getCount() {
        return count;
    }
}
