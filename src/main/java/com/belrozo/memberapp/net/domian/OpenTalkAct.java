/*
 * Carries one activity's id, number, name, cover image and rule text as strings. Plain getters
 * return the fields and plain setters store them, so an instance can be filled field by field and
 * passed on as Serializable.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Every field starts null. The getters return the fields as stored, and the setters store their
 * argument with no check.
 */
public class OpenTalkAct implements Serializable {

    /**
     * 活动id
     */
    private String activityid;
    /**
     * 活动编号
     */
    private String actno;
    /**
     * 活动名称
     */
    private String actname;
    /**
     * 活动封面
     */
    private String actimg;
    /**
     * 规则说明
     */
    private String ruledesc;

    public String getActimg() {
        return actimg;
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

    public String getRuledesc() {
        return ruledesc;
    }


    public void setActimg(String actimg) {
        this.actimg = actimg;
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
}
