/*
 * Declares the product lookups the app performs: finding a product by bar code, listing
 * categories, sell points, best sellers, consumer tendencies and diseases, and fetching one detail
 * record by id for a category, a sell-point series or a disease. Each method returns a single
 * result bean. Only queryDiseaseList is paged, and its int argument is the page number to fetch.
 */
package com.belrozo.memberapp.product.service;

import com.belrozo.memberapp.product.beans.QueryConsumerTendencyResult;
import com.belrozo.memberapp.product.beans.QueryDiseaseListResult;
import com.belrozo.memberapp.product.beans.QueryProdListResult;
import com.belrozo.memberapp.product.beans.QueryProdPreferredResult;
import com.belrozo.memberapp.product.beans.QueryProductInfoResult;
import com.belrozo.memberapp.product.beans.QuerySellPointsListResult;
import com.belrozo.memberapp.product.beans.RetrieveDiseaseDetailResult;
import com.belrozo.memberapp.product.beans.RetrieveProdDetailResult;
import com.belrozo.memberapp.product.beans.RetrieveSellPointsDetailResult;

/**
 * The disease list screen calls these methods from BaseAsyncTask.doRequest, so an implementation
 * may block until the remote reply arrives. That screen also stores a fetched disease detail in
 * ProductModel before it opens the detail screen.
 */
public interface ProductService {
	/**
	 * 产品信息查询
	 */
	public QueryProductInfoResult queryProductInfo(String barCode);
	
	/**
	 * 品类查询
	 */
	public QueryProdListResult queryProdList();
	
	/**
	 * 品类详情查询
	 */
	RetrieveProdDetailResult retrieveProdDetail(String productId);

	/**
	 * 产品卖点分类查询
	 */
	public QuerySellPointsListResult querySellPointsList();

	/**
	 * 产品卖点详情查询
	 */
	public RetrieveSellPointsDetailResult retrieveSellPointsDetail(
			String productSeriesId);

	/**
	 * 爆品查询
	 */
	QueryProdPreferredResult queryProdPreferred();

	/**
	 * 消费倾向查询
	 */
	public QueryConsumerTendencyResult queryConsumerTendency();

	/**
	 * 疾病查询
	 */
	QueryDiseaseListResult queryDiseaseList(int num);
	
	/**
	 * 疾病详情查询
	 */
	RetrieveDiseaseDetailResult retrieveDiseaseDetail(String diseaseId);
}
