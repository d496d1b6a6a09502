/*
 * Holds two point totals, gift and product, as strings. Adding them needs parsing, and either is
 * null until set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class StoreAvailableAmountBody implements Serializable{

	private String giftPointsTotal;
	private String productPointsTotal;
	
	public String getGiftPointsTotal() {
		return giftPointsTotal;
	}
	public String getProductPointsTotal() {
		return productPointsTotal;
	}
	public void setGiftPointsTotal(String giftPointsTotal) {
		this.giftPointsTotal = giftPointsTotal;
	}
	public void setProductPointsTotal(String productPointsTotal) {
		this.productPointsTotal = productPointsTotal;
	}
	
	
}
