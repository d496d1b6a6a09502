package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RetrieveClerkListResult extends CommonResult {

	private static final long serialVersionUID = 1180332048618355058L;
}
