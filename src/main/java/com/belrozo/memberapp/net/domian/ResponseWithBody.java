/*
 * Generic wrapper that pairs a String status and an error message with a body of any type T.
 */
package com.belrozo.memberapp.net.domian;

public class ResponseWithBody<T> {
	/**
	 * status is text, so a success check reads "0".equals(getStatus()).
	 */
	private String status;//0表示成功 其它失败
	private String errorMsg;
	private T body;
	public T getBody() {
		return body;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getStatus() {
		return status;
	}
	public void setBody(T body) {
		this.body = body;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
