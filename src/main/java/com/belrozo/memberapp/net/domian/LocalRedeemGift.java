/*
 * Holds the details of one redeemable gift as a serializable bean, pairing data fields with a
 * local selection flag. Every value except that flag is a string, including price, points and
 * counts, so nothing is parsed or validated here and callers convert text to numbers themselves.
 * Getters return the stored reference unchanged and yield null for any field that was never set.
 * The selection flag starts as false and changes only through setSelect, which lets a list mark
 * gifts without altering their data.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class LocalRedeemGift implements Serializable{

    private String barcode;
    private String brandId;

    /**
     * Clerk points are kept as text beside memExchangePoints, and neither is converted or
     * defaulted, so an absent value reads back as null rather than 0.
     */
    private String clerkExchangePoints;
    private String code;
    private String createTime;
    private String defaultStorehouseCode;
    private String easCode;
    private String externalProductId;
    private String giftDesc;
    private String giftId;
    private String imageUrl;
    private String memExchangePoints;
    private String name;
    /**
     * Price stays a string, so formatting such as decimal places is kept exactly as supplied and
     * must be parsed before any calculation.
     */
    private String price;
    private String shortName;
    private String singleNum;
    private String smsTemplateId;
    private String status;
    private String subType;
    private String tcbjProductType;
    private String type;
    private String updateTime;
    private String virtualcardLinkurl;
    private String virtualcardSendType;
    /**
     * The flag is not transient, so it is written out with the rest of the object whenever the
     * gift is serialized and is restored with the same selection state.
     */
    private boolean isSelect;//添加自定义变量是否选择

    public String getBarcode() {
        return barcode;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getClerkExchangePoints() {
        return clerkExchangePoints;
    }

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDefaultStorehouseCode() {
        return defaultStorehouseCode;
    }

    public String getEasCode() {
        return easCode;
    }

    public String getExternalProductId() {
        return externalProductId;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMemExchangePoints() {
        return memExchangePoints;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * singleNum is returned as text like every other numeric-looking field here, so a caller that
     * needs a count must parse it and handle null.
     */
    public String getSingleNum() {
        return singleNum;
    }

    public String getSmsTemplateId() {
        return smsTemplateId;
    }

    public String getStatus() {
        return status;
    }

    public String getSubType() {
        return subType;
    }

    public String getTcbjProductType() {
        return tcbjProductType;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVirtualcardLinkurl() {
        return virtualcardLinkurl;
    }

    public String getVirtualcardSendType() {
        return virtualcardSendType;
    }

    /**
     * Returns false until setSelect(true) is called, because a boolean field defaults to false. A
     * deserialized gift keeps whatever value was serialized.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setClerkExchangePoints(String clerkExchangePoints) {
        this.clerkExchangePoints = clerkExchangePoints;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDefaultStorehouseCode(String defaultStorehouseCode) {
        this.defaultStorehouseCode = defaultStorehouseCode;
    }

    public void setEasCode(String easCode) {
        this.easCode = easCode;
    }

    public void setExternalProductId(String externalProductId) {
        this.externalProductId = externalProductId;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMemExchangePoints(String memExchangePoints) {
        this.memExchangePoints = memExchangePoints;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Overwrites the flag outright with no toggle logic, so clearing a selection needs an explicit
     * setSelect(false).
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSingleNum(String singleNum) {
        this.singleNum = singleNum;
    }

    public void setSmsTemplateId(String smsTemplateId) {
        this.smsTemplateId = smsTemplateId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTcbjProductType(String tcbjProductType) {
        this.tcbjProductType = tcbjProductType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVirtualcardLinkurl(String virtualcardLinkurl) {
        this.virtualcardLinkurl = virtualcardLinkurl;
    }

    public void setVirtualcardSendType(String virtualcardSendType) {
        this.virtualcardSendType = virtualcardSendType;
    }
}
