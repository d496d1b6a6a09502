/*
 * Implements the points calls by putting each argument into a map keyed by its parameter name. It
 * then posts the map through RemoteObjectUtils under an operation name, and the reply is mapped
 * onto the requested result class. The activity calls accruePoints from a background task's
 * doRequest.
 */
package com.belrozo.memberapp.points.service.impl;

import android.content.Context;
import android.util.Log;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.points.beans.AccruePointsResult;
import com.belrozo.memberapp.points.service.PointsService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContextSingleton;

/**
 * Roboguice gives one instance per Context, and that injected context is passed to each remote
 * call.
 */
@ContextSingleton
public class PointsServiceImpl implements PointsService {

	@Inject
	private Context context;
	
	@Override
	public AccruePointsResult accruePoints(String memberPhoneNumber,
			String securityCode, String serialNumber,
			String channelType, String productBarcode) {

		// Logs the security code and barcode before sending them.
		Log.i("accruePoints", "securityCode:" + securityCode + "\nproductBarcode:" + productBarcode);
		
		// A capacity of six leaves room for the five keys.
		Map<String , Object> data = new HashMap<String, Object>(6);

		data.put("memberPhoneNumber", memberPhoneNumber);
		data.put("securityCode", securityCode);
		data.put("serialNumber", serialNumber);
		data.put("channelType", channelType);
		data.put("productBarcode", productBarcode);
		
		AccruePointsResult accruePointsResult = RemoteObjectUtils.postEntityFromRemote(this.context, data, "AccruePoints", AccruePointsResult.class);
		return accruePointsResult;
	}
	
	@Override
	public CommonResult saveMemberInfoWithPoint(String phoneNumber, String gender, String fullName, String birthYear, String birthMonth) {
		
		Map<String , Object> data = new HashMap<String, Object>(6);

		data.put("phoneNumber", phoneNumber);
		data.put("gender", gender);
		data.put("fullName", fullName);
		data.put("birthYear", birthYear);
		data.put("birthMonth", birthMonth);
		
		return RemoteObjectUtils.postEntityFromRemote(this.context, data, "SaveMemberInfoWithPoint", CommonResult.class);
	}
}
