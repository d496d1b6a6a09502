/*
 * Declares the remote calls behind gift redemption: a paged gift search by barcode or name, the
 * redeem request itself, and checks of a gift barcode, a security code and a member phone number.
 * Each call returns a typed result bean. The redeem call takes its gift list as one pre-formatted
 * string.
 */
package com.belrozo.memberapp.redeem.service;

import com.belrozo.memberapp.redeem.beans.QueryGiftInfoResult;
import com.belrozo.memberapp.redeem.beans.RedeemGiftResult;
import com.belrozo.memberapp.redeem.beans.ValidateBarcodeResult;
import com.belrozo.memberapp.redeem.beans.ValidateMemberPhoneNumberResult;
import com.belrozo.memberapp.security.beans.ValidateSecurityCodeResult;

public interface RedeemService {

	public QueryGiftInfoResult queryGiftInfo(String phoneNumber,
			String pageIndex, String giftBarCodeOrName);

	public RedeemGiftResult redeemGift(String memberPhoneNumber,
			String serialNumber, String giftList);

	public ValidateBarcodeResult validateBarcode(String phoneNumber,
			String barCode);

	public ValidateSecurityCodeResult validateSecurityCode(
			String memberPhoneNumber, String securityCode, String barCode);

	public ValidateMemberPhoneNumberResult validateMemberPhoneNumber(
			String PhoneNumber);
}
