/*
 * Holds one recommended member as returned by the accurate-touch interface: identity, contact
 * number, level, points, a result and a visit id. Every value except memberId is a string, so
 * numeric ones such as age and points need parsing by callers. The class implements Serializable,
 * so whole instances can be put into Intent extras or bundles.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * description: 精准触达 接口中的推荐会员
 */
public class AccurateTouchUpMember implements Serializable {

    private String age;
    private String gender;
    private String headImg;
    /**
     * memberId is a primitive long, so a value that was never set reads 0 rather than null.
     */
    private long memberId;
    private String memberLevel;
    private String memberName;
    private String mobilephone;
    private String points;
    private String result;
    private String visitId;

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getPoints() {
        return points;
    }

    /**
     * result and visitId have getters but no setters in this class, so code outside it can only
     * read them.
     */
    public String getResult() {
        return result;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
