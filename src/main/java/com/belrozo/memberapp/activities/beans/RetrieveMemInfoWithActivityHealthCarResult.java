/*
 * Adds no fields, so this reply carries only what CommonResult holds.
 */
package com.belrozo.memberapp.activities.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RetrieveMemInfoWithActivityHealthCarResult extends CommonResult {

	private static final long serialVersionUID = 5423265021222591137L;
}
