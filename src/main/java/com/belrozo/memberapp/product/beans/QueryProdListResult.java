/*
 * Adds a list of ProductList items, a type from the care package, to the fields CommonResult
 * carries. The getter hands back the held list itself.
 */
package com.belrozo.memberapp.product.beans;

import com.belrozo.memberapp.care.beans.ProductList;
import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryProdListResult extends CommonResult {

	private static final long serialVersionUID = 7826308580677126357L;

	private List<ProductList> productList;

	public List<ProductList> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductList> productList) {
		this.productList = productList;
	}
}
