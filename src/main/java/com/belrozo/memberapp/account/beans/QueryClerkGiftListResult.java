/*
 * A CommonResult subtype that adds no fields, only its own serialVersionUID.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class QueryClerkGiftListResult extends CommonResult {

	private static final long serialVersionUID = 7523655691340371697L;
}
