/*
 * Bundles a member's phone number and a code with an optional list of coupons, serializable for
 * handing between components.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

/**
 * 成功添加积分提醒信息存储类
 */
public class AlertIntegralSucceedInfo implements Serializable {
    /**会员手机号*/
    private String memberPhone;
    /**条形码*/
    private String qrCode;
    /**获取优惠券*/
    private List<UsableCoupon> coupons;
    
    /**
     * Leaves coupons null, so getCoupons must be null-checked on instances built this way.
     */
    public AlertIntegralSucceedInfo(String memberPhone, String qrCode) {
        super();
        this.memberPhone = memberPhone;
        this.qrCode = qrCode;
    }
    /**
     * Stores the list reference as given, so later changes to that list show through getCoupons.
     */
    public AlertIntegralSucceedInfo(String memberPhone, String qrCode,
            List<UsableCoupon> coupons) {
        super();
        this.memberPhone = memberPhone;
        this.qrCode = qrCode;
        this.coupons = coupons;
    }
    public List<UsableCoupon> getCoupons() {
        return coupons;
    }
    public String getMemberPhone() {
        return memberPhone;
    }
    public String getQrCode() {
        return qrCode;
    }
    public void setCoupons(List<UsableCoupon> coupons) {
        this.coupons = coupons;
    }
    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }
    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
