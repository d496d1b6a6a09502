package com.belrozo.memberapp.home.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class QueryMonthlyNewMemResult extends CommonResult {

	private static final long serialVersionUID = 5024704176160367470L;
}
