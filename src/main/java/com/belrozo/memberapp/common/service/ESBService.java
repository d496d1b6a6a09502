/*
 * Contract for ESB calls: getting an access token, and validating QR-code content or an auth code
 * against an identity type, store and organization. Failures come back inside an ESBCommonResult
 * rather than as an exception.
 */
package com.belrozo.memberapp.common.service;

import com.belrozo.memberapp.common.beans.ESBCommonResult;

public interface ESBService {

	/**
	 * ESB获取Access Token
	 * */
	public ESBCommonResult appAuthenticate(String appId, String appSecret);

	/**
	 * 验证用户二维码信息
	 * */
	public ESBCommonResult validateQrCodeContentAndInfo(String access_token,
			String qrCodeContent, String identityType, String storeId, String organization);

	
	/**
	 * 验证用户唯一识别码信息
	 * */
	public ESBCommonResult validateAuthCodeAndInfo(String access_token,
			String authCode, String identityType, String storeId, String organization);

}
