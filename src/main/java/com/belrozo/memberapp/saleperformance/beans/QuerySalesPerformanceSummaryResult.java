/*
 * Typed ESBResult for a sales performance summary. The nested return object holds a total price,
 * paging figures and summary rows, each naming a store, clerk and phone number with a sales amount
 * and price.
 */
package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

import java.io.Serializable;
import java.util.List;

public class QuerySalesPerformanceSummaryResult extends ESBResult<QuerySalesPerformanceSummaryResult.ReturnObject> {

	private static final long serialVersionUID = 3508058189701341795L;

	public static class ReturnObject implements Serializable {

		private static final long serialVersionUID = 1170883830672462158L;

		private String totalPrice;

		private int pageSize;

		/**
		 * With pageSize, this gives the page count, e.g. 41 results at 20 per page need 3 pages.
		 */
		private int resultCount;

		/**
		 * Same getter name as in the detailed query result, but a different element type.
		 */
		private List<SalesPerformanceSummaryRecord> salesPerformanceRecords;

		public String getTotalPrice() {
			return totalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public int getResultCount() {
			return resultCount;
		}

		public void setResultCount(int resultCount) {
			this.resultCount = resultCount;
		}

		public List<SalesPerformanceSummaryRecord> getSalesPerformanceRecords() {
			return salesPerformanceRecords;
		}

		public void setSalesPerformanceRecords(List<SalesPerformanceSummaryRecord> salesPerformanceRecords) {
			this.salesPerformanceRecords = salesPerformanceRecords;
		}
	}
}
