/*
 * Extends CommonResult with a list of Disease entries. The list is null until it is set, and the
 * getter returns the same list object it holds.
 */
package com.belrozo.memberapp.product.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryDiseaseListResult extends CommonResult {

	private static final long serialVersionUID = 7084239812915942760L;

	private List<Disease> diseaseList;

	public List<Disease> getDiseaseList() {
		return diseaseList;
	}

	public void setDiseaseList(List<Disease> diseaseList) {
		this.diseaseList = diseaseList;
	}
}
