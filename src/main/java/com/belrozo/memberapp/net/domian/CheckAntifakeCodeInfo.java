/*
 * Holds three text values for one product check, the anti-fake code, the barcode and the product
 * code, each stored and returned unchanged by its getter and setter.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class CheckAntifakeCodeInfo implements Serializable{
	private String antifakecode;//防伪编码
	private String barcode;//产品条形码
	private String productCode;//产品编码
	public String getAntifakecode() {
		return antifakecode;
	}
	public String getBarcode() {
		return barcode;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setAntifakecode(String antifakecode) {
		this.antifakecode = antifakecode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	
	
}
