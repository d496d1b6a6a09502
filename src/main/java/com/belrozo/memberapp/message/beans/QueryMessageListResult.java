/*
 * Holds one page of messages together with the page index and the result count, on top of the
 * CommonResult fields.
 */
package com.belrozo.memberapp.message.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryMessageListResult extends CommonResult {

	private static final long serialVersionUID = 4712343341474436990L;

	/**
	 * Null until set, so a caller must check before iterating.
	 */
	private List<Message> messageList;

	private int pageIndex;

	private int resultCount;

	public List<Message> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<Message> messageList) {
		this.messageList = messageList;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}
}
