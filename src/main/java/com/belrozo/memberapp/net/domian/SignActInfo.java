/*
 * Describes one activity by numeric id, name, number, rule description and type, each with its own
 * getter and setter. The id is an int, but the number and type are strings, so code matching
 * activities on them must compare text.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class SignActInfo implements Serializable {
    /**
     * Reads 0 until set, so 0 cannot be told apart from a missing id.
     */
    private int actId;
    private String actName;
    private String actNo;
    private String actRuleDesc;
    private String actType;

    public int getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getActNo() {
        return actNo;
    }

    public String getActRuleDesc() {
        return actRuleDesc;
    }

    public String getActType() {
        return actType;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setActNo(String actNo) {
        this.actNo = actNo;
    }

    public void setActRuleDesc(String actRuleDesc) {
        this.actRuleDesc = actRuleDesc;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }
}
