/*
 * Carries the outcome of a new-product submission on top of CommonResult: category count, product
 * amount and update date, all held as strings, plus the submitted StoreNEProductBean rows. It only
 * stores what callers set; the strings are not parsed or checked here.
 */
package com.belrozo.memberapp.neproduct.view.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

/**
 * 新品提交结果
 *
 */
public class SubmitNEProductResult extends CommonResult {
    private static final long serialVersionUID = -4901213946571618733L;
    private String categoryNumber;
    private String productAmount;
    private String updateDate;
    /**
     * Held by reference, because setProductList does not copy the list.
     */
    private List<StoreNEProductBean> productList;

    public String getCategoryNumber() {
        return categoryNumber;
    }

    public void setCategoryNumber(String categoryNumber) {
        this.categoryNumber = categoryNumber;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public List<StoreNEProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<StoreNEProductBean> productList) {
        this.productList = productList;
    }

}
