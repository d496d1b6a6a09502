/*
 * Typed ESBResult whose nested serializable return object carries a list of accrual products.
 */
package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

import java.io.Serializable;
import java.util.List;

public class GetProductsBySubCategoryResult extends ESBResult<GetProductsBySubCategoryResult.ReturnObject> {

	private static final long serialVersionUID = 2757023482898371580L;

	public static class ReturnObject implements Serializable {

		private static final long serialVersionUID = 1791245716149909574L;

		/**
		 * Left null until set; callers should check before iterating.
		 */
		private List<AccrualProduct> productsList;

		public List<AccrualProduct> getProductsList() {
			return productsList;
		}

		public void setProductsList(List<AccrualProduct> productsList) {
			this.productsList = productsList;
		}
	}
}
