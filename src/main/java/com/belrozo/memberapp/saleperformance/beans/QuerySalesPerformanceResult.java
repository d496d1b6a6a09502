/*
 * Typed ESBResult for a sales performance query. Its nested return object names a store, a clerk
 * and a phone number over a start and end date. It also carries a total price, paging figures and
 * records that each give a category name, sales amount and price.
 */
package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

import java.io.Serializable;
import java.util.List;

public class QuerySalesPerformanceResult extends ESBResult<QuerySalesPerformanceResult.ReturnObject> {

	private static final long serialVersionUID = 3347439225949345365L;

	public static class ReturnObject implements Serializable {

		private static final long serialVersionUID = 2703179622156452396L;

		private String storeName;

		private String clerkName;

		private String phoneNumber;

		/**
		 * Both dates are kept as text in whatever form the service sends; nothing here parses
		 * them.
		 */
		private String startDate;

		private String endDate;

		/**
		 * The total is also text and must be parsed before summing or comparing.
		 */
		private String totalPrice;

		private int pageSize;

		/**
		 * With pageSize, a caller can page through the records, e.g. 45 records at 20 per page
		 * make 3 pages.
		 */
		private int resultCount;

		/**
		 * Null when no records have been set.
		 */
		private List<SalesPerformanceRecord> salesPerformanceRecords;

		public String getStoreName() {
			return storeName;
		}

		public void setStoreName(String storeName) {
			this.storeName = storeName;
		}

		public String getClerkName() {
			return clerkName;
		}

		public void setClerkName(String clerkName) {
			this.clerkName = clerkName;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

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

		public List<SalesPerformanceRecord> getSalesPerformanceRecords() {
			return salesPerformanceRecords;
		}

		public void setSalesPerformanceRecords(List<SalesPerformanceRecord> salesPerformanceRecords) {
			this.salesPerformanceRecords = salesPerformanceRecords;
		}
	}
}
