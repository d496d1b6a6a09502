package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class GetProductsBySubCategoryResult extends ESBResult<Object> {

	private static final long serialVersionUID = 2452474559829686287L;
}
