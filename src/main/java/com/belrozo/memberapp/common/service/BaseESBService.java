/*
 * Contract for fetching an ESB token. A failure surfaces as a thrown ESBResultException rather
 * than as a returned error result.
 */
package com.belrozo.memberapp.common.service;

import com.belrozo.memberapp.common.beans.ESBCommonResult;
import com.belrozo.memberapp.common.exceptions.ESBResultException;

public interface BaseESBService {

	/**
	 * ESB获取Access Token
	 * */
	public ESBCommonResult appAuthenticate(String appId, String appSecret)
			throws ESBResultException;
}
