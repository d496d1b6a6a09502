/*
 * Adds no fields to CommonResult; it is only a distinct serializable type with its own serial id.
 */
package com.belrozo.memberapp.security.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class ValidateSecurityCodeResult extends CommonResult {

	private static final long serialVersionUID = 5158699940986754183L;
}
