/*
 * Typed ESBResult for an accrual product query. Its nested return object gives a status, a total
 * price and the product rows, each with accrued and unaccrued counts.
 */
package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

import java.io.Serializable;
import java.util.List;

public class QueryAccrualProductListResult extends ESBResult<QueryAccrualProductListResult.ReturnObject> {

	private static final long serialVersionUID = 3878056577527972917L;

	public static class ReturnObject implements Serializable {

		private static final long serialVersionUID = 8139480982703848273L;

		private String status;

		/**
		 * Held as text, like status, so it must be parsed before any arithmetic.
		 */
		private String totalPrice;

		private List<AccrualProduct> productList;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getTotalPrice() {
			return totalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}

		public List<AccrualProduct> getProductList() {
			return productList;
		}

		public void setProductList(List<AccrualProduct> productList) {
			this.productList = productList;
		}
	}
}
