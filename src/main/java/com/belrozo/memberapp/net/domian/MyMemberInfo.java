/*
 * Holds one member record as private fields, nearly all strings, each with a getter that returns
 * it and a setter that stores it. Objects are filled field by field and passed on as Serializable.
 * The only accessor that does more is getMemberId, which turns the stored id string into a long
 * and gives 0 when it is empty. Nothing is validated, trimmed or defaulted on the way in, so nulls
 * and empty strings pass through the setters and come back out of the getters unchanged.
 */
package com.belrozo.memberapp.net.domian;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so Java derives the version from the class shape. Adding,
 * removing or retyping a field changes that version, and streams written under the earlier shape
 * then fail to read back with InvalidClassException.
 */
public class MyMemberInfo implements Serializable {

    /**
     * No constructor is declared, so the implicit no-argument one leaves every field null until
     * its setter runs.
     */
    private String memberName;
    /**
     * Stored as the raw string passed to setMemberId but read back only as a long through
     * getMemberId, so the setter and getter types differ.
     */
    private String memberId;
    /**
     * mobilePhone and telephone are separate strings with no format check and no link between them
     * in this class.
     */
    private String mobilePhone;
    private String address;
    private String gender;
    private String birthday;
    /**
     * modifyTime, createTime and the other time-named fields are plain strings with no date
     * parsing or format check here, so each holds whatever text its setter was given.
     */
    private String modifyTime;
    private String createTime;
    private String isStoreConsumerMember;
    /**
     * points, totalPoints, experiencePoints and the other count-like fields are strings that this
     * class never converts or adds up, so a caller doing arithmetic must parse them itself and
     * handle null or non-numeric text.
     */
    private String points;
    private String totalPoints;
    private String experiencePoints;
    private String headimg;
    private String memberLevelId;
    private String introduction;
    /**
     * type, status, gender and the is-prefixed fields are free-form strings rather than enums or
     * booleans; any text is accepted, so comparisons against expected values happen in callers.
     */
    private String type;
    private String status;
    private String attributes;
    private String shoppingpoints;
    private String lastPointTime;
    private String description;
    private String cancelComments;
    private String storeId;
    private String antifakecode;
    private String codenum;
    private String integralId;
    private String subcategoryId;
    private String contactid;
    private String channelType;
    private String channelSubType;
    private String txnSn;
    private String rowId;
    private String remark;
    private String subcategoryName;
    private String clerkId;
    private String clerkNo;
    private String brandId;
    private String eas;
    private String productSeriesid;
    private String regionCityId;
    private String regionCountyId;
    private String regionProvinceId;
    private String seriesName;
    private String productId;
    private String prodName;
    private String siebelProdId;
    private String shortEasCode;
    /**
     * price is a string like the rest; no decimal handling happens in this class.
     */
    private String price;
    private String barcode;
    private String bhNo;
    private String activityId;
    private String requestId;
    private String memberType;
    private String lastCampaignTime;
    private String isSubscribe;
    private String subscribeTime;
    private String lastCustomerServiceTime;
    private String lastWechatInteractionTime;
    private String lastPointRecord;
    private String pointsDays;
    private String yearPoints;
    private String yearPointDays;
    private String yearPointsTotalTimes;
    private String needEditInfo;
    private String exchangeTimes;
    private String lastExchange;
    private String lastExchangeTime;
    private String unsubscribeTime;
    private String comments;
    private String pointsTotalTimes;
    /**
     * tagIds is one string while tagNames is an array; the class never splits, joins or matches
     * one against the other, so keeping them in step is up to the caller.
     */
    private String tagIds;
    /**
     * The only array-valued field; it stays null when setTagNames is never called.
     */
    private String[] tagNames;
    private String activityType;
    private String telephone;
    private String imgs;
    private String sourceFrom;
    private String poiAvailableValue;
    private String poiFreezingValue;
    private String serviceTime;
    private String ispoints;

