/*
 * Response bean that extends CommonResult and carries a list of ProductPreferred entries; the list
 * stays null until set. toString prints only the list, without any inherited fields.
 */
package com.belrozo.memberapp.product.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryProdPreferredResult extends CommonResult{
	
	private static final long serialVersionUID = -1304868594020679385L;
	
	private List<ProductPreferred> productPreferredList;

	public List<ProductPreferred> getProductPreferredList() {
		return productPreferredList;
	}

	public void setProductPreferredList(
			List<ProductPreferred> productPreferredList) {
		this.productPreferredList = productPreferredList;
	}

	@Override
	public String toString() {
		return "QueryProdPreferredResult [productPreferredList="
				+ productPreferredList + "]";
	}
}
