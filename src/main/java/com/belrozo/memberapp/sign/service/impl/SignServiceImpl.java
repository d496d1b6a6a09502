package com.belrozo.memberapp.sign.service.impl;

import com.belrozo.memberapp.common.beans.ESBCommonResult;
import com.belrozo.memberapp.common.config.AppConfig;
import com.belrozo.memberapp.common.exceptions.ESBResultException;
import com.belrozo.memberapp.common.service.impl.BaseESBServiceImpl;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.sign.beans.QuerySignRecordsResult;
import com.belrozo.memberapp.sign.beans.QuerySignSummaryResult;
import com.belrozo.memberapp.sign.beans.RetrieveSignStatusResult;
import com.belrozo.memberapp.sign.service.SignService;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the sign-in calls against the ESB. Each method first authenticates the app with the
 * inherited appAuthenticate and takes access_token from the returned map. It puts the token and
 * its own arguments into a parameter map and sends that map to a fixed nfappApi path through
 * RemoteObjectUtils. Submission uses a POST, and the three reads use a GET. No token is kept
 * between calls, so every request authenticates again.
 */
public class SignServiceImpl extends BaseESBServiceImpl implements SignService {

	@SuppressWarnings("unchecked")
	@Override
	public ESBCommonResult submitSignData(String phoneNumber,
			String clerkName, String storeNo, String storeName, String location
	)
	{
		ESBCommonResult appAuthenticateResult;
		try
		{
			appAuthenticateResult = appAuthenticate(
				"YOUR_APP_ID", AppConfig.getAppSecret()
			);
		} catch (ESBResultException e)
		{
			// On failed authentication the exception's ESBCommonResult is returned as it is, since
			// it already matches this method's result type.
			return e.getResult();
		}
		
		// The token is read from the authentication result's map and cast to String. A missing key
		// sends a null token.
		String access_token = (String) appAuthenticateResult.getReturnObject().get("access_token");
		
		Map<String, Object> data = new HashMap<String, Object>(7);
		data.put("access_token", access_token);
		data.put("phoneNumber", phoneNumber);
		data.put("clerkName", clerkName);
		data.put("storeNo", storeNo);
		data.put("storeName", storeName);
		data.put("location", location);
		
		// Posts the six entries to nfappApi/submitSignData and returns the reply as an
		// ESBCommonResult.
		return RemoteObjectUtils.postESBEntityFromRemote(
				data, "nfappApi/submitSignData", ESBCommonResult.class
		);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public RetrieveSignStatusResult retrieveSignStatus(String phoneNumber)
	{
		ESBCommonResult appAuthenticateResult;
		try
		{
			appAuthenticateResult = appAuthenticate(
				"YOUR_APP_ID", AppConfig.getAppSecret()
			);
		} catch (ESBResultException e)
		{
			// The typed result cannot take the exception's ESBCommonResult directly. Its error
			// code and message are copied into a new RetrieveSignStatusResult that has no return
			// object. If the exception holds no result, the caller gets null and has to check for
			// it.
			if (e != null && e.getResult() != null) {
				RetrieveSignStatusResult r = new RetrieveSignStatusResult();
				r.setErrorCode(e.getResult().getErrorCode());
				r.setErrorMessage(e.getResult().getErrorMessage());
				return r;
			} else {
				return null;
			}
		}
		
		String access_token = (String) appAuthenticateResult.getReturnObject().get("access_token");
		
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("access_token", access_token);
		data.put("phoneNumber", phoneNumber);
		
		// Fetches status for the phone number, passing RetrieveSignStatusResult as the target type
		// for the reply.
		RetrieveSignStatusResult r = RemoteObjectUtils.getESBEntityFromRemote(
				data , "nfappApi/retrieveSignStatus", RetrieveSignStatusResult.class
		);
		
		return r;
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public QuerySignRecordsResult querySignRecords(String phoneNumber,
			String dateYM)
	{
		ESBCommonResult appAuthenticateResult;
		try
		{
			appAuthenticateResult = appAuthenticate(
				"YOUR_APP_ID", AppConfig.getAppSecret()
			);
		} catch (ESBResultException e)
		{
			// Same error mapping as retrieveSignStatus: code and message are copied into an empty
			// QuerySignRecordsResult, or null is returned when no result is attached.
			if (e != null && e.getResult() != null) {
				QuerySignRecordsResult r = new QuerySignRecordsResult();
				r.setErrorCode(e.getResult().getErrorCode());
				r.setErrorMessage(e.getResult().getErrorMessage());
				return r;
			} else {
				return null;
			}
		}
		
		String access_token = (String) appAuthenticateResult.getReturnObject().get("access_token");
		
		Map<String, Object> data = new HashMap<String, Object>(3);
		data.put("access_token", access_token);
		data.put("phoneNumber", phoneNumber);
		data.put("dateYM", dateYM);
		
		QuerySignRecordsResult r = RemoteObjectUtils.getESBEntityFromRemote(
				data , "nfappApi/querySignRecords", QuerySignRecordsResult.class
		);
		
		return r;
	}

	@SuppressWarnings("unchecked")
	@Override
	public QuerySignSummaryResult querySignSummary(String dateYM,
			String storeNo, String phoneNumber, 
			String pageIndex)
	{
		ESBCommonResult appAuthenticateResult;
		try
		{
			appAuthenticateResult = appAuthenticate(
				"YOUR_APP_ID", AppConfig.getAppSecret()
			);
		} catch (ESBResultException e)
		{
			// Same error mapping again, into an empty QuerySignSummaryResult, or null when the
			// exception has no result.
			if (e != null && e.getResult() != null) {
				QuerySignSummaryResult r = new QuerySignSummaryResult();
				r.setErrorCode(e.getResult().getErrorCode());
				r.setErrorMessage(e.getResult().getErrorMessage());
				return r;
			} else {
				return null;
			}
		}
		
		String access_token = (String) appAuthenticateResult.getReturnObject().get("access_token");
		
		// Every filter and the page index are sent as strings, so pageIndex reaches the server
		// exactly as the caller formatted it.
		Map<String, Object> data = new HashMap<String, Object>(5);
		data.put("access_token", access_token);
		data.put("dateYM", dateYM);
		data.put("storeNo", storeNo);
		data.put("phoneNumber", phoneNumber);
		data.put("pageIndex", pageIndex);
		
		QuerySignSummaryResult r = RemoteObjectUtils.getESBEntityFromRemote(
				data , "nfappApi/querySignSummary", QuerySignSummaryResult.class
		);
		
		return r;
	}
}
