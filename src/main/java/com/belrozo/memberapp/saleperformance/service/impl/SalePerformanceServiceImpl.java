/*
 * Implements the sales-performance service as thin wrappers over remote ESB calls that all follow
 * one sequence: authenticate the app as "nfapp" with the configured secret, take the access_token
 * out of the authentication reply, put it with the method's arguments into a parameter map, and
 * let RemoteObjectUtils send that map to an "nfappApi/..." path and map the reply onto the given
 * result class. Each call authenticates afresh, and the shown code keeps no token between calls.
 * Submission and both sub-category lookups use postESBEntityFromRemote, and the other four use
 * getESBEntityFromRemote.
 */
package com.belrozo.memberapp.saleperformance.service.impl;

import com.belrozo.memberapp.common.beans.ESBCommonResult;
import com.belrozo.memberapp.common.config.AppConfig;
import com.belrozo.memberapp.common.exceptions.ESBResultException;
import com.belrozo.memberapp.common.service.impl.BaseESBServiceImpl;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.saleperformance.beans.GetProductSubCategoriesResult;
import com.belrozo.memberapp.saleperformance.beans.GetProductsBySubCategoryResult;
import com.belrozo.memberapp.saleperformance.beans.QueryAccrualProductListResult;
import com.belrozo.memberapp.saleperformance.beans.QueryProductCategoriesResult;
import com.belrozo.memberapp.saleperformance.beans.QueryProductInfoResult;
import com.belrozo.memberapp.saleperformance.beans.QuerySalesPerformanceResult;
import com.belrozo.memberapp.saleperformance.beans.QuerySalesPerformanceSummaryResult;
import com.belrozo.memberapp.saleperformance.beans.SubmitSalesPerformanceResult;
import com.belrozo.memberapp.saleperformance.service.SalePerformanceService;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends BaseESBServiceImpl for appAuthenticate, the one inherited method these calls use.
 */
public class SalePerformanceServiceImpl extends BaseESBServiceImpl implements SalePerformanceService {

	/**
	 * Fetches the product list for a phone number, store and day; the other methods repeat its
	 * authenticate-then-call steps with different parameters and paths.
	 */
	@Override
	public QueryAccrualProductListResult queryAccrualProductList(String phoneNumber, String storeNo, String dateYMD) {
		ESBCommonResult appAuthenticateResult = null;
		try {
		    // Only ESBResultException is caught here, so any other exception from authentication
		    // leaves the method unhandled.
		    appAuthenticateResult = this.appAuthenticate("nfapp", AppConfig.getAppSecret());
		}catch (ESBResultException e){
		    // With no result object in the exception there is no error code to report, so the
		    // caller gets null instead of a result and must check for it.
		    if (e == null || e.getResult() == null){
		        return null;
            }

		    // Wraps the failure in an otherwise empty result that carries just the error code and
		    // message, letting callers treat authentication errors like remote ones.
		    QueryAccrualProductListResult tmp = new QueryAccrualProductListResult();
		    tmp.setErrorCode(e.getResult().getErrorCode());
		    tmp.setErrorMessage(e.getResult().getErrorMessage());

		    return tmp;
        }
        // Reads the token from the authentication reply; a value that is not a String makes the
        // cast throw ClassCastException.
        String access_token = (String)appAuthenticateResult.getReturnObject().get("access_token");

		// Four entries: the token plus the three arguments, each stored under its own parameter
		// name.
		Map<String, Object> data = new HashMap<String, Object>(4);
		data.put("access_token", access_token);
		data.put("phoneNumber", phoneNumber);
		data.put("storeNo", storeNo);
		data.put("dateYMD", dateYMD);
		// GET call; whatever RemoteObjectUtils returns, including null, is passed straight back.
		QueryAccrualProductListResult result = RemoteObjectUtils.getESBEntityFromRemote(data, "nfappApi/queryAccrualProductList", QueryAccrualProductListResult.class);
		return result;
	}

