/*
 * Wraps a QueryStoreNEProductsBean as the ESBResult payload: the overridden accessors read and
 * write this class's own returnObject field, and toString appends the base class's string after
 * the payload.
 */
package com.belrozo.memberapp.neproduct.view.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

/**
 * 查询门店陈列新品
 *
 */
public class QueryStoreNEProductsResult extends ESBResult<QueryStoreNEProductsBean>{

    private static final long serialVersionUID = 2837751468242970127L;
    private QueryStoreNEProductsBean returnObject;
    @Override
    public QueryStoreNEProductsBean getReturnObject() {
        return returnObject;
    }

    @Override
    public void setReturnObject(QueryStoreNEProductsBean returnObject) {
        this.returnObject = returnObject;
    }

    @Override
    public String toString() {
        return "QueryStoreNEProductsResult [returnObject=" + returnObject
                + ", toString()=" + super.toString() + "]";
    }
    
}
