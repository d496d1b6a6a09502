/*
 * A CommonResult with no fields of its own, giving this reply its own type.
 */
package com.belrozo.memberapp.activities.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class ValidateBarcodeWithActivityHealthCarResult extends CommonResult {

	private static final long serialVersionUID = 7853877986694008695L;
}
