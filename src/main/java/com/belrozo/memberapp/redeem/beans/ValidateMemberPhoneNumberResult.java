/*
 * Extends CommonResult with the member matched by phone number (phone, name and available points)
 * plus the receiver's name, contact number and address. All six are strings with plain getters and
 * setters.
 */
package com.belrozo.memberapp.redeem.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

/**
 * 验证会员返回结果
 */
public class ValidateMemberPhoneNumberResult extends CommonResult {

    private static final long serialVersionUID = -8314109549260945037L;

    /**
     * These three fields identify the member that was found; availablePoints is kept as text, like
     * the points in the other result beans.
     */
    private String phoneNumber;
    private String memberName;
    private String availablePoints;

    // 收货人名称
    private String recieverName;
    // 收货人联系方式
    private String recieverPhoneNumber;
    // 收货人收获地址
    private String recieverAddress;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(String availablePoints) {
        this.availablePoints = availablePoints;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public String getRecieverPhoneNumber() {
        return recieverPhoneNumber;
    }

    public void setRecieverPhoneNumber(String recieverPhoneNumber) {
        this.recieverPhoneNumber = recieverPhoneNumber;
    }

    public String getRecieverAddress() {
        return recieverAddress;
    }

    public void setRecieverAddress(String recieverAddress) {
        this.recieverAddress = recieverAddress;
    }

    /**
     * Unlike the sibling beans, this places the superclass text inside the brackets, under the
     * label "toString()=".
     */
    @Override
    public String toString() {
        return "ValidateMemberPhoneNumberResult [phoneNumber=" + phoneNumber + ", memberName=" + memberName + ", availablePoints="
                + availablePoints + ", recieverName=" + recieverName + ", recieverPhoneNumber=" + recieverPhoneNumber + ", recieverAddress="
                + recieverAddress + ", toString()=" + super.toString() + "]";
    }

}
