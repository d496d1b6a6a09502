/*
 * Describes one customer-care entry: the activity, contact person, member, product and store, plus
 * a creation time. Three concepts appear twice, as a raw value and a Str companion: actType,
 * byeType and contactType. The class never derives one from the other, so both must be supplied.
 * All fields are strings with plain accessors.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * 关怀详细信息描述类
 */
public class CareDetail implements Serializable {

    private String actName;

    /**
     * Raw value; the matching actTypeStr is set separately and not derived from it.
     */
    private String actType;

    /**
     * Independent of actType, so setting one leaves the other unchanged.
     */
    private String actTypeStr;

    /**
     * Paired with byeTypeStr, again with no link kept between the two.
     */
    private String byeType;

    private String byeTypeStr;

    private String contactId;

    private String contactName;

    /**
     * Paired with contactTypeStr; neither field is computed from the other.
     */
    private String contactType;

    private String contactTypeStr;

    /**
     * Stored as text with no date parsing.
     */
    private String createTime;

    private String memberName;

    /**
     * The phone is stored as text with no format check.
     */
    private String memberPhone;

    private String prodName;

    private String storeName;

    private String storeNo;

    public String getActName() {
        return actName;
    }

    public String getActType() {
        return actType;
    }

    public String getActTypeStr() {
        return actTypeStr;
    }

    public String getByeType() {
        return byeType;
    }

    public String getByeTypeStr() {
        return byeTypeStr;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactType() {
        return contactType;
    }

    public String getContactTypeStr() {
        return contactTypeStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getProdName() {
        return prodName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    /**
     * Changes only actType; actTypeStr keeps its earlier value.
     */
    public void setActType(String actType) {
        this.actType = actType;
    }

    public void setActTypeStr(String actTypeStr) {
        this.actTypeStr = actTypeStr;
    }

    /**
     * Changes only byeType; byeTypeStr is not updated.
     */
    public void setByeType(String byeType) {
        this.byeType = byeType;
    }

    public void setByeTypeStr(String byeTypeStr) {
        this.byeTypeStr = byeTypeStr;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Changes only contactType; contactTypeStr keeps whatever was set before.
     */
    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setContactTypeStr(String contactTypeStr) {
        this.contactTypeStr = contactTypeStr;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }
}
