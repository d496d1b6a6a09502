package com.belrozo.memberapp.gift.service;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.gift.beans.RetrieveStoreGiftDetailResult;

/**
 * 门店礼品服务
 */
public interface GiftService {

	public abstract RetrieveStoreGiftDetailResult retrieveStoreGiftDetail(String barCode);

	public abstract CommonResult saveStoreGift(String storeGiftNo, String barCode, String giftName, String points,
			String inventory);
}
