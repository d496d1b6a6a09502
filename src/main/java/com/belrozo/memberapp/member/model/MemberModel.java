/*
 * Holds one RetrieveMemInfoResult as shared state through a getter and setter; the Guice Singleton
 * annotation makes injection points share one instance, so a stored result is visible to every
 * holder.
 */
package com.belrozo.memberapp.member.model;

import com.belrozo.memberapp.member.beans.RetrieveMemInfoResult;
import com.google.inject.Singleton;

/**
 * 会员Model层
 */
@Singleton
public class MemberModel {


	public RetrieveMemInfoResult getRetrieveMemInfoResult() {
		return retrieveMemInfoResult;
	}

	public void setRetrieveMemInfoResult(
			RetrieveMemInfoResult retrieveMemInfoResult) {
		this.retrieveMemInfoResult = retrieveMemInfoResult;
	}

	/**
	 * Null until setRetrieveMemInfoResult is called.
	 */
	private RetrieveMemInfoResult retrieveMemInfoResult;

}
