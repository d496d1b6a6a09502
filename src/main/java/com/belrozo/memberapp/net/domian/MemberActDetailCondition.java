/*
 * Bundles a filter made of an activity name and a list of prize names. Both are stored and
 * returned by reference without checks, and a null list stays null.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会员活动奖品筛选的请求参数
 */

public class MemberActDetailCondition implements Serializable {

    private String actName;
    private ArrayList<String> prizeNameList;

    public String getActName() {
        return actName;
    }

    public ArrayList<String> getPrizeNameList() {
        return prizeNameList;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setPrizeNameList(ArrayList<String> prizeNameList) {
        this.prizeNameList = prizeNameList;
    }
}
