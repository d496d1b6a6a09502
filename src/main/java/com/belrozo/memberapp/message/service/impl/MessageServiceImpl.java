/*
 * Implements MessageService by posting requests through RemoteObjectUtils with the injected
 * Context. Each method puts its single argument into a fresh map under one key, names the remote
 * operation and returns the response as the matching result class.
 */
package com.belrozo.memberapp.message.service.impl;

import android.content.Context;

import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.message.beans.QueryMessageListResult;
import com.belrozo.memberapp.message.beans.RetrieveMessageDetailResult;
import com.belrozo.memberapp.message.service.MessageService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public class MessageServiceImpl implements MessageService {

	@Inject
	private Context context;

	@Override
	public QueryMessageListResult queryMessageList(String pageIndex) {

		Map<String, Object> data = new HashMap<String, Object>();
		// The page index is sent exactly as the string given; it is not parsed or checked here.
		data.put("pageIndex",pageIndex);
		return RemoteObjectUtils.postEntityFromRemote(context, data, "QueryMessageList",
				QueryMessageListResult.class);
	}

	@Override
	public RetrieveMessageDetailResult retrieveMessageDetail(String messageId) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("messageId", messageId);
		return RemoteObjectUtils.postEntityFromRemote(context, data, "RetrieveMessageDetail",
				RetrieveMessageDetailResult.class);
	}

}
