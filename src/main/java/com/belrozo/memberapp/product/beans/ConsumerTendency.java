/*
 * Product name with its ranking, both held as text. Because ranking is a string, "2" sorts after
 * "10", so numeric order needs a parse first.
 */
package com.belrozo.memberapp.product.beans;

import java.io.Serializable;

public class ConsumerTendency implements Serializable {

	private static final long serialVersionUID = 3668446138702494625L;

	private String productName;

	private String ranking;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
}
