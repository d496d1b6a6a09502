/*
 * Declares the remote calls behind order-based gift redemption. They cover checking a gift barcode
 * or a member's trade password, reading gift info, and redeeming a gift against an order with
 * store, cashier and remark data. They also query one redemption or a paged list, and change a
 * member's or an order's reciever data or an order's status. Every argument is a String, including
 * dates, page numbers and page sizes.
 */
package com.belrozo.memberapp.redeemwo.service;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.redeemwo.beans.QueryGiftInfoWithOrderResult;
import com.belrozo.memberapp.redeemwo.beans.QueryMemRedemptionListResult;
import com.belrozo.memberapp.redeemwo.beans.QueryRedemptionDetailResult;
import com.belrozo.memberapp.redeemwo.beans.RedeemGiftWithOrderResult;
import com.belrozo.memberapp.redeemwo.beans.ValidateBarcodeWithOrderResult;
import com.belrozo.memberapp.redeemwo.beans.ValidateTradePasswordWithOrderResult;

public interface OrderRedeemService {

	public ValidateBarcodeWithOrderResult validateBarcodeWithOrder(
			String giftBarCode);

	public ValidateTradePasswordWithOrderResult validateTradePasswordWithOrder(
			String mebPhoneNumber, String tradePassword);

	public QueryGiftInfoWithOrderResult queryGiftInfoWithOrder(
			String mebPhoneNumber, String giftBarCode);

	public RedeemGiftWithOrderResult redeemGiftWithOrder(String mebPhoneNumber,
			String giftBarCode, String orderBarCode, String storeCode,
			String cashierID, String esbRemark);

	public QueryRedemptionDetailResult queryRedemptionDetail(
			String redemptionOrderNo);

	public QueryMemRedemptionListResult queryMemRedemptionList(
			String mebPhoneNumber, String beginDate, String endDate,
			String OrderNo, String pageNo, String pageSize);

	public CommonResult modifyMemberConsignee(String mebPhoneNumber,
			String recieverName, String recieverPhoneNumber,
			String recieverAddress);

	public CommonResult modifyRedemptionAddress(String redemptionOrderNo,
			String recieverName, String recieverPhoneNumber,
			String recieverAddress);

	public CommonResult modifyRedemptionStatus(String redemptionOrderNo,
			String redemptionStatus);

}
