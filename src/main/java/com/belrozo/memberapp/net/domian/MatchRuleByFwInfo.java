package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Whether an anti-fake code meets the rule of a coupon activity.
 */
public class MatchRuleByFwInfo implements Serializable {
    /**
     * code is numeric while msg and comment carry text; none of them has a setter.
     */
    private int code;
    private String msg;
    private String comment;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getComment() {
        return comment;
    }
}
