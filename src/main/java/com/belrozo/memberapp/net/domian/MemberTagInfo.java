/*
 * Serializable record pairing a consumerId with its MemberTag lists and with create and update
 * times, both kept as Strings.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class MemberTagInfo implements Serializable{
	private String consumerId;
	private String createTime;
	/**
	 * Holds the MemberTag object itself, so getTags returns the stored reference and edits to its
	 * lists show through.
	 */
	private MemberTag tags;
	private String updateTime;
	
	public String getConsumerId() {
		return consumerId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public MemberTag getTags() {
		return tags;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setConsumerId(String consumerId) {
		this.consumerId = consumerId;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setTags(MemberTag tags) {
		this.tags = tags;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
