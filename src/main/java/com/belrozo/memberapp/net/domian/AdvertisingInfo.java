/*
 * Holds one advertisement or activity banner as plain string fields, serializable so a whole
 * instance can be passed between components. Three getters merge pairs of fields: getImage,
 * getLink and getTitle each return their preferred field when it has text, otherwise an alternate
 * field, otherwise null. Callers therefore get a value whichever of the two names the data arrived
 * under. Every other accessor reads or writes a single field with no checks.
 */
package com.belrozo.memberapp.net.domian;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 每一张广告
 */
public class AdvertisingInfo implements Serializable {
    /**
     * Alternate image source; getImage returns it only when image is null or empty, while
     * getActimg always returns it as stored.
     */
    private String actimg;

    private String activityType;

    private String activityid;

    /**
     * Alternate title; getTitle reads it only when title is null or empty.
     */
    private String actname;

    private String actno;

    private String bannerType;

    private String beginTime;

    private String channel;

    private String createdBy;

    private String createdTime;

    private String displayOrder;

    private String endTime;

    private String id;

    /**
     * Preferred image source, checked first by getImage.
     */
    private String image;

    /**
     * Alternate target for getLink, used only when link is null or empty; getJumpUrl still returns
     * this raw value.
     */
    private String jumpUrl;

    /**
     * Preferred link, checked first by getLink.
     */
    private String link;

    private String position;

    private String published;

    private String ruledesc;

    private String target;

    /**
     * Preferred title, checked first by getTitle.
     */
    private String title;

    private String updateBy;

    private String updateTime;

    private String xcxLink;

    private String xcxSourceId;

    public String getActimg() {
        return actimg;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getActname() {
        return actname;
    }

    public String getActno() {
        return actno;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getChannel() {
        return channel;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. With image = "" and actimg = "a.png" the result
     * is "a.png"; with both null or empty the result is null, never an empty string.
     */
    public String getImage() {
        if(!TextUtils.isEmpty(image)){
            return image;
        }

        if(!TextUtils.isEmpty(actimg)){
            return actimg;
        }

        // Reached only when neither field has text, so callers must handle a null result.
        return null;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Uses the same fallback order as getImage. With link = null and jumpUrl = "x" the result is
     * "x"; with both empty it is null.
     */
    public String getLink() {
        if(!TextUtils.isEmpty(link)){
            return link;
        }

        if(!TextUtils.isEmpty(jumpUrl )){
            return jumpUrl;
        }

        // Null here means neither link field held text.
        return null;
    }

    public String getPosition() {
        return position;
    }

    public String getPublished() {
        return published;
    }

    public String getRuledesc() {
        return ruledesc;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Returns title if it has text, else actname, else null, so a title of "" never reaches
     * callers.
     */
    public String getTitle() {
        if(!TextUtils.isEmpty(title)){
            return title;
        }

        if(!TextUtils.isEmpty(actname)){
            return actname;
        }
        return null;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getXcxLink() {
        return xcxLink;
    }

    public String getXcxSourceId() {
        return xcxSourceId;
    }

    public void setActimg(String actimg) {
        this.actimg = actimg;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setActname(String actname) {
        this.actname = actname;
    }

    public void setActno(String actno) {
        this.actno = actno;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets only image; actimg is untouched and still serves as the fallback if this value is null
     * or empty.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Sets only link; jumpUrl remains the fallback that getLink uses when this value is null or
     * empty.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setRuledesc(String ruledesc) {
        this.ruledesc = ruledesc;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Sets only title; actname is kept and is returned by getTitle whenever this value has no
     * text.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setXcxLink(String xcxLink) {
        this.xcxLink = xcxLink;
    }

    public void setXcxSourceId(String xcxSourceId) {
        this.xcxSourceId = xcxSourceId;
    }
}
