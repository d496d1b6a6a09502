/*
 * Declares the store-management queries: a trend chart, member accrual and redemption details and
 * totals, member counts, member care totals and clerk rankings. Each method takes its filters as
 * plain strings and returns one result bean. Every method takes a time range. The list and detail
 * methods add a page index, and some methods add a store, product, phone or type filter.
 */
package com.belrozo.memberapp.management.service;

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

public interface ManagementService {

	/**
	 * searchType picks the series. The implementation keeps a separate cached result for "1" and
	 * for every other value, and each cached result is tied to the time range it was fetched for.
	 */
	public QueryStoreTrendChartResult queryStoreTrendChart(String searchType, String startDateTime, String endDateTime);

	/**
	 * startDate and endDate go out under the keys startDateTime and endDateTime. pageIndex stays a
	 * string and is passed on without conversion.
	 */
	public QueryStoreMemAccrualDetailResult queryStoreMemAccrualDetail(String productName, String phoneNumber, String startDate, String endDate, String pageIndex);

	public QueryStoreMemRedemptionDetailResult queryStoreMemRedemptionDetail(String productName, String phoneNumber, String startDate, String endDate, String pageIndex);

	public QueryStoreMemAccrualSumResult queryStoreMemAccrualSum(String startDateTime, String endDateTime);

	/**
	 * storeNameOrNo narrows the rows to matching stores, and pageIndex picks the page. The other
	 * store list methods take the same pair.
	 */
	public QueryStoreMemAccrualSumListResult queryStoreMemAccrualSumList(String startDateTime, String endDateTime, String storeNameOrNo, String pageIndex);

	public QueryStoreMemRedemptionSumResult queryStoreMemRedemptionSum(String startDateTime, String endDateTime);

	public QueryStoreMemRedemptionListResult queryStoreMemRedemptionList(String startDateTime, String endDateTime, String storeNameOrNo, String pageIndex);

	/**
	 * type is sent as it is, under the key "type", and its value is not checked on this side.
	 */
	public QueryStoreProdAccrualSumResult queryStoreProdAccrualSum(String type, String startDateTime, String endDateTime);

	public QueryStoreMemSumResult queryStoreMemSum(String startDateTime, String endDateTime);

	public QueryStoreMemSumListResult queryStoreMemSumList(String startDateTime, String endDateTime, String storeNameOrNo, String pageIndex);

	public QueryStoreMemCareSumResult queryStoreMemCareSum(String startDateTime, String endDateTime);

	public ClerkMemberCareSummaryListResult clerkMemberCareSummaryList(String startDateTime, String endDateTime);

	public QueryStoreMemCareSumListResult queryStoreMemCareSumList(String startDateTime, String endDateTime, String storeNameOrNo, String pageIndex);

	/**
	 * rankingType is forwarded unchanged and its value is not validated here.
	 */
	public QueryClerkRankingResult queryClerkRanking(String startDateTime, String endDateTime, String rankingType);

	public QueryStarClerkResult queryStarClerk(String startDateTime, String endDateTime);
}
