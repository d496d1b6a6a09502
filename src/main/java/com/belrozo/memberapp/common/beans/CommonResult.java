package com.belrozo.memberapp.common.beans;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Base of every response of the old services: code "00" is success, message the server's text.
 */
public class CommonResult implements Serializable {

	/**
	 * A fixed id keeps serialized subclasses readable.
	 */
	private static final long serialVersionUID = 1L;

	/** Codes the server answers when it fails (shown as "server busy"). */
	public static final List<String> CODE_SERVER_ERROR_ARRAY = Arrays.asList("500", "501", "502", "503", "504", "999");

	/**
	 * A string compare: "00" is success, and "0" is not.
	 */
	private String code;

	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "CommonResult [code=" + code + ", message=" + message + "]";
	}
}
