package com.belrozo.memberapp.redeemwo.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class QueryGiftInfoWithOrderResult extends CommonResult {

	private static final long serialVersionUID = 242028978046845274L;
}