	/**
	 * Looks up one product by its bar code, the only argument sent along with the token.
	 */
	@Override
	public QueryProductInfoResult queryProductInfo(String barCode) {
		ESBCommonResult appAuthenticateResult = null;
		try {
		    appAuthenticateResult = this.appAuthenticate("nfapp", AppConfig.getAppSecret());
		}catch (ESBResultException e){
            if (e == null || e.getResult() == null){
                return null;
            }

            QueryProductInfoResult tmp = new QueryProductInfoResult();
            tmp.setErrorCode(e.getResult().getErrorCode());
            tmp.setErrorMessage(e.getResult().getErrorMessage());

            return tmp;
        }
        String access_token = (String)appAuthenticateResult.getReturnObject().get("access_token");

		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("access_token", access_token);
		data.put("barCode", barCode);
		QueryProductInfoResult result = RemoteObjectUtils.getESBEntityFromRemote(data, "nfappApi/queryProductInfo", QueryProductInfoResult.class);
		return result;
	}

	/**
	 * Submits the day's sales; jsonStr travels as one string entry and is not parsed here, so the
	 * caller builds its content.
	 */
	@Override
	public SubmitSalesPerformanceResult submitSalesPerformance(String phoneNumber, String storeNo, String submitDate,
			String jsonStr) {
		ESBCommonResult appAuthenticateResult = null;
		try {
		    appAuthenticateResult = this.appAuthenticate("nfapp", AppConfig.getAppSecret());
		}catch (ESBResultException e){
	            if (e == null || e.getResult() == null){
	                return null;
	            }
	
	            SubmitSalesPerformanceResult tmp = new SubmitSalesPerformanceResult();
	            tmp.setErrorCode(e.getResult().getErrorCode());
	            tmp.setErrorMessage(e.getResult().getErrorMessage());
	
	            return tmp;
        }
        String access_token = (String)appAuthenticateResult.getReturnObject().get("access_token");

		// Entries mirror the method parameters one to one; a null argument is stored as a null
		// value, since HashMap accepts null values.
		Map<String, Object> data = new HashMap<String, Object>(6);
		data.put("access_token", access_token);
		data.put("phoneNumber", phoneNumber);
		data.put("storeNo", storeNo);
		data.put("submitDate", submitDate);
		data.put("jsonStr", jsonStr);
		// Uses POST, unlike the list and query methods, for the submission.
		SubmitSalesPerformanceResult result = RemoteObjectUtils.postESBEntityFromRemote(data, "nfappApi/submitSalesPerformance", SubmitSalesPerformanceResult.class);
		return result;
	}

	/**
	 * Paged store performance query: pageIndex stays a string and is sent as given, with no
	 * default filled in here.
	 */
	@Override
	public QuerySalesPerformanceResult querySalesPerformance(String phoneNumber, String dateFirst, String dateEnd,
			String pageIndex) {
		ESBCommonResult appAuthenticateResult = null;
		try {
		    appAuthenticateResult = this.appAuthenticate("nfapp", AppConfig.getAppSecret());
		}catch (ESBResultException e){
		            if (e == null || e.getResult() == null){
		                return null;
		            }
		
		            QuerySalesPerformanceResult tmp = new QuerySalesPerformanceResult();
		            tmp.setErrorCode(e.getResult().getErrorCode());
		            tmp.setErrorMessage(e.getResult().getErrorMessage());
		
		            return tmp;
		        }
		        // Same token extraction as the other methods; a reply without a returnObject fails
		        // here with NullPointerException before any remote call.
		        String access_token = (String)appAuthenticateResult.getReturnObject().get("access_token");
		Map<String, Object> data = new HashMap<String, Object>(5);
		data.put("access_token", access_token);
		data.put("phoneNumber", phoneNumber);
		data.put("dateFirst", dateFirst);
		data.put("dateEnd", dateEnd);
		data.put("pageIndex", pageIndex);
		QuerySalesPerformanceResult result = RemoteObjectUtils.getESBEntityFromRemote(data, "nfappApi/querySalesPerformance", QuerySalesPerformanceResult.class);
		return result;
	}

	/**
	 * Same as querySalesPerformance but also filters by store number and store-name keyword, so
	 * the map holds seven entries.
	 */
	@Override
	public QuerySalesPerformanceSummaryResult querySalesPerformanceSummary(String phoneNumber, String dateFirst, String dateEnd, String storeNo, String storeName, String pageIndex) {
		ESBCommonResult appAuthenticateResult = null;
		try {
		    appAuthenticateResult = this.appAuthenticate("nfapp", AppConfig.getAppSecret());
		}catch (ESBResultException e){
				    if (e == null || e.getResult() == null){
				        return null;
				    }
				
				    QuerySalesPerformanceSummaryResult tmp = new QuerySalesPerformanceSummaryResult();
				    tmp.setErrorCode(e.getResult().getErrorCode());
				    tmp.setErrorMessage(e.getResult().getErrorMessage());
				
				    return tmp;
		}
        String access_token = (String)appAuthenticateResult.getReturnObject().get("access_token");
		Map<String, Object> data = new HashMap<String, Object>(7);
		data.put("access_token", access_token);
		data.put("phoneNumber", phoneNumber);
		data.put("dateFirst", dateFirst);
		data.put("dateEnd", dateEnd);
		data.put("storeNo", storeNo);
		data.put("storeName", storeName);
		data.put("pageIndex", pageIndex);
		QuerySalesPerformanceSummaryResult result = RemoteObjectUtils.getESBEntityFromRemote(data, "nfappApi/querySalesPerformanceSummary", QuerySalesPerformanceSummaryResult.class);
		return result;
	}

