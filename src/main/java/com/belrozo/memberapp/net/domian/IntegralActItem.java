/*
 * Holds one points activity: a numeric id with a name and content text, each only stored and
 * returned. The id defaults to 0 and the two strings to null until set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class IntegralActItem implements Serializable {
    private String activityContent;
    private int activityId;
    private String activityName;

    public String getActivityContent() {
        return activityContent;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
