/*
 * Holds the display and configuration fields of one member activity, such as banners, menu
 * entries, sort order and poster, as a serializable bean. Text fields return null when unset and
 * numeric fields return 0. The background image field is written through setBottomUrlImg and read
 * through getBgImg, so code that fills this object by setter name must use setBottomUrlImg.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class MemberActivity implements Serializable{

    private String actBanner;
    private String actClerkBanner;
    private String actCreateTime;
    private String actEndTime;
    private String actLabel;
    private String actMenuCode;
    private String actMenuName;
    private String actMenuPath;
    /**
     * An int that reads 0 when unset, so an activity never given a sort value compares equal to
     * one explicitly set to 0.
     */
    private int actSort;
    private String activityDesc;
    /**
     * A long, so it is 0 rather than null when absent, and callers cannot tell a missing id from
     * id 0.
     */
    private long activityId;
    private String bgImg;
    /**
     * Stored as a plain int that this class never interprets, and an unset value reads as 0.
     */
    private int disablePwd;
    private int innerActType;
    private String posterUrl;
    private String supportOrderType;

    public String getActBanner() {
        return actBanner;
    }

    public String getActClerkBanner() {
        return actClerkBanner;
    }

    public String getActCreateTime() {
        return actCreateTime;
    }

    /**
     * The end time is a string and is not compared with the current time here, so deciding whether
     * an activity has ended is left to the caller.
     */
    public String getActEndTime() {
        return actEndTime;
    }

    public String getActLabel() {
        return actLabel;
    }

    public String getActMenuCode() {
        return actMenuCode;
    }

    public String getActMenuName() {
        return actMenuName;
    }

    public String getActMenuPath() {
        return actMenuPath;
    }

    public int getActSort() {
        return actSort;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public long getActivityId() {
        return activityId;
    }

    public String getBgImg() {
        return bgImg;
    }

    public int getDisablePwd() {
        return disablePwd;
    }

    public int getInnerActType() {
        return innerActType;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getSupportOrderType() {
        return supportOrderType;
    }

    public void setActBanner(String actBanner) {
        this.actBanner = actBanner;
    }

    public void setActClerkBanner(String actClerkBanner) {
        this.actClerkBanner = actClerkBanner;
    }

    public void setActCreateTime(String actCreateTime) {
        this.actCreateTime = actCreateTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public void setActLabel(String actLabel) {
        this.actLabel = actLabel;
    }

    public void setActMenuCode(String actMenuCode) {
        this.actMenuCode = actMenuCode;
    }

    public void setActMenuName(String actMenuName) {
        this.actMenuName = actMenuName;
    }

    public void setActMenuPath(String actMenuPath) {
        this.actMenuPath = actMenuPath;
    }

    public void setActSort(int actSort) {
        this.actSort = actSort;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    /**
     * Writes bgImg even though the method name differs from the field, and getBgImg reads the same
     * value back.
     */
    public void setBottomUrlImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setDisablePwd(int disablePwd) {
        this.disablePwd = disablePwd;
    }

    public void setInnerActType(int innerActType) {
        this.innerActType = innerActType;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setSupportOrderType(String supportOrderType) {
        this.supportOrderType = supportOrderType;
    }

}
