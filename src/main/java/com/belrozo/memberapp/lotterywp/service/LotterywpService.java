package com.belrozo.memberapp.lotterywp.service;

import com.belrozo.memberapp.lotterywp.beans.PointLastAwardResult;
import com.belrozo.memberapp.lotterywp.beans.QueryPointLotteryInfoResult;

/**
 * 积分抽奖服务
 */
public interface LotterywpService {

	/** 最近中奖名单 (awardType: "2", "3") */
	public abstract PointLastAwardResult pointLastAward(String awardType);

	/** 剩余抽奖次数 */
	public abstract QueryPointLotteryInfoResult queryPointLotteryInfo();
}
