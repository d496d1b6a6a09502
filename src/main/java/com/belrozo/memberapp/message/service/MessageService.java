/*
 * Declares the two remote message calls: one page of the message list by page index, and one
 * message's detail by id.
 */
package com.belrozo.memberapp.message.service;

import com.belrozo.memberapp.message.beans.QueryMessageListResult;
import com.belrozo.memberapp.message.beans.RetrieveMessageDetailResult;

public interface MessageService {

	/**
	 * 按页获取信息列表
	 */
	public QueryMessageListResult queryMessageList(String pageIndex);

	public RetrieveMessageDetailResult retrieveMessageDetail(String messageId);

}
