/*
 * Implements each redemption call as one remote post. The arguments go into a map under the
 * request's field names, and RemoteObjectUtils.postEntityFromRemote sends that map under an
 * operation name and maps the reply onto the given result class. Replies are returned unchecked
 * and unchanged, so callers deal with failures and with what each reply means. The Android context
 * used for posting is injected by Guice.
 */
package com.belrozo.memberapp.redeem.service.impl;

import android.content.Context;
import android.util.Log;

import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.redeem.beans.QueryGiftInfoResult;
import com.belrozo.memberapp.redeem.beans.RedeemGiftResult;
import com.belrozo.memberapp.redeem.beans.ValidateBarcodeResult;
import com.belrozo.memberapp.redeem.beans.ValidateMemberPhoneNumberResult;
import com.belrozo.memberapp.redeem.service.RedeemService;
import com.belrozo.memberapp.security.beans.ValidateSecurityCodeResult;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public class RedeemServiceImpl implements RedeemService {
	@Inject
	Context context;

	
	@Override
	public QueryGiftInfoResult queryGiftInfo(String phoneNumber,String pageIndex,String giftBarCodeOrName) {

		
		
		Map<String,Object> data=new HashMap<String, Object>(4);
		data.put("phoneNumber", phoneNumber);
		data.put("pageIndex", pageIndex);
		data.put("giftBarCodeOrName", giftBarCodeOrName);
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"QueryGiftInfo", QueryGiftInfoResult.class);
		

	}

	
	public RedeemGiftResult redeemGift(String memberPhoneNumber,String serialNumber,String giftList) {
		// giftList is already formatted by the caller, for example ["123,"], and is logged at info
		// level and sent as is.
		Log.i("redeemGift", "giftList:"+giftList);
		Map<String,Object> data=new HashMap<String, Object>(4);
		data.put("memberPhoneNumber", memberPhoneNumber);
		data.put("serialNumber", serialNumber);
		data.put("giftList", giftList);
		
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"RedeemGift", RedeemGiftResult.class);
	}

	
	/**
	 * The reply's isIsNeedSecurityCode flag decides whether the barcode screen asks for a security
	 * code or redeems directly.
	 */
	public ValidateBarcodeResult validateBarcode(String phoneNumber,
			String barCode) {
		Map<String,Object> data=new HashMap<String, Object>(3);
		data.put("phoneNumber", phoneNumber);
		data.put("barCode", barCode);
		ValidateBarcodeResult validateBarcodeResult = RemoteObjectUtils.postEntityFromRemote(
				context, data,
				"ValidateBarcode", ValidateBarcodeResult.class);
		
		
		return validateBarcodeResult;
		
	}

	
	public ValidateSecurityCodeResult validateSecurityCode(
			String memberPhoneNumber, String securityCode,String barCode) {
		// Posts the security code together with the member's phone and the gift barcode it belongs
		// to.
		Map<String,Object> data=new HashMap<String, Object>(3);
		data.put("memberPhoneNumber", memberPhoneNumber);
		data.put("securityCode", securityCode);
		data.put("barCode", barCode);
		ValidateSecurityCodeResult validateSecurityCodeResult = RemoteObjectUtils
				.postEntityFromRemote(context, data, "ValidateSecurityCode",
						ValidateSecurityCodeResult.class);

		return validateSecurityCodeResult;
	}


	@Override
	public ValidateMemberPhoneNumberResult validateMemberPhoneNumber(
			String phoneNumber) {
		Map<String,Object> data=new HashMap<String, Object>(2);
		data.put("phoneNumber", phoneNumber);
		
		return RemoteObjectUtils
				.postEntityFromRemote(context, data, "ValidateMemberPhoneNumber",
						ValidateMemberPhoneNumberResult.class);

		
	}

}
