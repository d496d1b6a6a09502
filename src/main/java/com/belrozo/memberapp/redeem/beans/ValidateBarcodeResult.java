/*
 * Extends CommonResult with one flag telling whether a security code must be entered for the
 * barcode.
 */
package com.belrozo.memberapp.redeem.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class ValidateBarcodeResult extends CommonResult{
	  private static final long serialVersionUID = 3466793951206627775L;
	  //是否需要输入防伪码
    private boolean isNeedSecurityCode;

    public boolean isIsNeedSecurityCode() {
        return isNeedSecurityCode;
    }

    public void setIsNeedSecurityCode(boolean isNeedSecurityCode) {
        this.isNeedSecurityCode = isNeedSecurityCode;
    }

	/**
	 * Adds CommonResult's text after the flag.
	 */
	@Override
	public String toString() {
		return "ValidateBarcodeResult [isNeedSecurityCode=" + isNeedSecurityCode + "]" + super.toString();
	}
   
}
