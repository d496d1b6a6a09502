package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import org.springframework.util.StringUtils;

/**
 * Product and gift points collected by a store, extending CommonResult. Both getters return "0" in
 * place of a null, empty or whitespace-only value, so callers always get a string to display.
 */
public class QueryStorePointsCollectionInfoResult extends CommonResult {
	private static final long serialVersionUID = -8784978091055222871L;

	// 产品收货积分
	private String productPoints;

	// 礼品收货积分
	private String giftPoints;

	public String getProductPoints() {
		// For example, a stored null or "  " reads as "0", while "15" reads as "15".
		return StringUtils.hasText(productPoints) ? productPoints : "0";
	}

	public void setProductPoints(String productPoints) {
		this.productPoints = productPoints;
	}

	@Override
	public String toString() {
		// Uses the raw fields, so unset points print as "null" rather than "0".
		return "QueryStorePointsCollectionInfoResult [productPoints="
				+ productPoints + ", giftPoints=" + giftPoints
				+ ", toString()=" + super.toString() + "]";
	}

	public String getGiftPoints() {
		return StringUtils.hasText(giftPoints) ? giftPoints : "0";
	}

	public void setGiftPoints(String giftPoints) {
		this.giftPoints = giftPoints;
	}

}
