package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class QueryProductInfoResult extends ESBResult<Object> {

	private static final long serialVersionUID = 4714539758092500933L;
}
