/*
 * Holds one row of a ranking list as serializable data: the member's id, name and head image, the
 * organisation id and name, the region name, the p1name and p2name strings, the rank and the
 * score. The accessors only store and return values.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class DisplayGameAllRankingInfo implements Serializable {

    private String headimg;
    /**
     * memberId is an int while orgId is kept as a String, so the two identifiers are not
     * interchangeable types.
     */
    private int memberId;
    private String memberName;
    private String orgId;
    private String orgName;
    private String p1name;
    private String p2name;
    /**
     * rank is stored as delivered and never derived from scores, so two rows with equal scores can
     * hold different ranks.
     */
    private int rank;
    private String regionName;
    private int scores;
    public String getHeadimg() {
        return headimg;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getP1name() {
        return p1name;
    }

    public String getP2name() {
        return p2name;
    }

    public int getRank() {
        return rank;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getScores() {
        return scores;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setP1name(String p1name) {
        this.p1name = p1name;
    }

    public void setP2name(String p2name) {
        this.p2name = p2name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }
}
