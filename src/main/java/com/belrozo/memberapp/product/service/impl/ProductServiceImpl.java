/*
 * Implements each product query by packing its arguments into a map and posting it through
 * RemoteObjectUtils.postEntityFromRemote. Each call passes an operation name and the result class
 * that the reply is turned into, and the method returns what that call gives. The four methods
 * without arguments pass null instead of a map. The injected Android context is handed to every
 * call. No other state is kept, so the methods can be called in any order.
 */
package com.belrozo.memberapp.product.service.impl;

import android.content.Context;

import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.product.beans.QueryConsumerTendencyResult;
import com.belrozo.memberapp.product.beans.QueryDiseaseListResult;
import com.belrozo.memberapp.product.beans.QueryProdListResult;
import com.belrozo.memberapp.product.beans.QueryProdPreferredResult;
import com.belrozo.memberapp.product.beans.QueryProductInfoResult;
import com.belrozo.memberapp.product.beans.QuerySellPointsListResult;
import com.belrozo.memberapp.product.beans.RetrieveDiseaseDetailResult;
import com.belrozo.memberapp.product.beans.RetrieveProdDetailResult;
import com.belrozo.memberapp.product.beans.RetrieveSellPointsDetailResult;
import com.belrozo.memberapp.product.service.ProductService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public class ProductServiceImpl implements ProductService {

	/**
	 * Set by Guice field injection, so instances must come from the injector rather than from new
	 * if the remote calls are to receive a context.
	 */
	@Inject
	private Context context;

	@Override
	public QueryProductInfoResult queryProductInfo(String barCode) {
		// A capacity of 2 is enough for the single parameter each request puts in.
		Map<String,Object> data = new HashMap<String, Object>(2);
		data.put("barCode", barCode);
		// The operation name picks the remote action, and the class argument tells the utility
		// which bean type to build from the reply. The result is returned unchanged.
		QueryProductInfoResult queryProductInfoResult = RemoteObjectUtils.postEntityFromRemote(this.context, data, "QueryProductInfo", QueryProductInfoResult.class);
		return queryProductInfoResult;
	}

	@Override
	public QueryProdListResult queryProdList() {
		// This query takes no parameters, so null is passed in place of a data map.
		QueryProdListResult queryProdListResult = RemoteObjectUtils.postEntityFromRemote(this.context, null, "QueryProdList", QueryProdListResult.class);
		return queryProdListResult;
	}

	@Override
	public RetrieveProdDetailResult retrieveProdDetail(String productId) {
		Map<String,Object> data = new HashMap<String, Object>(2);
		// The id is sent as given, under the key productId.
		data.put("productId", productId);
		RetrieveProdDetailResult retrieveProdDetailResult = RemoteObjectUtils.postEntityFromRemote(this.context, data, "RetrieveProdDetail", RetrieveProdDetailResult.class);
		return retrieveProdDetailResult;
	}

	@Override
	public QuerySellPointsListResult querySellPointsList() {
		QuerySellPointsListResult querySellPointsListResult = RemoteObjectUtils.postEntityFromRemote(this.context, null, "QuerySellPointsList", QuerySellPointsListResult.class);
		return querySellPointsListResult;
	}

	@Override
	public RetrieveSellPointsDetailResult retrieveSellPointsDetail(
			String productSeriesId) {
		Map<String,Object> data = new HashMap<String, Object>(2);
		// The series id goes under productSeriesId, which is the only key this request carries.
		data.put("productSeriesId", productSeriesId);
		RetrieveSellPointsDetailResult retrieveSellPointsDetailResult = RemoteObjectUtils.postEntityFromRemote(this.context, data, "RetrieveSellPointsDetail", RetrieveSellPointsDetailResult.class);
		return retrieveSellPointsDetailResult;
	}

	@Override
	public QueryProdPreferredResult queryProdPreferred() {
		// Like the other argument-free queries, this one sends no data map.
		QueryProdPreferredResult queryProdPreferredResult = RemoteObjectUtils.postEntityFromRemote(this.context, null, "QueryProdPreferred", QueryProdPreferredResult.class);
		return queryProdPreferredResult;
	}

	@Override
	public QueryConsumerTendencyResult queryConsumerTendency() {
		QueryConsumerTendencyResult queryConsumerTendencyResult = RemoteObjectUtils.postEntityFromRemote(this.context, null, "QueryConsumerTendency", QueryConsumerTendencyResult.class);
		return queryConsumerTendencyResult;
	}

	@Override
	public QueryDiseaseListResult queryDiseaseList(int num) {
		Map<String,Object> data = new HashMap<String, Object>(2);
		// The int page number is sent as its decimal text under pageIndex, so num 3 becomes "3".
		// The disease list screen passes 1 for a fresh load and the next page number when paging.
		data.put("pageIndex", String.valueOf(num));
		QueryDiseaseListResult queryDiseaseListResult = RemoteObjectUtils.postEntityFromRemote(this.context, data, "QueryDiseaseList", QueryDiseaseListResult.class);
		return queryDiseaseListResult;
	}

	@Override
	public RetrieveDiseaseDetailResult retrieveDiseaseDetail(String diseaseId) {
		Map<String,Object> data = new HashMap<String, Object>(2);
		// Called with the id taken from the tapped row's tag on the disease list screen.
		data.put("diseaseId", diseaseId);
		RetrieveDiseaseDetailResult retrieveDiseaseDetailResult = RemoteObjectUtils.postEntityFromRemote(this.context, data, "RetrieveDiseaseDetail", RetrieveDiseaseDetailResult.class);
		return retrieveDiseaseDetailResult;
	}
}
