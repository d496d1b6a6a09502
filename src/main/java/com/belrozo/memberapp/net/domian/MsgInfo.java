/*
 * Serializable record of one push message: its text and icon, the expected push time, range and
 * status, the sending task and creator, timestamps, and a jump type with extra data and a jump
 * URL. Every field is a String, and each accessor reads or writes one field with no parsing or
 * validation.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class MsgInfo implements Serializable{
	private String id;
	private String title;
	private String content;
	
	private String icon;
	
	/**
	 * Held as text, so scheduling code must parse it; nothing here checks its format.
	 */
	private String expectPushTime;
	
	private String pushRange;
	/**
	 * status is free text, and no set of allowed values is enforced here.
	 */
	private String status;
	
	private String sendTaskId;
	private String creatorId;
	
	private String createTime;
	private String updateTime;
	/**
	 * jumpType, extraInfo and jumpUrl are set independently, and this class does not tie which of
	 * them is filled to the value of jumpType.
	 */
	private String jumpType;
	
	private String extraInfo;
	private String jumpUrl;  //跳转URL
	
	
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getExpectPushTime() {
		return expectPushTime;
	}
	public String getPushRange() {
		return pushRange;
	}
	public String getStatus() {
		return status;
	}
	public String getSendTaskId() {
		return sendTaskId;
	}
	public String getCreatorId() {
		return creatorId;
	}
	
	public String getCreateTime() {
		return createTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public String getJumpType() {
		return jumpType;
	}
	public String getExtraInfo() {
		return extraInfo;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setExpectPushTime(String expectPushTime) {
		this.expectPushTime = expectPushTime;
	}
	public void setPushRange(String pushRange) {
		this.pushRange = pushRange;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSendTaskId(String sendTaskId) {
		this.sendTaskId = sendTaskId;
	}
	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	
}
