package com.belrozo.memberapp.sign.model;

import com.belrozo.memberapp.sign.beans.QuerySignRecordsResult;
import com.google.inject.Singleton;

/**
 * Guice gives one instance per injector, so every user of SignModel reads the last sign-records
 * result stored through the setter. The value is null until the setter is called.
 */
@Singleton
public class SignModel {
	
	private QuerySignRecordsResult querySignRecordsResult;

	public QuerySignRecordsResult getQuerySignRecordsResult()
	{
		return querySignRecordsResult;
	}

	public void setQuerySignRecordsResult(QuerySignRecordsResult querySignRecordsResult)
	{
		this.querySignRecordsResult = querySignRecordsResult;
	}
	
}
