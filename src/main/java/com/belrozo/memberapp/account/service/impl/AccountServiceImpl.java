/*
 * Implements every AccountService call the same way. It puts the arguments into a HashMap under
 * fixed keys, then calls RemoteObjectUtils.postEntityFromRemote with the injected Context, that
 * map, an operation name and the expected result class, and returns the result unchanged. Four
 * calls pass null instead of a map, while six other calls that take no arguments pass an empty
 * map. Nothing in these methods inspects, caches or stores a result.
 */
package com.belrozo.memberapp.account.service.impl;

import android.content.Context;
import android.util.Log;

import com.belrozo.memberapp.account.beans.ClerkGiftSubmitResult;
import com.belrozo.memberapp.account.beans.QueryClerkGiftInfoResult;
import com.belrozo.memberapp.account.beans.QueryClerkGiftListResult;
import com.belrozo.memberapp.account.beans.QueryClerkGiftOrderListResult;
import com.belrozo.memberapp.account.beans.QueryClerkRedemptionDetailResult;
import com.belrozo.memberapp.account.beans.QueryClerkRedemptionListResult;
import com.belrozo.memberapp.account.beans.QueryStoreAccountResult;
import com.belrozo.memberapp.account.beans.QueryStorePointsCollectionInfoResult;
import com.belrozo.memberapp.account.beans.QueryStoreRankingResult;
import com.belrozo.memberapp.account.beans.RedeemClerkGiftResult;
import com.belrozo.memberapp.account.beans.RetrieveClerkConsigneeInfoResult;
import com.belrozo.memberapp.account.beans.RetrieveClerkDetailResult;
import com.belrozo.memberapp.account.beans.RetrieveClerkListResult;
import com.belrozo.memberapp.account.beans.RetrieveClerkRoleListResult;
import com.belrozo.memberapp.account.beans.RetrieveStoreManagerListResult;
import com.belrozo.memberapp.account.beans.RetrieveUserAccountAmountResult;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

/**
 * Guice fills both fields by field injection after construction, so they are unset while the
 * constructor runs.
 */
public class AccountServiceImpl implements AccountService {

	@Inject
	private AccountModel accountModel;
	/**
	 * Passed as the first argument of every remote call in this class.
	 */
	@Inject
	private Context context;

	/**
	 * Sends null as the data map rather than an empty one, as do retrieveClerkRoleList,
	 * queryClerkGiftOrderList and retrieveStoreManagerList.
	 */
	@Override
	public RetrieveClerkListResult retrieveClerkList() {
		RetrieveClerkListResult result = RemoteObjectUtils.postEntityFromRemote(context, null, "RetrieveClerkList", RetrieveClerkListResult.class);
		return result;
	}

