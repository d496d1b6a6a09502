package com.belrozo.memberapp.gift.service.impl;

import android.content.Context;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.gift.beans.RetrieveStoreGiftDetailResult;
import com.belrozo.memberapp.gift.service.GiftService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public class GiftServiceImpl implements GiftService {

	@Inject
	private Context context;

	@Override
	public RetrieveStoreGiftDetailResult retrieveStoreGiftDetail(String barCode) {
		Map<String, Object> data = new HashMap<String, Object>(1);
		data.put("barCode", barCode);
		return RemoteObjectUtils.postEntityFromRemote(context, data, "RetrieveStoreGiftDetail",
				RetrieveStoreGiftDetailResult.class);
	}

	@Override
	public CommonResult saveStoreGift(String storeGiftNo, String barCode, String giftName, String points,
			String inventory) {
		Map<String, Object> data = new HashMap<String, Object>(5);
		data.put("storeGiftNo", storeGiftNo);
		data.put("barCode", barCode);
		data.put("giftName", giftName);
		data.put("points", points);
		data.put("inventory", inventory);
		return RemoteObjectUtils.postEntityFromRemote(context, data, "SaveStoreGift", CommonResult.class);
	}
}
