/*
 * Implements the product service by calling the ESB gateway in two steps per request. Each method
 * first gets an application-level token through the inherited appAuthenticate, using the fixed app
 * id "nfapp" and the configured secret. It then puts that token and its own arguments into a map
 * and sends the map to an "nfappApi/..." endpoint through RemoteObjectUtils. The two queries use
 * getESBEntityFromRemote and the submit uses postESBEntityFromRemote. An authentication failure is
 * returned as a result object carrying the ESB error code and message rather than thrown.
 */
package com.belrozo.memberapp.neproduct.view.service.impl;

import com.belrozo.memberapp.common.beans.ESBCommonResult;
import com.belrozo.memberapp.common.config.AppConfig;
import com.belrozo.memberapp.common.exceptions.ESBResultException;
import com.belrozo.memberapp.common.service.impl.BaseESBServiceImpl;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.neproduct.view.beans.QueryNEProductsResult;
import com.belrozo.memberapp.neproduct.view.beans.QueryStoreNEProductsResult;
import com.belrozo.memberapp.neproduct.view.beans.SubmitStoreNEProductsResult;
import com.belrozo.memberapp.neproduct.view.service.NEProductService;

import java.util.HashMap;
import java.util.Map;

/**
 * appAuthenticate comes from BaseESBServiceImpl. The three methods share no state, so each call
 * authenticates again.
 */
public class NEProductServiceImpl extends BaseESBServiceImpl implements NEProductService {

    /**
     * 获取销售设置信息
     */
    @Override
    public QueryStoreNEProductsResult queryStoreNEProducts(String storeNo){
        // 获取应用级access_token
        ESBCommonResult appAuthenticateResult = null;
        try{
            appAuthenticateResult = appAuthenticate("nfapp", AppConfig.getAppSecret());
        } catch(ESBResultException esbre){
            // A failed authentication returns a result with only errorCode and errorMessage set,
            // so callers must check those before reading data. If the exception carries no result,
            // the method returns null instead.
            if(esbre!=null && esbre.getResult()!=null){
                QueryStoreNEProductsResult result = new QueryStoreNEProductsResult();
                result.setErrorCode(esbre.getResult().getErrorCode());
                result.setErrorMessage(esbre.getResult().getErrorMessage());
                return result;
            }else{
                return null;
            }
        }
        // This line runs only after authentication succeeded, because every catch branch returns.
        // The token is read from the return map under "access_token" and cast to String.
        String access_token = (String) appAuthenticateResult.getReturnObject().get("access_token");

        Map<String, Object> data = new HashMap<String, Object>(5);
        data.put("access_token", access_token);
        data.put("storeNo", storeNo);

        // 远程调用获取数据
        QueryStoreNEProductsResult result = RemoteObjectUtils.getESBEntityFromRemote(data, "nfappApi/queryStoreNEProducts", QueryStoreNEProductsResult.class);

        return result;
    }

    /**
     * 启用/停用销售设置信息
     */
    @Override
    public SubmitStoreNEProductsResult submitStoreNEProducts(String phoneNumber, String storeNo, String saleStatusJsonStr){
        // 获取应用级access_token
        ESBCommonResult appAuthenticateResult = null;
        try{
            appAuthenticateResult = appAuthenticate("nfapp", AppConfig.getAppSecret());
        } catch(ESBResultException esbre){
            if(esbre!=null && esbre.getResult()!=null){
                SubmitStoreNEProductsResult result = new SubmitStoreNEProductsResult();
                result.setErrorCode(esbre.getResult().getErrorCode());
                result.setErrorMessage(esbre.getResult().getErrorMessage());
                return result;
            }else{
                return null;
            }
        }
        String access_token = (String) appAuthenticateResult.getReturnObject().get("access_token");

        Map<String, Object> data = new HashMap<String, Object>(6);
        data.put("access_token", access_token);
        data.put("phoneNumber", phoneNumber);
        data.put("storeNo", storeNo);
        // The sale-status JSON string is passed on unchanged under the key "jsonStr". This method
        // neither parses nor checks it.
        data.put("jsonStr", saleStatusJsonStr);

        // 远程调用提交数据
        SubmitStoreNEProductsResult result = RemoteObjectUtils.postESBEntityFromRemote(data, "nfappApi/submitStoreNEProducts", SubmitStoreNEProductsResult.class);

        return result;
    }

	/**
	 * Uses the same token-then-call steps as the other two methods. All four filters, including
	 * the page number, are sent as strings exactly as given, null included.
	 */
	@Override
	public QueryNEProductsResult queryNEProducts(String storeNo, String storeName, String surplusShelfLife, String pageIndex) {
        // 获取应用级access_token
        ESBCommonResult appAuthenticateResult = null;
        try{
            appAuthenticateResult = appAuthenticate("nfapp", AppConfig.getAppSecret());
        } catch(ESBResultException esbre){
            if(esbre!=null && esbre.getResult()!=null){
                QueryNEProductsResult result = new QueryNEProductsResult();
                result.setErrorCode(esbre.getResult().getErrorCode());
                result.setErrorMessage(esbre.getResult().getErrorMessage());
                return result;
            }else{
                return null;
            }
        }
        String access_token = (String) appAuthenticateResult.getReturnObject().get("access_token");

        Map<String, Object> data = new HashMap<String, Object>(5);
        data.put("access_token", access_token);
        data.put("storeNo", storeNo);
        data.put("storeName", storeName);
        data.put("surplusShelfLife", surplusShelfLife);
        data.put("pageIndex", pageIndex);

        // 远程调用获取数据
        QueryNEProductsResult result = RemoteObjectUtils.getESBEntityFromRemote(data, "nfappApi/queryNEProducts", QueryNEProductsResult.class);

        return result;
	}

}
