package com.belrozo.memberapp.home.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class QueryMonthlyMemPointsResult extends CommonResult {

	private static final long serialVersionUID = 1905111644339883427L;
}
