/*
 * Implements ActivitiesService by packing each method's arguments into a map of request field
 * names and posting it through RemoteObjectUtils.postEntityFromRemote. Each post names the remote
 * operation and gives the result class to decode into. Both password methods send the value
 * returned by MD5Utils.getMD5 instead of the raw password. getStoreActivityList works differently:
 * it first obtains an access token through the inherited appAuthenticate, then fetches with
 * getESBEntityFromRemote from a URL taken from AppConfig. The injected Context is passed to every
 * post call but not to the store-activity fetch.
 */
package com.belrozo.memberapp.activities.service.impl;

import android.content.Context;

import com.belrozo.memberapp.activities.beans.GetStoreActivityListResult;
import com.belrozo.memberapp.activities.beans.QueryGiftInfoWithActivityOrderResult;
import com.belrozo.memberapp.activities.beans.RedeemGiftByActivityHealthCarResult;
import com.belrozo.memberapp.activities.beans.RedeemGiftWithActivityOrderResult;
import com.belrozo.memberapp.activities.beans.RedeemGiftWithActivityResult;
import com.belrozo.memberapp.activities.beans.RetrieveMemInfoWithActivityHealthCarResult;
import com.belrozo.memberapp.activities.beans.ValidateBarcodeWithActivityHealthCarResult;
import com.belrozo.memberapp.activities.beans.ValidateBarcodeWithActivityResult;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityHealthCarResult;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityResult;
import com.belrozo.memberapp.activities.service.ActivitiesService;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.beans.ESBCommonResult;
import com.belrozo.memberapp.common.config.AppConfig;
import com.belrozo.memberapp.common.exceptions.ESBResultException;
import com.belrozo.memberapp.common.service.impl.BaseESBServiceImpl;
import com.belrozo.memberapp.common.utils.MD5Utils;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public class ActivitiesServiceImpl  extends BaseESBServiceImpl implements ActivitiesService{
	 /**
	  * Filled by Guice field injection, so instances must be created by the injector for the post
	  * calls to receive a Context.
	  */
	 @Inject
	 Context context;
	
	@Override
	public CommonResult validatePhoneNumberWithActivity(String phoneNumber) {
		//初始化一个HashMap（实参个数为传递参数的个数）
		Map<String,Object> data = new HashMap<String, Object>(1);
		// Map keys must match the remote field names exactly, because the map is sent as the
		// request body as it stands.
		data.put("phoneNumber", phoneNumber);
		return RemoteObjectUtils.postEntityFromRemote(
				context,
				data, 
				"ValidatePhoneNumberWithActivity", 
				CommonResult.class);
	}

	@Override
	public ValidateTradePasswordWithActivityResult validateTradePasswordWithActivity(
			String phoneNumber, String password) {
		//初始化一个HashMap（实参个数为传递参数的个数）
		Map<String,Object> data = new HashMap<String, Object>(2);
		data.put("phoneNumber", phoneNumber);
		// Only the MD5Utils.getMD5 result goes into the request, so the raw password never leaves
		// this method.
		data.put("password", MD5Utils.getMD5(password));
		return RemoteObjectUtils.postEntityFromRemote(
				context,
				data, 
                "ValidateTradePasswordWithActivity", 
				ValidateTradePasswordWithActivityResult.class);
	}
	
	@Override
	public ValidateBarcodeWithActivityResult validateBarcodeWithActivity (String barCode)
	{
		//初始化一个HashMap（实参个数为传递参数的个数）
		Map<String,Object> data = new HashMap<String, Object>(1);
		data.put("barCode", barCode);
		return RemoteObjectUtils.postEntityFromRemote(
				context,
				data, 
                "ValidateBarcodeWithActivity", 
				ValidateBarcodeWithActivityResult.class);
	}
	
	@Override
	public RedeemGiftWithActivityResult redeemGiftWithActivity (String memberPhoneNumber,String serialNumber,String giftBarcode,String securityCode)
	{
		//初始化一个HashMap（实参个数为传递参数的个数）
		Map<String,Object> data = new HashMap<String, Object>(4);
		data.put("memberPhoneNumber", memberPhoneNumber);
		data.put("serialNumber", serialNumber);
		// Redeems one gift bar code per call, unlike the order call below, which sends a whole
		// gift list.
		data.put("giftBarcode", giftBarcode);
		data.put("securityCode", securityCode);
		return RemoteObjectUtils.postEntityFromRemote(
				context,
				data, 
                "RedeemGiftWithActivity", 
				RedeemGiftWithActivityResult.class);
	}

	@Override
	public QueryGiftInfoWithActivityOrderResult queryGiftInfoWithActivityOrder(
			String pageIndex, String giftBarCodeOrName) {
		Map<String,Object> data = new HashMap<String, Object>(2);
		data.put("pageIndex", pageIndex);
		data.put("giftBarCodeOrName", giftBarCodeOrName);
		return RemoteObjectUtils.postEntityFromRemote(
				context,
				data, 
                "QueryGiftInfoWithActivityOrder", 
				QueryGiftInfoWithActivityOrderResult.class);
	}

	@Override
	public RedeemGiftWithActivityOrderResult redeemGiftWithActivityOrder(
			String memberPhoneNumber, String serialNumber, String recieverName,
			String recieverPhoneNumber, String recieverAddress, String giftList) {
		Map<String,Object> data = new HashMap<String, Object>(6);
		data.put("memberPhoneNumber", memberPhoneNumber);
		data.put("serialNumber", serialNumber);
		data.put("recieverName", recieverName);
		data.put("recieverPhoneNumber", recieverPhoneNumber);
		data.put("recieverAddress", recieverAddress);
		// The gift list string is forwarded without being parsed or checked here.
		data.put("giftList", giftList);
		return RemoteObjectUtils.postEntityFromRemote(
				context,
				data, 
                "RedeemGiftWithActivityOrder", 
				RedeemGiftWithActivityOrderResult.class);
	}

	@Override
	public RetrieveMemInfoWithActivityHealthCarResult retrieveMemInfoWithActivityHealthCar(
			String phoneNumber) {
		//初始化一个HashMap（实参个数为传递参数的个数）
		Map<String,Object> data = new HashMap<String, Object>(1);
		data.put("phoneNumber", phoneNumber);
		return RemoteObjectUtils.postEntityFromRemote(
				context,
				data, 
				"RetrieveMemInfoWithActivityHealthCar", 
				RetrieveMemInfoWithActivityHealthCarResult.class);
	}

	@Override
	public ValidateTradePasswordWithActivityHealthCarResult validateTradePasswordWithActivityHealthCar(
			String phoneNumber, String password) {
		//初始化一个HashMap（实参个数为传递参数的个数）
		Map<String,Object> data = new HashMap<String, Object>(2);
		data.put("phoneNumber", phoneNumber);
		// Uses the same password transformation as validateTradePasswordWithActivity, so both
		// flows send the password in the same form.
		data.put("password", MD5Utils.getMD5(password));
		return RemoteObjectUtils.postEntityFromRemote(
				context,
				data, 
                "ValidateTradePasswordWithActivityHealthCar", 
				ValidateTradePasswordWithActivityHealthCarResult.class);
	}

	@Override
	public ValidateBarcodeWithActivityHealthCarResult validateBarcodeWithActivityHealthCar(
			String barCode, String healthCarType) {
		//初始化一个HashMap（实参个数为传递参数的个数）
		Map<String,Object> data = new HashMap<String, Object>(2);
		data.put("barCode", barCode);
		data.put("healthCarType", healthCarType);
		return RemoteObjectUtils.postEntityFromRemote(
				context,
				data, 
                "ValidateBarcodeWithActivityHealthCar", 
				ValidateBarcodeWithActivityHealthCarResult.class);
	}

	@Override
	public RedeemGiftByActivityHealthCarResult redeemGiftWithActivityHealthCar(
			String memberPhoneNumber, String serialNumber, String giftBarcode,
			String securityCode, String healthCarType) {
		//初始化一个HashMap（实参个数为传递参数的个数）
		Map<String,Object> data = new HashMap<String, Object>(5);
		data.put("memberPhoneNumber", memberPhoneNumber);
		data.put("serialNumber", serialNumber);
		data.put("giftBarcode", giftBarcode);
		data.put("securityCode", securityCode);
		// The extra healthCarType field sends this request down the HealthCar redemption path,
		// while the other fields match redeemGiftWithActivity.
		data.put("healthCarType", healthCarType);
		return RemoteObjectUtils.postEntityFromRemote(
				context,
				data, 
                "RedeemGiftWithActivityHealthCar", 
				RedeemGiftByActivityHealthCarResult.class);
	}

	@Override
	public GetStoreActivityListResult getStoreActivityList(String phoneNum) {
		String access_token;
		ESBCommonResult appAuthenticateResult;
		
			try {
				// Authenticates with a fixed app code and the secret from AppConfig before
				// anything else, because the store-activity request needs the returned token.
				appAuthenticateResult=appAuthenticate("APP_CODE_PLACEHOLDER",AppConfig.getAppSecret());
			} catch(ESBResultException e){
				// An authentication failure that carries a result becomes an error bean with its
				// code and message. A failure without one returns null, so callers must handle
				// both outcomes.
				if(e!=null&&e.getResult()!=null){
					GetStoreActivityListResult r=new GetStoreActivityListResult();
					r.setErrorCode(e.getResult().getErrorCode());
					r.setErrorMessage(e.getResult().getErrorMessage());
					return r;
				}
				return null;
			}
		
		// The token is read from the authentication result's return-object map under
		// "access_token" and cast to String.
		access_token=(String) appAuthenticateResult.getReturnObject().get("access_token");
		//初始化一个HashMap（实参个数为传递参数的个数）
		Map<String,Object> data = new HashMap<String, Object>(2);
		// Only this request carries a token. It goes in the field "token", next to the phone
		// number.
		data.put("token", access_token);
		data.put("phoneNumber", phoneNum);
	
		// Fetches from the store-activity URL that AppConfig supplies instead of going through
		// postEntityFromRemote, and the result is returned as received.
		GetStoreActivityListResult r = RemoteObjectUtils
				.getESBEntityFromRemote(data,
						                "getStoreActivityList",
						                GetStoreActivityListResult.class,
						                AppConfig.getStroeActivityUrl());
		return r;
	}
}
