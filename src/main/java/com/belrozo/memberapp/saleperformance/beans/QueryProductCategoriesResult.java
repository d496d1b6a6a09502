/*
 * Typed ESBResult whose nested serializable return object carries the list of product categories,
 * each an id and a name.
 */
package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

import java.io.Serializable;
import java.util.List;

public class QueryProductCategoriesResult extends ESBResult<QueryProductCategoriesResult.ReturnObject> {

	private static final long serialVersionUID = 4614288853763959112L;

	public static class ReturnObject implements Serializable {

		private static final long serialVersionUID = 781127999663643920L;

		/**
		 * Null until set; nothing here swaps in an empty list.
		 */
		private List<ProductCategory> categoriesList;

		public List<ProductCategory> getCategoriesList() {
			return categoriesList;
		}

		public void setCategoriesList(List<ProductCategory> categoriesList) {
			this.categoriesList = categoriesList;
		}
	}
}
