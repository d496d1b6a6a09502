package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class QueryProductCategoriesResult extends ESBResult<Object> {

	private static final long serialVersionUID = 4697335445963488238L;
}
