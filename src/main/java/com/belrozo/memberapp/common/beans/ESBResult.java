/*
 * Extends CommonResult, so an ESB reply holds two code/message pairs: errorCode and errorMessage
 * here, plus the inherited code and message. The type parameter fixes the payload type, as
 * ESBCommonResult does with a map. toString prints all of these fields.
 */
package com.belrozo.memberapp.common.beans;

/**
 * Response of the ESB services: errorCode "00" is success, the payload is returnObject.
 */
public class ESBResult<T> extends CommonResult {

	private static final long serialVersionUID = 1L;

	private String errorCode;

	private String errorMessage;

	private T returnObject;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public T getReturnObject() {
		return returnObject;
	}

	public void setReturnObject(T returnObject) {
		this.returnObject = returnObject;
	}

	@Override
	public String toString() {
		return "ESBResult [errorCode=" + errorCode + ", errorMessage=" + errorMessage + ", returnObject="
				+ returnObject + ", " + super.toString() + "]";
	}
}
