/*
 * Declares three operations on store product data: a paged product query filtered by store number,
 * store name and remaining shelf life, a per-store settings query, and a submit call that carries
 * a JSON string of sale statuses.
 */
package com.belrozo.memberapp.neproduct.view.service;

import com.belrozo.memberapp.neproduct.view.beans.QueryNEProductsResult;
import com.belrozo.memberapp.neproduct.view.beans.QueryStoreNEProductsResult;
import com.belrozo.memberapp.neproduct.view.beans.SubmitStoreNEProductsResult;

public interface NEProductService {

    /**
     * 获取临期产品信息
     */
    public QueryNEProductsResult queryNEProducts(String storeNo, String storeName, String surplusShelfLife, String pageIndex);


    /**
     * 获取销售设置信息
     */
    public QueryStoreNEProductsResult queryStoreNEProducts(String storeNo);

    /**
     * 启用/停用销售设置信息
     */
    public SubmitStoreNEProductsResult submitStoreNEProducts(String phoneNumber, String storeNo, String saleStatusJsonStr);
}
