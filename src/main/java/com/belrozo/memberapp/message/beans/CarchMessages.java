/*
 * Holds one page of message-list results: the raw rows as string maps, the page index, a total
 * count and the ids of messages already read. getMessageLists turns the raw rows into Message
 * objects, and reset puts every field back to its starting value so the holder can be reused for a
 * fresh query.
 */
package com.belrozo.memberapp.message.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类说明：查询信息列表结果</br>
 * </p>
 * 
 */
public class CarchMessages {

	private List<Map<String,String>> messageData;

	private int pageIndex = 1;

	private int totalCount = 0;

	public List<String> readMessageIds;//已经阅读的消息Id

	public void reset() {
		messageData = null;
		pageIndex = 1;
		totalCount = 0;
		readMessageIds = null;
	}

	/**
	 * Builds a new list holding the same map objects as adaterData. Later changes to the caller's
	 * list do not reach messageData, but changes inside a map do. adaterData must not be null.
	 */
	public void cloneMessageList(List<Map<String,String>> adaterData) {
		messageData = new ArrayList<Map<String,String>>();
		for (Map<String,String> item : adaterData) {
			messageData.add(item);
		}
	}

	/**
	 * Reuses the existing list when there is one, clearing it first, then adds a new String copy
	 * of each id.
	 */
	public void cloneList(List<String> remoteMessageIds) {
		if (readMessageIds == null) {
			readMessageIds = new ArrayList<String>();
		} else {
			readMessageIds.clear();
		}
		for (String s : remoteMessageIds) {
			String ms = new String(s);
			readMessageIds.add(ms);
		}

	}

	public List<Map<String,String>> getMessageData() {
		return messageData;
	}

	public void setMessageData(List<Map<String,String>> messageData) {
		this.messageData = messageData;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<String> getReadMessageIds() {
		return readMessageIds;
	}

	public void setReadMessageIds(List<String> readMessageIds) {
		this.readMessageIds = readMessageIds;
	}

	public List<Message> getMessageLists() {
		List<Message> list = null;
		// Returns null, not an empty list, when there are no rows. A key missing from a row leaves
		// that Message field null.
		if(messageData!=null&&messageData.size()!=0){
			list = new ArrayList<Message>(messageData.size());
			for(Map<String,String> map:messageData){
				Message msg = new Message();
				msg.setMessageId(map.get("messageId"));
				msg.setMessageName(map.get("messageName"));
				msg.setPublishDate(map.get("publishDate"));
				msg.setImageBase(map.get("imageBase"));
				list.add(msg);
			}
		}else{
			list = null;
		}
		return list;
	
	}

}
