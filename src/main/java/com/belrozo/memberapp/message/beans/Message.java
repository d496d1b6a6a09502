/*
 * Holds one entry of a message list: an id, a name, a publish date and an image reference, all as
 * plain strings with getters and setters.
 */
package com.belrozo.memberapp.message.beans;

import java.io.Serializable;

public class Message implements Serializable {

	private static final long serialVersionUID = 5114682817760644458L;

	private String imageBase;

	private String messageId;

	private String messageName;

	/**
	 * The date stays as text; nothing here parses or orders it.
	 */
	private String publishDate;

	public String getImageBase() {
		return imageBase;
	}

	public void setImageBase(String imageBase) {
		this.imageBase = imageBase;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageName() {
		return messageName;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
}
