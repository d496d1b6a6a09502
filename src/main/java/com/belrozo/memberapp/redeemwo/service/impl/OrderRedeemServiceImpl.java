/*
 * Builds a parameter map for each order-redemption operation and posts it through
 * RemoteObjectUtils.postEntityFromRemote under a fixed operation name, returning the response
 * parsed into the matching result class. Every method follows the same three steps: create a
 * HashMap, put each argument under a fixed key, then post it with the injected Context. The only
 * shared state is that injected context, and the methods keep no state of their own, so they can
 * be called in any order. The barcode scan screen, for one, calls validateBarcodeWithOrder from
 * inside a BaseAsyncTask's doRequest.
 */
package com.belrozo.memberapp.redeemwo.service.impl;

import android.content.Context;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.MD5Utils;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.redeemwo.beans.QueryGiftInfoWithOrderResult;
import com.belrozo.memberapp.redeemwo.beans.QueryMemRedemptionListResult;
import com.belrozo.memberapp.redeemwo.beans.QueryRedemptionDetailResult;
import com.belrozo.memberapp.redeemwo.beans.RedeemGiftWithOrderResult;
import com.belrozo.memberapp.redeemwo.beans.ValidateBarcodeWithOrderResult;
import com.belrozo.memberapp.redeemwo.beans.ValidateTradePasswordWithOrderResult;
import com.belrozo.memberapp.redeemwo.service.OrderRedeemService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public class OrderRedeemServiceImpl implements OrderRedeemService {

	/**
	 * Supplied by Guice injection and handed to RemoteObjectUtils on every request, so it must be
	 * set before any method here is called.
	 */
	@Inject
	Context context;

	@Override
	public ValidateBarcodeWithOrderResult validateBarcodeWithOrder(
			String barCode) {
		Map<String, Object> data = new HashMap<String, Object>(1);
		// The scan screen passes the raw text that was typed or scanned into its input field,
		// without trimming or other checks.
		data.put("barCode", barCode);
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"ValidateBarcodeWithOrder",
				ValidateBarcodeWithOrderResult.class);
	}

	@Override
	public QueryGiftInfoWithOrderResult queryGiftInfoWithOrder(
			String giftBarCodeOrName, String pageIndex) {
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("giftBarCodeOrName", giftBarCodeOrName);
		// pageIndex travels as a string and is not changed here, so the caller keeps track of
		// which page it is on.
		data.put("pageIndex", pageIndex);
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"QueryGiftInfoWithOrder", QueryGiftInfoWithOrderResult.class);
	}

	@Override
	public RedeemGiftWithOrderResult redeemGiftWithOrder(
			String memberPhoneNumber, String serialNumber, String recieverName,
			String recieverPhoneNumber, String recieverAddress, String giftList) {
		Map<String, Object> data = new HashMap<String, Object>(6);
		data.put("memberPhoneNumber", memberPhoneNumber);
		data.put("serialNumber", serialNumber);
		data.put("recieverName", recieverName);
		data.put("recieverPhoneNumber", recieverPhoneNumber);
		data.put("recieverAddress", recieverAddress);
		// giftList is a single string rather than a collection, so the caller must format the
		// chosen gifts into it before calling.
		data.put("giftList", giftList);
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"RedeemGiftWithOrder", RedeemGiftWithOrderResult.class);
	}

	@Override
	public QueryMemRedemptionListResult queryMemRedemptionList(
			String phoneNumber, String serialNumber, String startDateTime,
			String endDateTime, String storeNo, String pageIndex) {
		Map<String, Object> data = new HashMap<String, Object>(5);
		// A HashMap holds a key even when its value is null, so every filter key is present
		// whether or not the caller set it; how null entries are sent is left to
		// RemoteObjectUtils.
		data.put("phoneNumber", phoneNumber);
		data.put("serialNumber", serialNumber);
		data.put("startDateTime", startDateTime);
		data.put("endDateTime", endDateTime);
		data.put("storeNo", storeNo);
		data.put("pageIndex", pageIndex);
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"QueryMemRedemptionList", QueryMemRedemptionListResult.class);
	}

	@Override
	public QueryRedemptionDetailResult queryRedemptionDetail(String serialNumber) {
		Map<String, Object> data = new HashMap<String, Object>(1);
		data.put("serialNumber", serialNumber);
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"QueryRedemptionDetail", QueryRedemptionDetailResult.class);
	}

	@Override
	public ValidateTradePasswordWithOrderResult validateTradePasswordWithOrder(
			String phoneNumber, String password) {
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("phoneNumber", phoneNumber);
		// Only the value returned by MD5Utils.getMD5 goes into the map, never the plain password
		// argument.
		data.put("password", MD5Utils.getMD5(password));
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"ValidateTradePasswordWithOrder",
				ValidateTradePasswordWithOrderResult.class);
	}

	@Override
	public CommonResult modifyRedemptionStatus(String serialNumber,
			String status) {
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("serialNumber", serialNumber);
		// status is passed through as given; nothing here limits it to particular values.
		data.put("status", status);
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"ModifyRedemptionStatus", CommonResult.class);
	}

	@Override
	public CommonResult modifyRedemptionAddress(String serialNumber,
			String recieverName, String recieverPhoneNumber,
			String recieverAddress) {
		Map<String, Object> data = new HashMap<String, Object>(4);
		// Changes the delivery details of one existing redemption, keyed by its serialNumber,
		// whereas modifyMemberConsignee keys the same three receiver fields by the member's
		// phoneNumber.
		data.put("serialNumber", serialNumber);
		data.put("recieverName", recieverName);
		data.put("recieverPhoneNumber", recieverPhoneNumber);
		data.put("recieverAddress", recieverAddress);
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"ModifyRedemptionAddress", CommonResult.class);
	}

	@Override
	public CommonResult modifyMemberConsignee(String phoneNumber,
			String recieverName, String recieverPhoneNumber,
			String recieverAddress) {
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("phoneNumber", phoneNumber);
		data.put("recieverName", recieverName);
		data.put("recieverPhoneNumber", recieverPhoneNumber);
		data.put("recieverAddress", recieverAddress);
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"ModifyMemberConsignee", CommonResult.class);
	}

}
