/*
 * Calls the ESB for an access token and for QR-code and auth-code validation. appAuthenticate
 * reuses the token cached in shared preferences under "appAuthenticate" until its expiredTime
 * passes. Otherwise it fetches a token from sysApi/appAuthenticate and caches it when the error
 * code is "00". Unlike BaseESBServiceImpl, it returns failures instead of throwing them. Each
 * validation method first calls appAuthenticate with a fixed app id and AppConfig's secret, then,
 * on success, posts the token and its arguments to a crmAuthCodeApi endpoint.
 */
package com.belrozo.memberapp.common.service.impl;

import android.content.Context;

import com.belrozo.memberapp.common.beans.ESBCommonResult;
import com.belrozo.memberapp.common.config.AppConfig;
import com.belrozo.memberapp.common.service.ESBService;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.PropertiesUtils;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

public class ESBServiceImpl implements ESBService {

	@Inject
	private Context context;

	@Override
	public ESBCommonResult appAuthenticate(String appId, String appSecret) {
		ESBCommonResult result = PropertiesUtils
				.getObjectFromSharedPreferences(context, "appAuthenticate",
						ESBCommonResult.class);
		if (result != null) {
			String expiredTime = (String) result.getReturnObject().get(
					"expiredTime");
			// Without expiredTime text, the cached entry is ignored and a new token is requested.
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

		// A failed or null result is returned without being cached, so the next call contacts the
		// ESB again.
		if (result != null && "00".equals(result.getErrorCode())) {
			PropertiesUtils.setObjectToSharedPreferences(context,
					"appAuthenticate", result);
		}

		return result;
	}

	@Override
	public ESBCommonResult validateQrCodeContentAndInfo(String access_token,
			String qrCodeContent, String identityType, String storeNo,
			String organization) {
		ESBCommonResult appAuthenticateResult = appAuthenticate("YOUR_APP_ID",
				AppConfig.getAppSecret());
		if (appAuthenticateResult != null
				&& "00".equals(appAuthenticateResult.getErrorCode())) {

			// The token is read from the authentication result's returnObject under the key
			// "access_token".
			String accessToken = (String) appAuthenticateResult
					.getReturnObject().get("access_token");

			Map<String, Object> data = new HashMap<String, Object>(5);
			data.put("access_token", accessToken);
			data.put("qrCodeContent", qrCodeContent);
			data.put("identityType", identityType);
			data.put("storeNo", storeNo);
			data.put("organization", organization);

			// The same variable is reused for the validation response, so on success the caller
			// gets this response rather than the token result.
			appAuthenticateResult = RemoteObjectUtils.getESBEntityFromRemote(
					data, "crmAuthCodeApi/validateQrCodeContentAndInfo",
					ESBCommonResult.class);
		}

		// On success this returns the validation response. When no token was obtained, it returns
		// the failed authentication result, which may be null. Callers read the error code to
		// learn how whichever step ran last turned out.
		return appAuthenticateResult;
	}

	@Override
	public ESBCommonResult validateAuthCodeAndInfo(String access_token,
			String authCode, String identityType, String storeNo,
			String organization) {
		// Same flow as validateQrCodeContentAndInfo, except that authCode is sent to the
		// validateAuthCodeAndInfo endpoint.
		ESBCommonResult appAuthenticateResult = appAuthenticate("YOUR_APP_ID",
				AppConfig.getAppSecret());
		if (appAuthenticateResult != null
				&& "00".equals(appAuthenticateResult.getErrorCode())) {

			Map<String, Object> data = new HashMap<String, Object>(5);
			String accessToken = (String) appAuthenticateResult
					.getReturnObject().get("access_token");
			data.put("access_token", accessToken);
			data.put("authCode", authCode);
			data.put("identityType", identityType);
			data.put("storeNo", storeNo);
			data.put("organization", organization);

			appAuthenticateResult = RemoteObjectUtils.getESBEntityFromRemote(
					data, "crmAuthCodeApi/validateAuthCodeAndInfo",
					ESBCommonResult.class);
		}

		// As with the QR-code method, this returns either the validation response or the failed
		// authentication result.
		return appAuthenticateResult;
	}
}
