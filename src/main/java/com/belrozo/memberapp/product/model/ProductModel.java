/*
 * Shared holder for the product screens. It keeps two ten-entry icon arrays for product series and
 * the latest result of each product query, plus the name of the selected product. Each result
 * field starts null and changes only through its setter, and each getter returns whatever was last
 * stored. There is no fetching, expiry or validation here. As a Guice singleton, the stored
 * results are shared by every object injected with it, and they outlive any single screen until
 * overwritten.
 */
package com.belrozo.memberapp.product.model;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.product.beans.QueryConsumerTendencyResult;
import com.belrozo.memberapp.product.beans.QueryDiseaseListResult;
import com.belrozo.memberapp.product.beans.QueryProdListResult;
import com.belrozo.memberapp.product.beans.QueryProdPreferredResult;
import com.belrozo.memberapp.product.beans.QuerySellPointsListResult;
import com.belrozo.memberapp.product.beans.RetrieveDiseaseDetailResult;
import com.belrozo.memberapp.product.beans.RetrieveProdDetailResult;
import com.google.inject.Singleton;

@Singleton
public class ProductModel {
	
	/**
	 * Entry _1 sits at index 0 through _10 at index 9, matching itemDarkIcon position for
	 * position. Valid indexes run from 0 to 9, and 10 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] itemLightIcon = { //亮色
		R.drawable.icon_prod_series_light_1,
		R.drawable.icon_prod_series_light_2,
		R.drawable.icon_prod_series_light_3,
		R.drawable.icon_prod_series_light_4,
		R.drawable.icon_prod_series_light_5,
		R.drawable.icon_prod_series_light_6,
		R.drawable.icon_prod_series_light_7,
		R.drawable.icon_prod_series_light_8,
		R.drawable.icon_prod_series_light_9,
		R.drawable.icon_prod_series_light_10
	};
	
	/**
	 * Static, so it can be read without the injected instance. It has the same length and ordering
	 * as itemLightIcon, so one index picks the dark or light form of the same series.
	 */
	public static final int[] itemDarkIcon = { //暗色
		R.drawable.icon_prod_series_dark_1,
		R.drawable.icon_prod_series_dark_2,
		R.drawable.icon_prod_series_dark_3,
		R.drawable.icon_prod_series_dark_4,
		R.drawable.icon_prod_series_dark_5,
		R.drawable.icon_prod_series_dark_6,
		R.drawable.icon_prod_series_dark_7,
		R.drawable.icon_prod_series_dark_8,
		R.drawable.icon_prod_series_dark_9,
		R.drawable.icon_prod_series_dark_10
	};
	
	/** 查询疾病列表 */
	private QueryDiseaseListResult queryDiseaseListResult;
	/** 查询产品列表 */
	private QueryProdListResult queryProdListResult;
	/** 疾病营养品详情 */
	private RetrieveDiseaseDetailResult retrieveDiseaseDetailResult;
	/** 目标客户群倾向 */
	private QueryConsumerTendencyResult queryConsumerTendencyResult;
	/** 最受新客户偏好的品类 */
	private QueryProdPreferredResult queryProdPreferredResult;
	/** 产品卖点分类 */
	private QuerySellPointsListResult querySellPointsListResult;
	/** 选择产品的产品名 */
	private String selectedProductName;
	/** 产品详情 */
	private RetrieveProdDetailResult retrieveProdDetailResult;
	
	
	/**
	 * Each getter returns null until the matching setter has stored a result.
	 */
	public QueryDiseaseListResult getQueryDiseaseListResult() {
		return queryDiseaseListResult;
	}
	public void setQueryDiseaseListResult(
			QueryDiseaseListResult queryDiseaseListResult) {
		this.queryDiseaseListResult = queryDiseaseListResult;
	}
	public QueryProdListResult getQueryProdListResult() {
		return queryProdListResult;
	}
	public void setQueryProdListResult(QueryProdListResult queryProdListResult) {
		this.queryProdListResult = queryProdListResult;
	}
	public RetrieveDiseaseDetailResult getRetrieveDiseaseDetailResult() {
		return retrieveDiseaseDetailResult;
	}
	public void setRetrieveDiseaseDetailResult(
			RetrieveDiseaseDetailResult retrieveDiseaseDetailResult) {
		this.retrieveDiseaseDetailResult = retrieveDiseaseDetailResult;
	}
	public QueryConsumerTendencyResult getQueryConsumerTendencyResult() {
		return queryConsumerTendencyResult;
	}
	public void setQueryConsumerTendencyResult(
			QueryConsumerTendencyResult queryConsumerTendencyResult) {
		this.queryConsumerTendencyResult = queryConsumerTendencyResult;
	}
	public QueryProdPreferredResult getQueryProdPreferredResult() {
		return queryProdPreferredResult;
	}
	public void setQueryProdPreferredResult(
			QueryProdPreferredResult queryProdPreferredResult) {
		this.queryProdPreferredResult = queryProdPreferredResult;
	}
	public QuerySellPointsListResult getQuerySellPointsListResult() {
		return querySellPointsListResult;
	}
	public void setQuerySellPointsListResult(
			QuerySellPointsListResult querySellPointsListResult) {
		this.querySellPointsListResult = querySellPointsListResult;
	}
	/**
	 * The selected name is stored on its own, and nothing here keeps it consistent with
	 * retrieveProdDetailResult; both must be set by the caller.
	 */
	public String getSelectedProductName() {
		return selectedProductName;
	}
	public void setSelectedProductName(String selectedProductName) {
		this.selectedProductName = selectedProductName;
	}
	public RetrieveProdDetailResult getRetrieveProdDetailResult() {
		return retrieveProdDetailResult;
	}
	/**
	 * The new detail replaces the previous one outright; no earlier result is kept.
	 */
	public void setRetrieveProdDetailResult(
			RetrieveProdDetailResult retrieveProdDetailResult) {
		this.retrieveProdDetailResult = retrieveProdDetailResult;
	}
}
