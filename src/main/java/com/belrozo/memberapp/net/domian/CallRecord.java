/*
 * Holds one customer follow-up record: whether the customer came back to the store, notes, contact
 * time and method, invitation method, whether the call was answered, and the follow-up outcome.
 * Every field is a string, including ones that record a yes-or-no answer, so callers compare text
 * rather than booleans. Each field reads null until set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * 客户回访记录信息
 */
public class CallRecord implements Serializable
{
    /**回店情况*/
    private String backshop;
    /**备注*/
    private String comment;
    /**回访时间*/
    private String contactTime;
    /**回访方式*/
    private String contactType;
    /**吃没吃完*/
    private String eating;
    /**邀约方式*/
    private String inviteType;
    /**回访方是否接电话*/
    private String phonecall;
    /**回访情况*/
    private String rebuy;

    public String getBackshop() {
        return backshop;
    }

    public String getComment() {
        return comment;
    }

    /**
     * The time is kept as text with no parsing.
     */
    public String getContactTime() {
        return contactTime;
    }

    public String getContactType() {
        return contactType;
    }

    public String getEating() {
        return eating;
    }

    public String getInviteType() {
        return inviteType;
    }

    /**
     * A string, not a boolean; null means no value was set.
     */
    public String getPhonecall() {
        return phonecall;
    }

    /**
     * Outcome text is stored as given, with no allowed values checked.
     */
    public String getRebuy() {
        return rebuy;
    }

    public void setBackshop(String backshop) {
        this.backshop = backshop;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setEating(String eating) {
        this.eating = eating;
    }

    public void setInviteType(String inviteType) {
        this.inviteType = inviteType;
    }

    public void setPhonecall(String phonecall) {
        this.phonecall = phonecall;
    }

    public void setRebuy(String rebuy) {
        this.rebuy = rebuy;
    }
}
