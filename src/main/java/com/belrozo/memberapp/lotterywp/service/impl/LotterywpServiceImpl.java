package com.belrozo.memberapp.lotterywp.service.impl;

import android.content.Context;

import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.lotterywp.beans.PointLastAwardResult;
import com.belrozo.memberapp.lotterywp.beans.QueryPointLotteryInfoResult;
import com.belrozo.memberapp.lotterywp.service.LotterywpService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public class LotterywpServiceImpl implements LotterywpService {

	@Inject
	private Context context;

	@Override
	public PointLastAwardResult pointLastAward(String awardType) {
		Map<String, Object> data = new HashMap<String, Object>(1);
		data.put("awardType", awardType);
		return RemoteObjectUtils.postEntityFromRemote(context, data, "PointLastAward", PointLastAwardResult.class);
	}

	@Override
	public QueryPointLotteryInfoResult queryPointLotteryInfo() {
		return RemoteObjectUtils.postEntityFromRemote(context, null, "QueryPointLotteryInfo",
				QueryPointLotteryInfoResult.class);
	}
}
