/*
 * Wraps a SubmitStoreNEProductsBean as the ESBResult payload: the overridden accessors use this
 * class's own returnObject field, and toString appends the base class's string after the payload.
 */
package com.belrozo.memberapp.neproduct.view.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

/**
 * 提交门店陈列新品
 *
 */
public class SubmitStoreNEProductsResult extends ESBResult<SubmitStoreNEProductsBean>{

    private static final long serialVersionUID = -2671139207927738489L;
    private SubmitStoreNEProductsBean returnObject;
    
    @Override
    public SubmitStoreNEProductsBean getReturnObject() {
        return returnObject;
    }

    @Override
    public void setReturnObject(SubmitStoreNEProductsBean returnObject) {
        this.returnObject = returnObject;
    }

    @Override
    public String toString() {
        return "SubmitStoreNEProductsResult [returnObject=" + returnObject
                + ", toString()=" + super.toString() + "]";
    }

}
