/*
 * Wraps a ranking result: a list of member entries plus one entry for the current member, both as
 * OpenTalkMemberInfo.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class OpenTalkRankInfo implements Serializable {

    private String currentPage;
    private OpenTalkMemberInfo personalRank;
    private String memberId;
    private String showCount;
    private String token;
    private List<OpenTalkMemberInfo> rankList;

    public OpenTalkMemberInfo getPersonalRank() {
        return personalRank;
    }

    /**
     * Returns the stored list itself, so it is null until set and changes a caller makes to it
     * show here.
     */
    public List<OpenTalkMemberInfo> getRankList() {
        return rankList;
    }

    public void setPersonalRank(OpenTalkMemberInfo personalRank) {
        this.personalRank = personalRank;
    }

    public void setRankList(List<OpenTalkMemberInfo> rankList) {
        this.rankList = rankList;
    }
}
