/*
 * Holds one coupon take record linking a clerk, a member and a coupon serial number, with a type
 * code, a use status and a creation date. Ids and codes are primitives that read 0 when unset,
 * while the text fields read null.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class MemberBonusItem implements Serializable {

    private long clerkId;
    private String couponsDesc;
    private String couponsSerialNo;
    /**
     * The date stays a string and is neither parsed nor checked, so its format is whatever was
     * set.
     */
    private String createDate;
    private long memberId;
    private String memberName;
    private String mobilePhone;
    private String takeRecordId;
    /**
     * type and useStatus are int codes that this class stores without range checks or
     * interpretation, so any value, including a negative one, is kept as given.
     */
    private int type;
    private int useStatus;

    public long getClerkId() {
        return clerkId;
    }

    public String getCouponsDesc() {
        return couponsDesc;
    }

    public String getCouponsSerialNo() {
        return couponsSerialNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getTakeRecordId() {
        return takeRecordId;
    }

    public int getType() {
        return type;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setClerkId(long clerkId) {
        this.clerkId = clerkId;
    }

    public void setCouponsDesc(String couponsDesc) {
        this.couponsDesc = couponsDesc;
    }

    public void setCouponsSerialNo(String couponsSerialNo) {
        this.couponsSerialNo = couponsSerialNo;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setTakeRecordId(String takeRecordId) {
        this.takeRecordId = takeRecordId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }
}
