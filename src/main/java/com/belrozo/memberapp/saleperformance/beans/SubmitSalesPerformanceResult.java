package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class SubmitSalesPerformanceResult extends ESBResult<Object> {

	private static final long serialVersionUID = 6749253398938053674L;
}
