/*
 * Typed result of the sign-status lookup. The overridden accessors store the payload in a field of
 * this class, and toString prints it followed by the ESBResult text.
 */
package com.belrozo.memberapp.sign.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class RetrieveSignStatusResult extends ESBResult<RetrieveSignStatusReturnObject> {

	private static final long serialVersionUID = -8476843166039043076L;

	private RetrieveSignStatusReturnObject returnObject;
	
	@Override
	public RetrieveSignStatusReturnObject getReturnObject()
	{
		return returnObject;
	}

	@Override
	public void setReturnObject(RetrieveSignStatusReturnObject returnObject)
	{
		this.returnObject = returnObject;
	}

	@Override
	public String toString() {
		return "RetrieveSignStatusResult [returnObject=" + returnObject + "]" + super.toString();
	}
	
}
