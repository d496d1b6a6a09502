/*
 * Holds one score detail entry as serializable data: its id, the member and activity it belongs
 * to, the activity type and subtype id, the subtype score, a creation time string and an extra
 * info string. The accessors only store and return values.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class DisplayGameScoreDetailsInfo implements Serializable {

    private int actType;
    private int activityId;
    private int activitySubtypeId;
    private String createTime;
    /**
     * extraInfo is kept as an opaque string, and nothing here parses its contents.
     */
    private String extraInfo;
    private int id;
    private int memberId;
    /**
     * subtypeScore is an int with no bounds check, so negative values are stored as given.
     */
    private int subtypeScore;
    public int getActType() {
        return actType;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getActivitySubtypeId() {
        return activitySubtypeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getId() {
        return id;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getSubtypeScore() {
        return subtypeScore;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivitySubtypeId(int activitySubtypeId) {
        this.activitySubtypeId = activitySubtypeId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setSubtypeScore(int subtypeScore) {
        this.subtypeScore = subtypeScore;
    }
}
