/*
 * Typed ESBResult returned when sales performance is submitted. Its nested return object carries a
 * status, the submit date, a total price and the product lines, each a name and an amount.
 */
package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

import java.io.Serializable;
import java.util.List;

public class SubmitSalesPerformanceResult extends ESBResult<SubmitSalesPerformanceResult.ReturnObject> {

	private static final long serialVersionUID = 6667538739548434572L;

	public static class ReturnObject implements Serializable {

		private static final long serialVersionUID = 6776623219509588070L;

		private String status;

		/**
		 * The date stays as text in the form the service sends; nothing here parses it.
		 */
		private String submitDate;

		/**
		 * Also text; parse it before any arithmetic.
		 */
		private String totalPrice;

		private List<SalesPerformanceProduct> salesPerformance;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getSubmitDate() {
			return submitDate;
		}

		public void setSubmitDate(String submitDate) {
			this.submitDate = submitDate;
		}

		public String getTotalPrice() {
			return totalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}

		public List<SalesPerformanceProduct> getSalesPerformance() {
			return salesPerformance;
		}

		public void setSalesPerformance(List<SalesPerformanceProduct> salesPerformance) {
			this.salesPerformance = salesPerformance;
		}
	}
}
