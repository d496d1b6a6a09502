/*
 * Holds one member's entry in a ranking: nickname, avatar, job title, department, member id,
 * score, rank and update time, all as strings. The underscore field names carry through to the
 * accessor names, such as getMember_name and setOrg_name.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class OpenTalkMemberInfo implements Serializable {

    /**
     * 会员昵称
     */
    private String member_name;
    /**
     * 会员头像
     */
    private String headimg;
    /**
     * 职务
     */
    private String p2name;
    /**
     * 更新时间
     */
    private String update_time;
    /**
     * 分数
     */
    private String score;
    /**
     * 排名
     */
    private String rank;
    /**
     * 会员memberid
     */
    private String member_id;
    /**
     * 所属部门
     */
    private String org_name;

    public String getHeadimg() {
        return headimg;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getP2name() {
        return p2name;
    }

    /**
     * Kept as a string like score, so sorting entries by this value as text would put "10" before
     * "9"; compare parsed numbers instead.
     */
    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    /**
     * A plain string with no date parsing here, so its format is whatever the setter received.
     */
    public String getUpdate_time() {
        return update_time;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setP2name(String p2name) {
        this.p2name = p2name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
