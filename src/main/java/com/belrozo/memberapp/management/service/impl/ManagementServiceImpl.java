/*
 * Runs each management query by putting its arguments into a parameter map and posting it through
 * RemoteObjectUtils.postEntityFromRemote, along with an operation name and the result class to
 * parse into. Every query except the trend chart sends a new request on each call and returns the
 * parsed result unchanged. The trend chart query keeps two results in the injected
 * ManagementModel, one for searchType "1" and one for any other value. It also records in its own
 * fields the "start|end" range that each result was fetched for. RoboGuice keeps one instance per
 * Context, so that cache lasts as long as the instance.
 */
package com.belrozo.memberapp.management.service.impl;

import android.content.Context;

import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.management.beans.ClerkMemberCareSummaryListResult;
import com.belrozo.memberapp.management.beans.QueryClerkRankingResult;
import com.belrozo.memberapp.management.beans.QueryStarClerkResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemAccrualDetailResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemAccrualSumListResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemAccrualSumResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemCareSumListResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemCareSumResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemRedemptionDetailResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemRedemptionListResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemRedemptionSumResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemSumListResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemSumResult;
import com.belrozo.memberapp.management.beans.QueryStoreProdAccrualSumResult;
import com.belrozo.memberapp.management.beans.QueryStoreTrendChartResult;
import com.belrozo.memberapp.management.model.ManagementModel;
import com.belrozo.memberapp.management.service.ManagementService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class ManagementServiceImpl implements ManagementService {
	/**
	 * Passed to every remote call and not used in any other way.
	 */
	@Inject
	private Context context;

	/**
	 * Holds the two cached trend chart results, and this class reads them back on later calls.
	 */
	@Inject
	private ManagementModel managementModel;

	/**
	 * Range key of the result last stored with setPointResult. It is null until the first fetch,
	 * so the first "1" query never matches it and always fetches.
	 */
	private String pointDateRange;

	/**
	 * Range key of the result last stored with setNewMemResult. It starts as null in the same way,
	 * so the first query of the other type always fetches.
	 */
	private String newMemDateRange;

	@Override
	public QueryStoreTrendChartResult queryStoreTrendChart(String searchType, String startDateTime, String endDateTime) {
		QueryStoreTrendChartResult rs;
		// Joining the times with "|" gives one string to compare. For example, start A and end B
		// give "A|B", and a null time becomes the text "null".
		String dateRange = startDateTime + "|" + endDateTime;
		String cachedRange;
		// Only the exact string "1" selects the point slot. Any other searchType, including null,
		// reads and writes the new-member slot.
		if ("1".equals(searchType)) {
			rs = managementModel.getPointResult();
			cachedRange = pointDateRange;
		} else {
			rs = managementModel.getNewMemResult();
			cachedRange = newMemDateRange;
		}
		// A cached result is reused only when its code is "00" and it was fetched for the same
		// start and end times. Anything else, or no cache yet, triggers a fresh request.
		if (rs == null || !"00".equals(rs.getCode()) || !dateRange.equals(cachedRange)) {
			// The cache key is the search type together with the start and end times.
			Map<String, Object> params = new HashMap<String, Object>(4);
			// The search type has to go in the request even though it only selects a slot, because
			// the remote call receives nothing but this map.
			params.put("searchType", searchType);
			params.put("startDateTime", startDateTime);
			params.put("endDateTime", endDateTime);
			// A fresh response replaces the cached one whatever its code. If its code is not "00",
			// the next call fails the check above and fetches again, so an error response is never
			// served twice from the cache.
			rs = RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStoreTrendChart",
					QueryStoreTrendChartResult.class);
			// The result and its range are written together. This keeps the next call's range
			// comparison describing what the slot actually holds; updating only one of them would
			// return data for the wrong period.
			if ("1".equals(searchType)) {
				managementModel.setPointResult(rs);
				pointDateRange = dateRange;
			} else {
				managementModel.setNewMemResult(rs);
				newMemDateRange = dateRange;
			}
		}
		return rs;
	}

	/**
	 * Sends a new request on every call and caches nothing. Empty or null filters are placed in
	 * the map as they are.
	 */
	@Override
	public QueryStoreMemAccrualDetailResult queryStoreMemAccrualDetail(String productName, String phoneNumber,
			String startDate, String endDate, String pageIndex) {
		Map<String, Object> params = new HashMap<String, Object>(6);
		params.put("productName", productName);
		params.put("phoneNumber", phoneNumber);
		// The parameter names differ from the request keys: startDate is sent as startDateTime and
		// endDate as endDateTime.
		params.put("startDateTime", startDate);
		params.put("endDateTime", endDate);
		params.put("pageIndex", pageIndex);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStoreMemAccrualDetail",
				QueryStoreMemAccrualDetailResult.class);
	}

	@Override
	public QueryStoreMemRedemptionDetailResult queryStoreMemRedemptionDetail(String productName, String phoneNumber,
			String startDate, String endDate, String pageIndex) {
		Map<String, Object> params = new HashMap<String, Object>(6);
		params.put("productName", productName);
		params.put("phoneNumber", phoneNumber);
		params.put("startDateTime", startDate);
		params.put("endDateTime", endDate);
		params.put("pageIndex", pageIndex);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStoreMemRedemptionDetail",
				QueryStoreMemRedemptionDetailResult.class);
	}

	/**
	 * Sends only the time range. Each call is a separate request whose result is not kept.
	 */
	@Override
	public QueryStoreMemAccrualSumResult queryStoreMemAccrualSum(String startDateTime, String endDateTime) {
		Map<String, Object> params = new HashMap<String, Object>(3);
		params.put("startDateTime", startDateTime);
		params.put("endDateTime", endDateTime);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStoreMemAccrualSum",
				QueryStoreMemAccrualSumResult.class);
	}

	/**
	 * Adds the store filter and page number to the time range. Moving to the next page means
	 * calling again with a new pageIndex, because no earlier page is stored.
	 */
	@Override
	public QueryStoreMemAccrualSumListResult queryStoreMemAccrualSumList(String startDateTime, String endDateTime,
			String storeNameOrNo, String pageIndex) {
		Map<String, Object> params = new HashMap<String, Object>(5);
		params.put("startDateTime", startDateTime);
		params.put("endDateTime", endDateTime);
		params.put("storeNameOrNo", storeNameOrNo);
		params.put("pageIndex", pageIndex);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStoreMemAccrualSumList",
				QueryStoreMemAccrualSumListResult.class);
	}

	@Override
	public QueryStoreMemRedemptionSumResult queryStoreMemRedemptionSum(String startDateTime, String endDateTime) {
		Map<String, Object> params = new HashMap<String, Object>(3);
		params.put("startDateTime", startDateTime);
		params.put("endDateTime", endDateTime);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStoreMemRedemptionSum",
				QueryStoreMemRedemptionSumResult.class);
	}

	@Override
	public QueryStoreMemRedemptionListResult queryStoreMemRedemptionList(String startDateTime, String endDateTime,
			String storeNameOrNo, String pageIndex) {
		Map<String, Object> params = new HashMap<String, Object>(5);
		params.put("startDateTime", startDateTime);
		params.put("endDateTime", endDateTime);
		params.put("storeNameOrNo", storeNameOrNo);
		params.put("pageIndex", pageIndex);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStoreMemRedemptionList",
				QueryStoreMemRedemptionListResult.class);
	}

	/**
	 * type is sent as given, next to the time range.
	 */
	@Override
	public QueryStoreProdAccrualSumResult queryStoreProdAccrualSum(String type, String startDateTime,
			String endDateTime) {
		Map<String, Object> params = new HashMap<String, Object>(4);
		params.put("type", type);
		params.put("startDateTime", startDateTime);
		params.put("endDateTime", endDateTime);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStoreProdAccrualSum",
				QueryStoreProdAccrualSumResult.class);
	}

	@Override
	public QueryStoreMemSumResult queryStoreMemSum(String startDateTime, String endDateTime) {
		Map<String, Object> params = new HashMap<String, Object>(3);
		params.put("startDateTime", startDateTime);
		params.put("endDateTime", endDateTime);
		// The request carries just the two times and returns a new result each time.
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStoreMemSum", QueryStoreMemSumResult.class);
	}

	/**
	 * This request has the same shape as the accrual and redemption store lists, with the filter
	 * under the key storeNameOrNo.
	 */
	@Override
	public QueryStoreMemSumListResult queryStoreMemSumList(String startDateTime, String endDateTime,
			String storeNameOrNo, String pageIndex) {
		Map<String, Object> params = new HashMap<String, Object>(5);
		params.put("startDateTime", startDateTime);
		params.put("endDateTime", endDateTime);
		params.put("storeNameOrNo", storeNameOrNo);
		params.put("pageIndex", pageIndex);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStoreMemSumList",
				QueryStoreMemSumListResult.class);
	}

	@Override
	public QueryStoreMemCareSumResult queryStoreMemCareSum(String startDateTime, String endDateTime) {
		Map<String, Object> params = new HashMap<String, Object>(3);
		params.put("startDateTime", startDateTime);
		params.put("endDateTime", endDateTime);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStoreMemCareSum",
				QueryStoreMemCareSumResult.class);
	}

	/**
	 * The request carries only the time range and is sent again on every call.
	 */
	@Override
	public ClerkMemberCareSummaryListResult clerkMemberCareSummaryList(String startDateTime, String endDateTime) {
		Map<String, Object> params = new HashMap<String, Object>(3);
		params.put("startDateTime", startDateTime);
		params.put("endDateTime", endDateTime);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "ClerkMemberCareSummaryList",
				ClerkMemberCareSummaryListResult.class);
	}

	@Override
	public QueryStoreMemCareSumListResult queryStoreMemCareSumList(String startDateTime, String endDateTime,
			String storeNameOrNo, String pageIndex) {
		Map<String, Object> params = new HashMap<String, Object>(5);
		params.put("startDateTime", startDateTime);
		params.put("endDateTime", endDateTime);
		// This request sends the store filter under the key storeNoOrName, not storeNameOrNo as
		// the other store list queries do. Renaming the key changes what the remote side receives.
		params.put("storeNoOrName", storeNameOrNo);
		params.put("pageIndex", pageIndex);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStoreMemCareSumList",
				QueryStoreMemCareSumListResult.class);
	}

	/**
	 * rankingType goes out unchanged next to the time range. Asking for a different ranking type
	 * means a new request, because nothing is cached.
	 */
	@Override
	public QueryClerkRankingResult queryClerkRanking(String startDateTime, String endDateTime, String rankingType) {
		Map<String, Object> params = new HashMap<String, Object>(4);
		params.put("startDateTime", startDateTime);
		params.put("endDateTime", endDateTime);
		params.put("rankingType", rankingType);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryClerkRanking",
				QueryClerkRankingResult.class);
	}

	/**
	 * This request carries only the time range and returns the parsed result directly.
	 */
	@Override
	public QueryStarClerkResult queryStarClerk(String startDateTime, String endDateTime) {
		Map<String, Object> params = new HashMap<String, Object>(3);
		params.put("startDateTime", startDateTime);
		params.put("endDateTime", endDateTime);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryStarClerk", QueryStarClerkResult.class);
	}
}
