package com.belrozo.memberapp.saleperformance.service;

import com.belrozo.memberapp.saleperformance.beans.GetProductSubCategoriesResult;
import com.belrozo.memberapp.saleperformance.beans.GetProductsBySubCategoryResult;
import com.belrozo.memberapp.saleperformance.beans.QueryAccrualProductListResult;
import com.belrozo.memberapp.saleperformance.beans.QueryProductCategoriesResult;
import com.belrozo.memberapp.saleperformance.beans.QueryProductInfoResult;
import com.belrozo.memberapp.saleperformance.beans.QuerySalesPerformanceResult;
import com.belrozo.memberapp.saleperformance.beans.QuerySalesPerformanceSummaryResult;
import com.belrozo.memberapp.saleperformance.beans.SubmitSalesPerformanceResult;

/**
 * Every argument is passed as a string, and dates must use yyyy-MM-dd. Implementations return the
 * remote result object, which may carry an error code instead of data.
 */
public interface SalePerformanceService {

	/**
	 * 查询产品列表
	 * @param phoneNumber 用户手机号码
	 * @param storeNo 门店编号
	 * @param dateYMD 日期（年月日）
	 */
	QueryAccrualProductListResult queryAccrualProductList(String phoneNumber,String storeNo,String dateYMD);

	/**
	 * 根据产品条码查询产品详情信息
	 * @param barCode
	 */
	QueryProductInfoResult queryProductInfo(String barCode);

	/**
	 * 用户业绩提交接口
	 * @param phoneNumber 用户手机号码
	 * @param storeNo 门店号
	 * @param submitDate 提交日期(yyyy-MM-dd格式)
	 * @param jsonStr 产品详情列表（json格式字符串）
	 */
	SubmitSalesPerformanceResult submitSalesPerformance(String phoneNumber,
			String storeNo, String submitDate, String jsonStr);

	/**
	 * 门店业绩查询 
	 * @param phoneNumber 用户手机号码
	 * @param dateFirst 起始日期（格式yyyy-MM-dd）
	 * @param dateEnd 结束日期（格式yyyy-MM-dd）
	 * @param pageIndex 页码（默认为1）
	 */
	QuerySalesPerformanceResult querySalesPerformance(String phoneNumber,
			String dateFirst, String dateEnd, String pageIndex);

	/**
	 * 全门店业绩查询
	 * @param phoneNumber 用户手机号码
	 * @param dateFirst 起始日期（格式yyyy-MM-dd）
	 * @param dateEnd 截至日期（格式yyyy-MM-dd）
	 * @param storeNo 门店编号
	 * @param storeName 门店名称关键字
	 * @param pageIndex 页码（默认为1）
	 */
	QuerySalesPerformanceSummaryResult querySalesPerformanceSummary(
			String phoneNumber, String dateFirst, String dateEnd,
			String storeNo,String storeName,String pageIndex);

	/**
	 * 产品分类列表查询
	 */
	QueryProductCategoriesResult queryProductCategories();

	/**
	 * 产品小类查询
	 * @param productCategoryId
	 */
	GetProductSubCategoriesResult getProductSubCategories(
			String productCategoryId);

	/**
	 * 获取小类下产品列表
	 * @param productCategoryId
	 * @param productSubCategoryId
	 */
	GetProductsBySubCategoryResult getProductsBySubCategory(
			String productCategoryId, String productSubCategoryId);

}