    /**
     * Each getter from here on, except getMemberId, returns its field exactly as stored, so it
     * yields null for any field that was never set.
     */
    public String getActivityId() {
        return activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getAddress() {
        return address;
    }

    public String getAntifakecode() {
        return antifakecode;
    }

    public String getAttributes() {
        return attributes;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBhNo() {
        return bhNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCancelComments() {
        return cancelComments;
    }

    public String getChannelSubType() {
        return channelSubType;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getClerkId() {
        return clerkId;
    }

    public String getClerkNo() {
        return clerkNo;
    }

    public String getCodenum() {
        return codenum;
    }

    public String getComments() {
        return comments;
    }

    public String getContactid() {
        return contactid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getEas() {
        return eas;
    }

    public String getExchangeTimes() {
        return exchangeTimes;
    }

    public String getExperiencePoints() {
        return experiencePoints;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getImgs() {
        return imgs;
    }

    public String getIntegralId() {
        return integralId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsStoreConsumerMember() {
        return isStoreConsumerMember;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public String getIspoints() {
        return ispoints;
    }

    public String getLastCampaignTime() {
        return lastCampaignTime;
    }

    public String getLastCustomerServiceTime() {
        return lastCustomerServiceTime;
    }

    public String getLastExchange() {
        return lastExchange;
    }

    public String getLastExchangeTime() {
        return lastExchangeTime;
    }

    public String getLastPointRecord() {
        return lastPointRecord;
    }

    public String getLastPointTime() {
        return lastPointTime;
    }

    public String getLastWechatInteractionTime() {
        return lastWechatInteractionTime;
    }

    /**
     * Converts the stored string on every call instead of caching a number. TextUtils.isEmpty is
     * true for both null and "", so both give 0; otherwise Long.parseLong must accept the whole
     * text. For example "1024" gives 1024L, while " 1024", "12.5" or a value above Long.MAX_VALUE
     * throw NumberFormatException out of this getter.
     */
    public long getMemberId() {
        // An absent id and a literal "0" both come back as 0, so callers cannot tell them apart
        // through this getter.
        if (TextUtils.isEmpty(memberId)) {
            return 0;
        } else {
            return Long.parseLong(memberId);
        }
    }

    public String getMemberLevelId() {
        return memberLevelId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getNeedEditInfo() {
        return needEditInfo;
    }

    public String getPoiAvailableValue() {
        return poiAvailableValue;
    }

    public String getPoiFreezingValue() {
        return poiFreezingValue;
    }

    public String getPoints() {
        return points;
    }

    public String getPointsDays() {
        return pointsDays;
    }

    public String getPointsTotalTimes() {
        return pointsTotalTimes;
    }

    public String getPrice() {
        return price;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductSeriesid() {
        return productSeriesid;
    }

    public String getRemark() {
        return remark;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRowId() {
        return rowId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getShoppingpoints() {
        return shoppingpoints;
    }

    public String getShortEasCode() {
        return shortEasCode;
    }

    public String getSiebelProdId() {
        return siebelProdId;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getSubType() {
        return subType;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public String getTagIds() {
        return tagIds;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller writing into its elements changes
     * this object's tags.
     */
    public String[] getTagNames() {
        return tagNames;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public String getTxnSn() {
        return txnSn;
    }

    public String getType() {
        return type;
    }

    public String getUnsubscribeTime() {
        return unsubscribeTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getYearPointDays() {
        return yearPointDays;
    }

    public String getYearPoints() {
        return yearPoints;
    }

    public String getYearPointsTotalTimes() {
        return yearPointsTotalTimes;
    }

    /**
     * Declared below the getters but handled like every other field: private, null until set, and
     * reached only through its own getter and setter.
     */
    private String subType;
    private String updateTime;

    /**
     * Each setter from here on only assigns its argument to the matching field, with no validation
     * or trimming, and none depends on another having run first.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAntifakecode(String antifakecode) {
        this.antifakecode = antifakecode;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBhNo(String bhNo) {
        this.bhNo = bhNo;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCancelComments(String cancelComments) {
        this.cancelComments = cancelComments;
    }

    public void setChannelSubType(String channelSubType) {
        this.channelSubType = channelSubType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setClerkId(String clerkId) {
        this.clerkId = clerkId;
    }

    public void setClerkNo(String clerkNo) {
        this.clerkNo = clerkNo;
    }

    public void setCodenum(String codenum) {
        this.codenum = codenum;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEas(String eas) {
        this.eas = eas;
    }

    public void setExperiencePoints(String experiencePoints) {
        this.experiencePoints = experiencePoints;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setIntegralId(String integralId) {
        this.integralId = integralId;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsStoreConsumerMember(String isStoreConsumerMember) {
        this.isStoreConsumerMember = isStoreConsumerMember;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setIspoints(String ispoints) {
        this.ispoints = ispoints;
    }

    public void setLastCampaignTime(String lastCampaignTime) {
        this.lastCampaignTime = lastCampaignTime;
    }

    public void setLastCustomerServiceTime(String lastCustomerServiceTime) {
        this.lastCustomerServiceTime = lastCustomerServiceTime;
    }

    public void setLastExchange(String lastExchange) {
        this.lastExchange = lastExchange;
    }

    public void setLastExchangeTime(String lastExchangeTime) {
        this.lastExchangeTime = lastExchangeTime;
    }

    public void setLastPointRecord(String lastPointRecord) {
        this.lastPointRecord = lastPointRecord;
    }

    public void setLastPointTime(String lastPointTime) {
        this.lastPointTime = lastPointTime;
    }

    public void setLastWechatInteractionTime(String lastWechatInteractionTime) {
        this.lastWechatInteractionTime = lastWechatInteractionTime;
    }

    /**
     * Accepts any string, including null, empty or non-numeric text, without checking it. A
     * non-numeric value is noticed only later, when getMemberId parses it and throws.
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberLevelId(String memberLevelId) {
        this.memberLevelId = memberLevelId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setNeedEditInfo(String needEditInfo) {
        this.needEditInfo = needEditInfo;
    }

    public void setPoiAvailableValue(String poiAvailableValue) {
        this.poiAvailableValue = poiAvailableValue;
    }

    public void setPoiFreezingValue(String poiFreezingValue) {
        this.poiFreezingValue = poiFreezingValue;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPointsDays(String pointsDays) {
        this.pointsDays = pointsDays;
    }

    public void setPointsTotalTimes(String pointsTotalTimes) {
        this.pointsTotalTimes = pointsTotalTimes;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductSeriesid(String productSeriesid) {
        this.productSeriesid = productSeriesid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setShoppingpoints(String shoppingpoints) {
        this.shoppingpoints = shoppingpoints;
    }

    public void setShortEasCode(String shortEasCode) {
        this.shortEasCode = shortEasCode;
    }

    public void setSiebelProdId(String siebelProdId) {
        this.siebelProdId = siebelProdId;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public void setSubcategoryName(String subcategoryName) {
        this.subcategoryName = subcategoryName;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    /**
     * Stores the caller's array without copying, so later changes the caller makes to it show
     * through getTagNames.
     */
    public void setTagNames(String[] tagNames) {
        this.tagNames = tagNames;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setTxnSn(String txnSn) {
        this.txnSn = txnSn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnsubscribeTime(String unsubscribeTime) {
        this.unsubscribeTime = unsubscribeTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setYearPointDays(String yearPointDays) {
        this.yearPointDays = yearPointDays;
    }

    public void setYearPoints(String yearPoints) {
        this.yearPoints = yearPoints;
    }

    public void setYearPointsTotalTimes(String yearPointsTotalTimes) {
        this.yearPointsTotalTimes = yearPointsTotalTimes;
    }


}
