/*
 * Typed result of the sign-records query. It keeps the payload in its own field through the
 * overridden accessors, and its toString prints that payload followed by the text from ESBResult.
 */
package com.belrozo.memberapp.sign.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class QuerySignRecordsResult extends ESBResult<QuerySignRecordsReturnObject> {

	private static final long serialVersionUID = 4450749233777524383L;

	private QuerySignRecordsReturnObject returnObject;
	
	@Override
	public QuerySignRecordsReturnObject getReturnObject()
	{
		return returnObject;
	}

	@Override
	public void setReturnObject(QuerySignRecordsReturnObject returnObject)
	{
		this.returnObject = returnObject;
	}

	@Override
	public String toString() {
		return "QuerySignRecordsResult [returnObject=" + returnObject + "]" + super.toString();
	}
	
}