	@Override
	public RetrieveClerkDetailResult retrieveClerkDetail(String phoneNumber) {
		Map<String, Object> data = new HashMap<String, Object>(1);
		data.put("phoneNumber", phoneNumber);
		RetrieveClerkDetailResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "RetrieveClerkDetail", RetrieveClerkDetailResult.class);
		return result;
	}

	/**
	 * No arguments, but an empty map is still built and sent. The capacity given to each HashMap
	 * is only a starting-size hint.
	 */
	@Override
	public QueryStorePointsCollectionInfoResult queryStorePointsCollectionInfo() {
		Map<String, Object> data = new HashMap<String, Object>(1);
		QueryStorePointsCollectionInfoResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "QueryStorePointsCollectionInfo",
				QueryStorePointsCollectionInfoResult.class);
		return result;
	}

	/**
	 * The outcome comes back only in the returned CommonResult, which nothing here inspects.
	 */
	@Override
	public CommonResult CollectStorePoints() {
		Map<String, Object> data = new HashMap<String, Object>(1);
		CommonResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "CollectStorePoints", CommonResult.class);
		return result;
	}

	/**
	 * exchangeStatus goes under a key of the same name. The key strings are what the remote side
	 * receives, so renaming a parameter changes nothing but changing a key changes the request.
	 */
	@Override
	public CommonResult updateStoreRedemptionStatus(String exchangeStatus) {
		Map<String, Object> data = new HashMap<String, Object>(1);
		data.put("exchangeStatus", exchangeStatus);
		CommonResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "UpdateStoreRedemptionStatus", CommonResult.class);
		return result;
	}

	/**
	 * Four keys go into a map sized 5. roleList is forwarded as one string, so any list encoding
	 * is the caller's job.
	 */
	@Override
	public CommonResult saveClerkInfo(String phoneNumber, String fullName, String status, String roleList) {
		Map<String, Object> data = new HashMap<String, Object>(5);
		data.put("phoneNumber", phoneNumber);
		data.put("fullName", fullName);
		data.put("status", status);
		data.put("roleList", roleList);
		CommonResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "SaveClerkInfo", CommonResult.class);
		return result;
	}

	@Override
	public QueryStoreRankingResult queryStoreRanking() {
		Map<String, Object> data = new HashMap<String, Object>(1);
		QueryStoreRankingResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "QueryStoreRanking", QueryStoreRankingResult.class);
		return result;
	}

	/**
	 * The three region IDs and the street are sent as separate keys rather than as one joined
	 * address.
	 */
	@Override
	public CommonResult saveStoreAddress(String provinceID, String cityID, String countyID, String street) {
		Map<String, Object> data = new HashMap<String, Object>(5);
		data.put("provinceID", provinceID);
		data.put("cityID", cityID);
		data.put("countyID", countyID);
		data.put("street", street);
		CommonResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "SaveStoreAddress", CommonResult.class);
		return result;
	}

	/**
	 * Longitude is put before latitude, but HashMap keeps no order, so only the key names matter.
	 */
	@Override
	public CommonResult saveStoreLatLng(String longitude, String latitude) {
		Map<String, Object> data = new HashMap<String, Object>(3);
		data.put("longitude", longitude);
		data.put("latitude", latitude);
		CommonResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "SaveStoreLatLng", CommonResult.class);
		return result;
	}

	@Override
	public RetrieveClerkRoleListResult retrieveClerkRoleList() {
		RetrieveClerkRoleListResult result = RemoteObjectUtils.postEntityFromRemote(context, null, "RetrieveClerkRoleList",
				RetrieveClerkRoleListResult.class);
		return result;
	}

	/**
	 * String.valueOf turns the int page into text, so page 2 is sent as "2", like the string
	 * pageIndex of the other paged calls.
	 */
	@Override
	public QueryClerkGiftListResult queryClerkGiftList(int pageIndex) {
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("pageIndex", String.valueOf(pageIndex));
		// The operation name is sent exactly as written, so its spelling decides which operation
		// is requested.
		QueryClerkGiftListResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "QueryClertGiftList", QueryClerkGiftListResult.class);
		return result;
	}

	/**
	 * Logs giftList at info level under the tag "giftList", then sends it with the three consignee
	 * fields.
	 */
	@Override
	public ClerkGiftSubmitResult submitClerkGift(String giftList, String consigneeName, String consigneePhoneNumber, String consigneeAddress) {
		Map<String, Object> data = new HashMap<String, Object>(5);
		Log.i("giftList", giftList);
		data.put("giftList", giftList);
		data.put("consigneeName", consigneeName);
		data.put("consigneePhoneNumber", consigneePhoneNumber);
		data.put("consigneeAddress", consigneeAddress);
		ClerkGiftSubmitResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "SubmitClerkGift", ClerkGiftSubmitResult.class);
		return result;
	}

	@Override
	public QueryClerkGiftOrderListResult queryClerkGiftOrderList() {
		QueryClerkGiftOrderListResult result = RemoteObjectUtils.postEntityFromRemote(context, null, "QueryClerkGiftOrderList",
				QueryClerkGiftOrderListResult.class);
		return result;
	}

	@Override
	public QueryStoreAccountResult QueryStoreAccount() {
		Map<String, Object> data = new HashMap<String, Object>(1);
		QueryStoreAccountResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "QueryStoreAccount", QueryStoreAccountResult.class);
		return result;
	}

	@Override
	public RetrieveStoreManagerListResult retrieveStoreManagerList() {
		RetrieveStoreManagerListResult result = RemoteObjectUtils.postEntityFromRemote(context, null, "RetrieveStoreManagerList",
				RetrieveStoreManagerListResult.class);
		return result;
	}

	/**
	 * Five keys go into a map created with capacity 2; HashMap grows as needed, so all five are
	 * sent.
	 */
	@Override
	public CommonResult saveStoreManagerInfo(String phoneNumber, String fullName, String status, String storeNo, String isAdd) {
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("phoneNumber", phoneNumber);
		data.put("fullName", fullName);
		data.put("status", status);
		data.put("storeNo", storeNo);
		data.put("isAdd", isAdd);
		CommonResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "SaveStoreManagerInfo",
				CommonResult.class);
		return result;
	}

	/**
	 * AccountModel.canRedeem reads the available amount from a result of this type once it is
	 * stored through setRetrieveUserAccountAmountResult.
	 */
	@Override
	public RetrieveUserAccountAmountResult retrieveUserAccountAmount() {
		Map<String, Object> data = new HashMap<String, Object>(1);
		RetrieveUserAccountAmountResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "RetrieveUserAccountAmount",
				RetrieveUserAccountAmountResult.class);
		return result;
	}

	@Override
	public RetrieveClerkConsigneeInfoResult retrieveClerkConsigneeInfo() {
		Map<String, Object> data = new HashMap<String, Object>(1);
		RetrieveClerkConsigneeInfoResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "RetrieveClerkConsigneeInfo",
				RetrieveClerkConsigneeInfoResult.class);
		return result;
	}

	/**
	 * Both giftNumber and pageIndex arrive as strings and are sent unchanged.
	 */
	@Override
	public QueryClerkGiftInfoResult queryClerkGiftInfo(String giftNumber, String pageIndex) {
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("giftNumber", giftNumber);
		data.put("pageIndex", pageIndex);
		QueryClerkGiftInfoResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "QueryClerkGiftInfo",
				QueryClerkGiftInfoResult.class);
		return result;
	}

	/**
	 * Sends seven keys: three receiver fields, giftList and three region IDs. Key spellings such
	 * as recieverName are part of the request and must stay as written.
	 */
	@Override
	public RedeemClerkGiftResult redeemClerkGift(String recieverName, String recieverPhoneNumber, String recieverAddress, String giftList, String provinceID,
			String cityID, String countyID) {
		Map<String, Object> data = new HashMap<String, Object>(7);
		data.put("recieverName", recieverName);
		data.put("recieverPhoneNumber", recieverPhoneNumber);
		data.put("recieverAddress", recieverAddress);
		data.put("giftList", giftList);
		data.put("provinceID", provinceID);
		data.put("cityID", cityID);
		data.put("countyID", countyID);
		RedeemClerkGiftResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "RedeemClerkGift", RedeemClerkGiftResult.class);
		return result;
	}

	/**
	 * pageIndex is a String here, unlike the int taken by queryClerkGiftList.
	 */
	@Override
	public QueryClerkRedemptionListResult queryClerkRedemptionList(String pageIndex) {
		Map<String, Object> data = new HashMap<String, Object>(1);
		data.put("pageIndex", pageIndex);
		QueryClerkRedemptionListResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "QueryClerkRedemptionList",
				QueryClerkRedemptionListResult.class);
		return result;
	}

	/**
	 * Sends only orderNo. AccountModel can hold the returned result through
	 * setQueryClerkRedemptionDetailResult.
	 */
	@Override
	public QueryClerkRedemptionDetailResult queryClerkRedemptionDetail(String orderNo) {
		Map<String, Object> data = new HashMap<String, Object>(1);
		data.put("orderNo", orderNo);
		QueryClerkRedemptionDetailResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "QueryClerkRedemptionDetail",
				QueryClerkRedemptionDetailResult.class);
		return result;
	}

	/**
	 * Uses the same receiver and region keys as redeemClerkGift, plus orderNo, so both requests
	 * share one address shape.
	 */
	@Override
	public CommonResult modifyClerkRedemptionConsignee(String orderNo, String recieverName, String recieverPhoneNumber, String recieverAddress, String provinceID,
			String cityID, String countyID) {
		Map<String, Object> data = new HashMap<String, Object>(7);
		data.put("orderNo", orderNo);
		data.put("recieverName", recieverName);
		data.put("recieverPhoneNumber", recieverPhoneNumber);
		data.put("recieverAddress", recieverAddress);
		data.put("provinceID", provinceID);
		data.put("cityID", cityID);
		data.put("countyID", countyID);
		CommonResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "ModifyClerkRedemptionConsignee", CommonResult.class);
		return result;
	}

	/**
	 * status is put before orderNo, the reverse of the parameter order; HashMap ignores insertion
	 * order, so this has no effect.
	 */
	@Override
	public CommonResult modifyClerkRedemptionOrderStatus(String orderNo, String status) {
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("status", status);
		data.put("orderNo", orderNo);
		CommonResult result = RemoteObjectUtils.postEntityFromRemote(context, data, "ModifyClerkRedemptionOrderStatus", CommonResult.class);
		return result;
	}

}
