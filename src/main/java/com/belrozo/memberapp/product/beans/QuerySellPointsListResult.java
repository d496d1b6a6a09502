/*
 * Response bean that extends CommonResult and carries a list of SellPointsClassify entries; the
 * list stays null until set. toString prints only the list, without any inherited fields.
 */
package com.belrozo.memberapp.product.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QuerySellPointsListResult extends CommonResult{
	
	private static final long serialVersionUID = -6645543440093821905L;
	
	private List<SellPointsClassify> sellPointsClassifyList;

	public List<SellPointsClassify> getSellPointsClassifyList() {
		return sellPointsClassifyList;
	}

	public void setSellPointsClassifyList(
			List<SellPointsClassify> sellPointsClassifyList) {
		this.sellPointsClassifyList = sellPointsClassifyList;
	}

	@Override
	public String toString() {
		return "QuerySellPointsListResult [sellPointsClassifyList="
				+ sellPointsClassifyList + "]";
	}
}
