/*
 * Holds one record of three activity slots as serializable data. Each slot is described by a
 * matching trio of fields (activityId, percent and type) suffixed One, Two or Three, alongside a
 * record id and start and end time strings. There is no array or list, so code handling all slots
 * has to read each suffixed getter by name. Nothing here checks the percent values against each
 * other or against any range.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class DisplayGameActListInfo implements Serializable {

    /**
     * Declared in the order One, Three, Two; declaration order has no effect on which slot a value
     * belongs to, only the suffix does.
     */
    private int activityIdOne;
    private int activityIdThree;
    private int activityIdTwo;
    private String endTime;
    private int id;
    /**
     * The percent values are plain ints, so 50, 30 and 30, which sum to 110, are stored without
     * complaint.
     */
    private int percentOne;
    private int percentThree;
    private int percentTwo;
    private String startTime;
    private int typeOne;
    private int typeThree;
    private int typeTwo;
    public int getActivityIdOne() {
        return activityIdOne;
    }

    public int getActivityIdThree() {
        return activityIdThree;
    }

    public int getActivityIdTwo() {
        return activityIdTwo;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getPercentOne() {
        return percentOne;
    }

    public int getPercentThree() {
        return percentThree;
    }

    public int getPercentTwo() {
        return percentTwo;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTypeOne() {
        return typeOne;
    }

    public int getTypeThree() {
        return typeThree;
    }

    public int getTypeTwo() {
        return typeTwo;
    }

    public void setActivityIdOne(int activityIdOne) {
        this.activityIdOne = activityIdOne;
    }

    public void setActivityIdThree(int activityIdThree) {
        this.activityIdThree = activityIdThree;
    }

    public void setActivityIdTwo(int activityIdTwo) {
        this.activityIdTwo = activityIdTwo;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPercentOne(int percentOne) {
        this.percentOne = percentOne;
    }

    public void setPercentThree(int percentThree) {
        this.percentThree = percentThree;
    }

    public void setPercentTwo(int percentTwo) {
        this.percentTwo = percentTwo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTypeOne(int typeOne) {
        this.typeOne = typeOne;
    }

    public void setTypeThree(int typeThree) {
        this.typeThree = typeThree;
    }

    public void setTypeTwo(int typeTwo) {
        this.typeTwo = typeTwo;
    }
}
