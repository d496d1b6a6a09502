/*
 * Response bean that extends CommonResult and carries a list of ProdctInfo entries, null until
 * set. toString prints only that list.
 */
package com.belrozo.memberapp.product.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class RetrieveSellPointsDetailResult extends CommonResult{

	private static final long serialVersionUID = -621352379429615602L;
	
	private List<ProdctInfo> productInfoList;

	public List<ProdctInfo> getProductInfoList() {
		return productInfoList;
	}

	public void setProductInfoList(List<ProdctInfo> productInfoList) {
		this.productInfoList = productInfoList;
	}

	@Override
	public String toString() {
		return "RetrieveSellPointsDetailResult [productInfoList="
				+ productInfoList + "]";
	}
}
