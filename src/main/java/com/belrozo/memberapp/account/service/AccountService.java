/*
 * Declares the account-area server operations: clerk and store-manager records, store points and
 * ranking, gift lists, and gift redemption orders with their consignee details. Each method
 * returns a result bean, either CommonResult or an operation-specific class. AccountServiceImpl
 * fills each one by posting the arguments to a remote operation and returning the reply.
 */
package com.belrozo.memberapp.account.service;

import com.belrozo.memberapp.account.beans.ClerkGiftSubmitResult;
import com.belrozo.memberapp.account.beans.QueryClerkGiftInfoResult;
import com.belrozo.memberapp.account.beans.QueryClerkGiftListResult;
import com.belrozo.memberapp.account.beans.QueryClerkGiftOrderListResult;
import com.belrozo.memberapp.account.beans.QueryClerkRedemptionDetailResult;
import com.belrozo.memberapp.account.beans.QueryClerkRedemptionListResult;
import com.belrozo.memberapp.account.beans.QueryStoreAccountResult;
import com.belrozo.memberapp.account.beans.QueryStorePointsCollectionInfoResult;
import com.belrozo.memberapp.account.beans.QueryStoreRankingResult;
import com.belrozo.memberapp.account.beans.RedeemClerkGiftResult;
import com.belrozo.memberapp.account.beans.RetrieveClerkConsigneeInfoResult;
import com.belrozo.memberapp.account.beans.RetrieveClerkDetailResult;
import com.belrozo.memberapp.account.beans.RetrieveClerkListResult;
import com.belrozo.memberapp.account.beans.RetrieveClerkRoleListResult;
import com.belrozo.memberapp.account.beans.RetrieveStoreManagerListResult;
import com.belrozo.memberapp.account.beans.RetrieveUserAccountAmountResult;
import com.belrozo.memberapp.common.beans.CommonResult;

/**
 * The implementation forwards most arguments as plain strings. The exception is the int pageIndex
 * of queryClerkGiftList, which it converts to a String; queryClerkGiftInfo and
 * queryClerkRedemptionList already take pageIndex as a String. giftList is sent exactly as given,
 * so callers must pass it already encoded, and AccountModel.getSelectedGiftListString builds one
 * such string. Parameter names such as recieverName match the map keys the implementation sends,
 * spelling included.
 */
public interface AccountService {

	// 查询小店员信息列表
	RetrieveClerkListResult retrieveClerkList();

	// 查询小店员信息详情
	RetrieveClerkDetailResult retrieveClerkDetail(String phoneNumber);

	// 查询小店角色列表
	RetrieveClerkRoleListResult retrieveClerkRoleList();
	
	// 保存小店员角色信息
	CommonResult saveClerkInfo(String phoneNumber, String fullName, String status, String roleList);

	// 查询小店积分统计信息
	QueryStorePointsCollectionInfoResult queryStorePointsCollectionInfo();

	// 小店积分汇总
	CommonResult CollectStorePoints();

	// 更新小店兑换商品的状态
	CommonResult updateStoreRedemptionStatus(String exchangeStatus);

	// 查询小店积分排名
	QueryStoreRankingResult queryStoreRanking();

	// 保存小店地址
	CommonResult saveStoreAddress(String provinceID, String cityID,
			String countyID, String street);

	// 保存小店经纬度
	CommonResult saveStoreLatLng(String longitude, String latitude);

	// 查询小店员兑换的礼品列表
	QueryClerkGiftListResult queryClerkGiftList(int pageIndex);

	// 提交订单信息
	ClerkGiftSubmitResult submitClerkGift(String giftList,
			String consigneeName, String consigneePhoneNumber, String consigneeAddress);

	// 小店兑换订单列表
	QueryClerkGiftOrderListResult queryClerkGiftOrderList();

	// 查询积分账户
	QueryStoreAccountResult QueryStoreAccount();

	// 查询小店员最新的添加列表（店主）
	RetrieveStoreManagerListResult retrieveStoreManagerList();

	// 保存小店员最新的添加信息（店主）
	CommonResult saveStoreManagerInfo(String phoneNumber, String fullName,
			String status, String storeNo, String isAdd);

	// 积分余额查询
	RetrieveUserAccountAmountResult retrieveUserAccountAmount();

	// 查询小店收货信息
	RetrieveClerkConsigneeInfoResult retrieveClerkConsigneeInfo();

	// 查询礼品信息
	QueryClerkGiftInfoResult queryClerkGiftInfo(String giftNumber,
			String pageIndex);

	// 提交兑换礼品信息
	RedeemClerkGiftResult redeemClerkGift(String recieverName,
			String recieverPhoneNumber, String recieverAddress,
			String giftList, String provinceID, String cityID,
			String countyID);

	// 小店兑换记录列表数据显示
	QueryClerkRedemptionListResult queryClerkRedemptionList(String pageIndex);

	// 查询小店兑换记录详情信息显示
	QueryClerkRedemptionDetailResult queryClerkRedemptionDetail(String orderNo);

	// 修改收货人信息操作
	CommonResult modifyClerkRedemptionConsignee(String orderNo,
			String recieverName, String recieverPhoneNumber, String recieverAddress,
			String provinceID, String cityID, String countyID);

	// 修改订单状态
	CommonResult modifyClerkRedemptionOrderStatus(String orderNo, String status);

}
