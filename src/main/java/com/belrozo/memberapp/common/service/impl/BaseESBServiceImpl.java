/*
 * Fetches an ESB access token. It reuses the copy cached in shared preferences under
 * "appAuthenticate" while that copy's expiredTime has not passed. Otherwise it posts appId and
 * appSecret to sysApi/appAuthenticate and caches the result if its error code is "00". Any other
 * result is thrown inside an ESBResultException.
 */
package com.belrozo.memberapp.common.service.impl;

import android.content.Context;

import com.belrozo.memberapp.common.beans.ESBCommonResult;
import com.belrozo.memberapp.common.exceptions.ESBResultException;
import com.belrozo.memberapp.common.service.BaseESBService;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.PropertiesUtils;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

public class BaseESBServiceImpl implements BaseESBService {

	@Inject
	private Context context;

	@Override
	public ESBCommonResult appAuthenticate(String appId, String appSecret)
			throws ESBResultException {
		ESBCommonResult result = PropertiesUtils
				.getObjectFromSharedPreferences(context, "appAuthenticate",
						ESBCommonResult.class);

		// A cached result with no expiredTime text counts as stale and is fetched again.
		if (result != null) {
			String expiredTime = (String) result.getReturnObject().get(
					"expiredTime");
			if (StringUtils.hasText(expiredTime)
					&& !DateUtils.hasExpired(expiredTime)) {
				return result;
			}
		}

		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("appId", appId);
		data.put("appSecret", appSecret);

		result = RemoteObjectUtils.getESBEntityFromRemote(data,
				"sysApi/appAuthenticate", ESBCommonResult.class);

		// Only a successful response is cached, so a failure leaves any older entry in place. The
		// exception carries whatever came back, which is null when the remote call returned
		// nothing.
		if (result != null && "00".equals(result.getErrorCode())) {
			PropertiesUtils.setObjectToSharedPreferences(context,
					"appAuthenticate", result);
		}else{
			throw new ESBResultException(result);
		}

		return result;
	}

}
