package com.belrozo.memberapp.message.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

/**
 * Holds one message's detail: its name, description text, image reference and share setting, on
 * top of the CommonResult fields, with plain getters and setters.
 */
public class RetrieveMessageDetailResult extends CommonResult {

	private static final long serialVersionUID = 822282014577965741L;

	private String imageBase;

	/**
	 * A string rather than a boolean, so callers must compare its text; it is null when never set.
	 */
	private String isShare;

	private String messageDesc;

	private String messageName;

	public String getImageBase() {
		return imageBase;
	}

	public void setImageBase(String imageBase) {
		this.imageBase = imageBase;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public String getMessageDesc() {
		return messageDesc;
	}

	public void setMessageDesc(String messageDesc) {
		this.messageDesc = messageDesc;
	}

	public String getMessageName() {
		return messageName;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}
}
