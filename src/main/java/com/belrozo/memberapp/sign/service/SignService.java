package com.belrozo.memberapp.sign.service;

import com.belrozo.memberapp.common.beans.ESBCommonResult;
import com.belrozo.memberapp.sign.beans.QuerySignRecordsResult;
import com.belrozo.memberapp.sign.beans.QuerySignSummaryResult;
import com.belrozo.memberapp.sign.beans.RetrieveSignStatusResult;

/**
 * Declares four sign-in calls. One submits a sign-in with clerk, store and location. One reads
 * sign status by phone number. The last two query records and a paged store summary by dateYM.
 */
public interface SignService {
	
	public ESBCommonResult submitSignData(
			String phoneNumber, String clerkName,
			String storeNo, String storeName, String location
	);
	
	public RetrieveSignStatusResult retrieveSignStatus(
			String phoneNumber
	);
	
	public QuerySignRecordsResult querySignRecords(
			String phoneNumber, String dateYM
	);
	
	public QuerySignSummaryResult querySignSummary(
			String dateYM, String storeNo, 
			String phoneNumber, String pageIndex
	);
}
