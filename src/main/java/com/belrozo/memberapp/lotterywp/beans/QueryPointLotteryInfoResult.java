package com.belrozo.memberapp.lotterywp.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class QueryPointLotteryInfoResult extends CommonResult {

	private static final long serialVersionUID = 7885399478537920293L;

	private String lotteryTime;

	public String getLotteryTime() {
		return lotteryTime;
	}

	public void setLotteryTime(String lotteryTime) {
		this.lotteryTime = lotteryTime;
	}
}
