/*
 * Holds one member's profile as received: the auth token, personal details, level and type, point
 * balances, province, city and county ids, status and times. Every field is a String, numeric ones
 * included, so callers must parse values themselves. Each getter and setter passes its value
 * through unchanged.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class Consumer implements Serializable {
	/**
	 * "address": 详细地址,
        "authToken": "<token>", token,
        "birthday": "1988-01-01", 生日,
        "concernHealthInfo": "心脏病", 健康相关信息,
        "createTime": "2017-04-01 15:05:58", 创建时间,
        "experiencePoints": 1.00, 经验值,
        "gender": "1", 性别,
        "headimg": "http://wwwww", 头像,
        "memberId": "1", 会员id,
        "memberLevelId": "1", 会员等级id,
        "memberName": 会员名称,
        "memberType": "0", 会员类型,
        "mobilePhone": 手机号,
        "nickName": 昵称,
        "poiAvailableValue": 100, POI可用积分,
        "poiFreezingValue": 10, POI冻结积分,
        "regionCityId": "140100", 城市id,
        "regionCountyId": "188208", 县镇id,
        "regionProvinceId": "110000", 省份Id,
        "status": "1", 用户状态,
        "updateTime": "2017-04-15 18:17:54" 更新时间
	 */
    private String address; 
    /**
     * Kept beside the profile fields, so Java serialization of a Consumer writes the token along
     * with them.
     */
    private String authToken;
    private String birthday;
    private String concernHealthInfo;
    private String createTime;
    /**
     * Numeric text such as "1.00"; Integer.parseInt throws on the decimal point, so Double or
     * BigDecimal parsing is needed.
     */
    private String experiencePoints;
    private String gender;
    private String headimg;
    /**
     * Text here, while ClerkInfo holds memberId as a long; moving one to the other needs
     * Long.parseLong, which throws on null or non-digit text.
     */
    private String memberId;
    private String memberLevelId;
    private String memberName;
    private String memberType;
    private String mobilePhone;
    private String nickName;
    /**
     * Point balances arrive as numbers such as 100 but are kept as text; parse them before
     * computing, and keep the available and frozen counts apart.
     */
    private String poiAvailableValue;
    private String poiFreezingValue;
    /**
     * City.getCityNameById can turn regionCityId into a name, and it returns the id itself when
     * the city table has no row for it.
     */
    private String regionCityId;
    private String regionCountyId;
    private String regionProvinceId;
    /**
     * Text, so compare it with equals, not ==.
     */
    private String status;
    private String updateTime;
	public String getAddress() {
		return address;
	}
	public String getAuthToken() {
		return authToken;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getConcernHealthInfo() {
		return concernHealthInfo;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getExperiencePoints() {
		return experiencePoints;
	}
	public String getGender() {
		return gender;
	}
	public String getHeadimg() {
		return headimg;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getMemberLevelId() {
		return memberLevelId;
	}
	public String getMemberName() {
		return memberName;
	}
	public String getMemberType() {
		return memberType;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPoiAvailableValue() {
		return poiAvailableValue;
	}
	public String getPoiFreezingValue() {
		return poiFreezingValue;
	}
	public String getRegionCityId() {
		return regionCityId;
	}
	public String getRegionCountyId() {
		return regionCountyId;
	}
	public String getRegionProvinceId() {
		return regionProvinceId;
	}
	public String getStatus() {
		return status;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setConcernHealthInfo(String concernHealthInfo) {
		this.concernHealthInfo = concernHealthInfo;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setExperiencePoints(String experiencePoints) {
		this.experiencePoints = experiencePoints;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setMemberLevelId(String memberLevelId) {
		this.memberLevelId = memberLevelId;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPoiAvailableValue(String poiAvailableValue) {
		this.poiAvailableValue = poiAvailableValue;
	}
	public void setPoiFreezingValue(String poiFreezingValue) {
		this.poiFreezingValue = poiFreezingValue;
	}
	public void setRegionCityId(String regionCityId) {
		this.regionCityId = regionCityId;
	}
	public void setRegionCountyId(String regionCountyId) {
		this.regionCountyId = regionCountyId;
	}
	public void setRegionProvinceId(String regionProvinceId) {
		this.regionProvinceId = regionProvinceId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
