/*
 * Wraps a QueryNEProductsBean as the ESBResult payload: the overridden accessors use this class's
 * own returnObject field, and toString appends the base class's string after the payload.
 */
package com.belrozo.memberapp.neproduct.view.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

/**
 * 查询新品
 *
 */
public class QueryNEProductsResult extends ESBResult<QueryNEProductsBean> {
    private static final long serialVersionUID = 5621780878225895472L;
    private QueryNEProductsBean returnObject;

    @Override
    public QueryNEProductsBean getReturnObject() {
        return returnObject;
    }

    @Override
    public void setReturnObject(QueryNEProductsBean returnObject) {
        this.returnObject = returnObject;
    }

    @Override
    public String toString() {
        return "QueryNEProductsResult [returnObject=" + returnObject
                + ", toString()=" + super.toString() + "]";
    }

}