	/**
	 * Takes no arguments, so the request map carries the token alone.
	 */
	@Override
	public QueryProductCategoriesResult queryProductCategories() {
		ESBCommonResult appAuthenticateResult = null;
		try {
		    appAuthenticateResult = this.appAuthenticate("nfapp", AppConfig.getAppSecret());
		}catch (ESBResultException e){
			if (e == null || e.getResult() == null){
			    return null;
			}
				
			// An error result keeps every other field at its default, so a caller must read the
			// error code before the category data.
			QueryProductCategoriesResult tmp = new QueryProductCategoriesResult();
			tmp.setErrorCode(e.getResult().getErrorCode());
			tmp.setErrorMessage(e.getResult().getErrorMessage());
				
			return tmp;
		}
        String access_token = (String)appAuthenticateResult.getReturnObject().get("access_token");
		
		Map<String, Object> data = new HashMap<String, Object>(1);
		data.put("access_token", access_token);
		QueryProductCategoriesResult result = RemoteObjectUtils.getESBEntityFromRemote(data, "nfappApi/queryProductCategories", QueryProductCategoriesResult.class);
		return result;
	}

	/**
	 * Sub-categories for one category id, fetched by POST.
	 */
	@Override
	public GetProductSubCategoriesResult getProductSubCategories(String productCategoryId) {
		ESBCommonResult appAuthenticateResult = null;
		try {
		    appAuthenticateResult = this.appAuthenticate("nfapp", AppConfig.getAppSecret());
		}catch (ESBResultException e){
            if (e == null || e.getResult() == null){
                return null;
            }

            GetProductSubCategoriesResult tmp = new GetProductSubCategoriesResult();
            tmp.setErrorCode(e.getResult().getErrorCode());
            tmp.setErrorMessage(e.getResult().getErrorMessage());

            return tmp;
        }
        String access_token = (String)appAuthenticateResult.getReturnObject().get("access_token");
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("access_token", access_token);
		data.put("productCategoryId", productCategoryId);
		// Shares the POST helper with submitSalesPerformance and maps the reply onto
		// GetProductSubCategoriesResult.
		GetProductSubCategoriesResult result = RemoteObjectUtils.postESBEntityFromRemote(data, "nfappApi/getProductSubCategories", GetProductSubCategoriesResult.class);
		return result;
	}

	/**
	 * Products under a category and sub-category pair; both ids are sent, also by POST.
	 */
	@Override
	public GetProductsBySubCategoryResult getProductsBySubCategory(String productCategoryId, String productSubCategoryId) {
		ESBCommonResult appAuthenticateResult = null;
		try {
		    appAuthenticateResult = this.appAuthenticate("nfapp", AppConfig.getAppSecret());
		}catch (ESBResultException e){
                    if (e == null || e.getResult() == null){
                        return null;
                    }

                    GetProductsBySubCategoryResult tmp = new GetProductsBySubCategoryResult();
                    tmp.setErrorCode(e.getResult().getErrorCode());
                    tmp.setErrorMessage(e.getResult().getErrorMessage());

                    return tmp;
        }
        String access_token = (String)appAuthenticateResult.getReturnObject().get("access_token");

		Map<String, Object> data = new HashMap<String, Object>(3);
		data.put("access_token", access_token);
		data.put("productCategoryId", productCategoryId);
		data.put("productSubCategoryId", productSubCategoryId);
		// The path and the result class travel together; the helper maps the reply onto
		// GetProductsBySubCategoryResult.
		GetProductsBySubCategoryResult result = RemoteObjectUtils.postESBEntityFromRemote(data, "nfappApi/getProductsBySubCategory", GetProductsBySubCategoryResult.class);
		return result;
	}

}
