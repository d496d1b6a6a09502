package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps a list of product sub-categories as the return object of the generic ESBResult, with the
 * nested class giving that payload its own serializable form.
 */
public class GetProductSubCategoriesResult extends ESBResult<GetProductSubCategoriesResult.ReturnObject> {

	private static final long serialVersionUID = 1087450345236812515L;

	public static class ReturnObject implements Serializable {

		private static final long serialVersionUID = 3811692555776287007L;

		/**
		 * Nothing here defaults it, so callers should expect null.
		 */
		private List<ProductSubCategory> subCategoriesList;

		public List<ProductSubCategory> getSubCategoriesList() {
			return subCategoriesList;
		}

		public void setSubCategoriesList(List<ProductSubCategory> subCategoriesList) {
			this.subCategoriesList = subCategoriesList;
		}
	}
}
