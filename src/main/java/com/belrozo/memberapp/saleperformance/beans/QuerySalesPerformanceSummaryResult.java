package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class QuerySalesPerformanceSummaryResult extends ESBResult<Object> {

	private static final long serialVersionUID = 8957080117148520075L;
}
