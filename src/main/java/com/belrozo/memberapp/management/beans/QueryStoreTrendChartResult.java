/*
 * Carries a list of StoreTrendChart points beside the inherited CommonResult fields; the list is
 * null until set.
 */
package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryStoreTrendChartResult extends CommonResult {

	private static final long serialVersionUID = -540723629709700935L;
	private List<StoreTrendChart> storeTrendChartList;

	public List<StoreTrendChart> getStoreTrendChartList() {
		return storeTrendChartList;
	}

	public void setStoreTrendChartList(
			List<StoreTrendChart> storeTrendChartList) {
		this.storeTrendChartList = storeTrendChartList;
	}

	@Override
	public String toString() {
		// Unlike the sibling result classes, this leaves out super.toString(), so inherited fields
		// do not appear in the text.
		return "QueryStoreTrendChartResult [storeTrendChartList="
				+ storeTrendChartList + "]";
	}
}
