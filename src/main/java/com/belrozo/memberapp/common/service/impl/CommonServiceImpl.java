/*
 * Implements the common lookups. Each method puts its arguments into a map keyed by parameter name
 * and posts the map through RemoteObjectUtils.postEntityFromRemote with an operation name. The
 * response is deserialized into the matching result class. The methods cover serial numbers, the
 * province, city and county chain, security-code validation and client-version upload. Whatever
 * postEntityFromRemote returns is handed back unchanged; no method inspects it or checks its
 * arguments.
 */
package com.belrozo.memberapp.common.service.impl;

import android.content.Context;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.beans.QueryCityInfoResult;
import com.belrozo.memberapp.common.beans.QueryCountyInfoResult;
import com.belrozo.memberapp.common.beans.QueryProvinceInfoResult;
import com.belrozo.memberapp.common.beans.QuerySerialNumberResult;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.security.beans.ValidateSecurityCodeResult;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public class CommonServiceImpl implements CommonService {

	@Inject
	private Context context;

	@Override
	public QuerySerialNumberResult querySerialNumber(String serialType) {
		// serialType is sent as a string. For example, String.valueOf(SerialType.POINTS.getType())
		// gives "1" and REDEEM gives "2".
		Map<String, Object> data = new HashMap<String, Object>(1);
		data.put("serialType", serialType);
		QuerySerialNumberResult querySerialNumberResult = RemoteObjectUtils
				.postEntityFromRemote(context, data, "QuerySerialNumber",
						QuerySerialNumberResult.class);
		return querySerialNumberResult;
	}

	@Override
	public QueryProvinceInfoResult QueryProvinceInfo() {
		// The map is sent empty because listing all provinces takes no parameter, but a request
		// body is still posted.
		Map<String, Object> data = new HashMap<String, Object>(1);
		QueryProvinceInfoResult result = RemoteObjectUtils
				.postEntityFromRemote(context, data, "QueryProvinceInfo",
						QueryProvinceInfoResult.class);
		return result;
	}

	@Override
	public QueryCityInfoResult QueryCityInfo(String provinceID) {
		// This is the middle step of the province, city and county chain: a province ID goes in
		// and that province's cities come back.
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("provinceID", provinceID);
		QueryCityInfoResult result = RemoteObjectUtils
				.postEntityFromRemote(context, data, "QueryCityInfo",
						QueryCityInfoResult.class);
		return result;
	}

	@Override
	public QueryCountyInfoResult QueryCountyInfo(String cityID) {
		// Same pattern as QueryCityInfo, one level down: a city ID goes in and its districts or
		// counties come back.
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("cityID", cityID);
		QueryCountyInfoResult result = RemoteObjectUtils
				.postEntityFromRemote(context, data, "QueryCountyInfo",
						QueryCountyInfoResult.class);
		return result;
	}

	@Override
	public ValidateSecurityCodeResult validateSecurityCode(String securityCode) {
		// The code is sent as given. Whether it is valid is decided by the remote
		// ValidateSecurityCode operation and reported in the result.
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("securityCode", securityCode);
		ValidateSecurityCodeResult result = RemoteObjectUtils
				.postEntityFromRemote(context, data,
						"ValidateSecurityCode",
						ValidateSecurityCodeResult.class);
		return result;

	}

	@Override
	public CommonResult uploadClientVersion(String appVersion,
			String deviceType, String deviceModel, String osVersion,
			String networkType, String loginDate) {
		// The map is sized for its six entries. All values, loginDate included, are forwarded as
		// the caller's strings without formatting, so callers must pass them in the form the
		// server expects.
		Map<String, Object> data = new HashMap<String, Object>(6);
		data.put("appVersion", appVersion);
		data.put("deviceType", deviceType);
		data.put("deviceModel", deviceModel);
		data.put("osVersion", osVersion);
		data.put("networkType", networkType);
		data.put("loginDate", loginDate);
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"UploadClientVersion", CommonResult.class);
	}



}
