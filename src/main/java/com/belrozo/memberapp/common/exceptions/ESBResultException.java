/*
 * Checked exception that carries the ESBCommonResult of an ESB call so a caller can inspect its
 * error code. The carried result can be replaced later through setResult.
 */
package com.belrozo.memberapp.common.exceptions;

import com.belrozo.memberapp.common.beans.ESBCommonResult;

public class ESBResultException extends Exception {

	private static final long serialVersionUID = 2653536273274619644L;

	private ESBCommonResult result;
	
	
	
	public ESBCommonResult getResult() {
		return result;
	}

	public void setResult(ESBCommonResult result) {
		this.result = result;
	}

	public ESBResultException(ESBCommonResult result) {
		this.result = result;
	}
}
