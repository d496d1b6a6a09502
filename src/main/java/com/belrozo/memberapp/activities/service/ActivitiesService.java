/*
 * Declares the remote operations behind the activity flows: checking a member phone, validating
 * the trade password and a bar code, redeeming a gift, searching the gift catalog, and placing a
 * gift order with a receiver's details. A parallel HealthCar set repeats the member lookup,
 * password, bar-code and redeem steps, and its bar-code and redeem calls take an extra
 * healthCarType argument. A final call lists a member's store activities. Each method returns its
 * own result bean rather than throwing for a rejected request.
 */
package com.belrozo.memberapp.activities.service;

import com.belrozo.memberapp.activities.beans.GetStoreActivityListResult;
import com.belrozo.memberapp.activities.beans.QueryGiftInfoWithActivityOrderResult;
import com.belrozo.memberapp.activities.beans.RedeemGiftByActivityHealthCarResult;
import com.belrozo.memberapp.activities.beans.RedeemGiftWithActivityOrderResult;
import com.belrozo.memberapp.activities.beans.RedeemGiftWithActivityResult;
import com.belrozo.memberapp.activities.beans.RetrieveMemInfoWithActivityHealthCarResult;
import com.belrozo.memberapp.activities.beans.ValidateBarcodeWithActivityHealthCarResult;
import com.belrozo.memberapp.activities.beans.ValidateBarcodeWithActivityResult;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityHealthCarResult;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityResult;
import com.belrozo.memberapp.common.beans.CommonResult;

public interface ActivitiesService {
	
	public CommonResult validatePhoneNumberWithActivity(String phoneNumber);

	public ValidateTradePasswordWithActivityResult validateTradePasswordWithActivity (String phoneNumber,String password);
	
	public ValidateBarcodeWithActivityResult validateBarcodeWithActivity (String barCode);
	
	public RedeemGiftWithActivityResult redeemGiftWithActivity (String memberPhoneNumber,String serialNumber,String giftBarcode,String securityCode);

	/**
	 * The page index and the search text, which may be a gift bar code or a name, are both passed
	 * as strings.
	 */
	public QueryGiftInfoWithActivityOrderResult queryGiftInfoWithActivityOrder (String pageIndex,String giftBarCodeOrName);
	
	/**
	 * giftList is one string that carries every gift, in the bracketed bar-code form that
	 * ActivitiesModel.getSelectedGiftsString builds.
	 */
	public RedeemGiftWithActivityOrderResult redeemGiftWithActivityOrder (String memberPhoneNumber,String serialNumber,String recieverName,String recieverPhoneNumber,String recieverAddress,String giftList); 

	public RetrieveMemInfoWithActivityHealthCarResult retrieveMemInfoWithActivityHealthCar(String phoneNumber); 
	
	public ValidateTradePasswordWithActivityHealthCarResult validateTradePasswordWithActivityHealthCar(String phoneNumber,String password);
	
	/**
	 * healthCarType is the only argument that separates this call from
	 * validateBarcodeWithActivity.
	 */
	public ValidateBarcodeWithActivityHealthCarResult validateBarcodeWithActivityHealthCar(String barCode,String healthCarType);

	public RedeemGiftByActivityHealthCarResult redeemGiftWithActivityHealthCar(String memberPhoneNumber,String serialNumber,String giftBarcode,String securityCode,String healthCarType);
	
	public GetStoreActivityListResult getStoreActivityList(String phoneNum);
}
