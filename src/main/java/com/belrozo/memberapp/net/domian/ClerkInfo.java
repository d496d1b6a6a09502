/*
 * Holds one clerk account as received: balances, birthday, gender, member id and type, contact and
 * organisation data, a role list, status and times. Money values and dates stay as text, memberId
 * is a long and roles an int array, and each accessor stores or returns its value unchanged.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class ClerkInfo implements Serializable {
	/**
	 * "availableMoney": 100.00, 可用余额
        "birthday": "1994-01-01", 生日
        "createTime": "2017-07-26 15:23:22", 注册时间
        "freezingMoney": 0.00, 冻结金额
        "gender": "0", 性别 0男 1女
        "memberId": "1", memberId
        "memberName": "平台用户", 姓名
        "memberType": "0", 会员类型。0注册会员  1微信会员   2核销员(导购)  3核销员(经销商)
        "mobilePhone": 手机号
        "nickName": "昵称", 昵称
        "orgId": "22111", 所属区域人员的组织Id
        "orgNo": "22222", 所属区域人员的组织NO
        "roles": [
            1, 角色数组
            2,
            3
        ],
        "status": "1", 状态
        "updateTime": "2017-04-15 18:17:54" 更新时间
	 */
    private String availableMoney; 
    private String birthday;
    private String createTime;
    /**
     * Money amounts here and in availableMoney are text such as "100.00"; new BigDecimal keeps
     * them exact, where converting to double can round.
     */
    private String freezingMoney;
    private String gender;
    /**
     * A primitive long defaults to 0 when never set, so an id of 0 cannot be told apart from a
     * missing one.
     */
    private long memberId;
    private String memberName;
    /**
     * The type codes are text, so compare them with equals, for example "2".equals(memberType).
     */
    private String memberType;
    private String mobilePhone;
    private String nickName;
    private String orgId;
    private String orgNo;
    /**
     * The array is stored and returned by reference, so changes a caller makes to the returned
     * array show up in this object; it is null until roles are set.
     */
    private int[] roles;
    private String status;
    private String updateTime;
	public String getAvailableMoney() {
		return availableMoney;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getFreezingMoney() {
		return freezingMoney;
	}
	public String getGender() {
		return gender;
	}
	public long getMemberId() {
		return memberId;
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
	public String getOrgId() {
		return orgId;
	}
	public String getOrgNo() {
		return orgNo;
	}
	public int[] getRoles() {
		return roles;
	}
	public String getStatus() {
		return status;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setAvailableMoney(String availableMoney) {
		this.availableMoney = availableMoney;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setFreezingMoney(String freezingMoney) {
		this.freezingMoney = freezingMoney;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setMemberId(long memberId) {
		this.memberId = memberId;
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
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}
	public void setRoles(int[] roles) {
		this.roles = roles;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
