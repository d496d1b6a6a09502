package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class QueryAccrualProductListResult extends ESBResult<Object> {

	private static final long serialVersionUID = 8147310045091784306L;
}
