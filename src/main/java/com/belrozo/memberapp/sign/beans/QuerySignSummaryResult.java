/*
 * Typed result of the sign-summary query. The payload lives in this class's own field through the
 * overridden accessors, and toString prints it ahead of the ESBResult text.
 */
package com.belrozo.memberapp.sign.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class QuerySignSummaryResult extends ESBResult<QuerySignSummaryReturnObject> {

	private static final long serialVersionUID = 6027801685693442290L;
	
	private QuerySignSummaryReturnObject returnObject;

	@Override
	public QuerySignSummaryReturnObject getReturnObject()
	{
		return returnObject;
	}

	@Override
	public void setReturnObject(QuerySignSummaryReturnObject returnObject)
	{
		this.returnObject = returnObject;
	}

	@Override
	public String toString() {
		return "QuerySignSummaryResult [returnObject=" + returnObject + "]" + super.toString();
	}
}
