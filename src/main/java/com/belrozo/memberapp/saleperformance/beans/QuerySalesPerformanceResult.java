package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class QuerySalesPerformanceResult extends ESBResult<Object> {

	private static final long serialVersionUID = 853758526324598473L;
}
