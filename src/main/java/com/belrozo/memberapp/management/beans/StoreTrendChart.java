package com.belrozo.memberapp.management.beans;

import java.io.Serializable;

public class StoreTrendChart implements Serializable {

	private static final long serialVersionUID = 778732835881973586L;

	private String chartCount;

	private String chartDate;

	public String getChartCount() {
		return chartCount;
	}

	public void setChartCount(String chartCount) {
		this.chartCount = chartCount;
	}

	public String getChartDate() {
		return chartDate;
	}

	public void setChartDate(String chartDate) {
		this.chartDate = chartDate;
	}
}
