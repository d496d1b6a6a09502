/*
 * Wraps one Date and formats it as year and month only, dropping day and time.
 */
package com.belrozo.memberapp.common.beans;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 商品日期Bean类
 * 
 */
public class ProductDateBean implements Serializable {

	private static final long serialVersionUID = -4665328400230586542L;

	private Date productDate;


	/**
	 * Creates a new formatter on each call because SimpleDateFormat is not thread-safe, and
	 * expects productDate to be set first.
	 */
	public String getProductDateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
		return sdf.format(productDate);
	}

	public Date getProductDate() {
		return productDate;
	}

	public void setProductDate(Date productDate) {
		this.productDate = productDate;
	}
}
