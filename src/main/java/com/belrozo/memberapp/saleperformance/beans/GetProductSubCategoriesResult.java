package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class GetProductSubCategoriesResult extends ESBResult<Object> {

	private static final long serialVersionUID = 647969893016354960L;
}
