/*
 * CommonResult with no added fields, typed for this reply.
 */
package com.belrozo.memberapp.activities.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class ValidateBarcodeWithActivityResult extends CommonResult {

	private static final long serialVersionUID = 4615960102670103308L;
}
