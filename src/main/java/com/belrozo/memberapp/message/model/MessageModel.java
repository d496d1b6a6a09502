/*
 * Keeps message state that must outlive a single screen: the last list query result, the id of the
 * message to open and the read ids. As a @Singleton, each injection within one injector gets the
 * same instance. MessageDetailActivity reads meassageId from it, so set that id before opening the
 * detail screen.
 */
package com.belrozo.memberapp.message.model;

import com.belrozo.memberapp.message.beans.QueryMessageListResult;
import com.google.inject.Singleton;

import java.util.List;

@Singleton
public class MessageModel {
	/**
	 * 信息结果
	 */
	private QueryMessageListResult queryMessageListResult;
	
	/**
	 * 信息Id
	 */
	private String meassageId;
	
	private List<String> readMessageIds;//已经阅读的消息Id
	
	public QueryMessageListResult getQueryMessageListResult() {
		return queryMessageListResult;
	}
	
	public void setQueryMessageListResult(
			QueryMessageListResult queryMessageListResult) {
		this.queryMessageListResult = queryMessageListResult;
	}

	public String getMeassageId() {
		return meassageId;
	}

	public void setMeassageId(String meassageId) {
		this.meassageId = meassageId;
	}

	public List<String> getReadMessageIds() {
		return readMessageIds;
	}

	public void setReadMessageIds(List<String> readMessageIds) {
		this.readMessageIds = readMessageIds;
	}
	
	
	
}
