/*
 * Holds the state of one redemption session in a Guice singleton, so every screen that injects it
 * shares the same member name, phone number, point balance, barcode and gift choices. Server
 * results come in through the setters: trade-password, ESB and member-info results each overwrite
 * name, phone and balance, while a redeem result updates only the balance. The selected gifts are
 * kept as a map and turned on demand into a list and a point total, which is checked against the
 * balance and written out as the gift list string a redeem request sends. resetGifts clears one
 * redemption but keeps the member; resetAll clears both.
 */
package com.belrozo.memberapp.redeem.model;

import android.content.Context;
import android.widget.Toast;

import com.belrozo.memberapp.common.beans.ESBCommonResult;
import com.belrozo.memberapp.member.beans.RetrieveMemInfoResult;
import com.belrozo.memberapp.member.beans.ValidateTradePasswordResult;
import com.belrozo.memberapp.redeem.beans.Gift;
import com.belrozo.memberapp.redeem.beans.RedeemGift;
import com.belrozo.memberapp.redeem.beans.RedeemGiftResult;
import com.google.inject.Singleton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

@Singleton
public class RedeemModel {

	private String barcode;
	private String availablePoints;
	private String phone = "";
	private String memberName = "";
	private String phoneNumber = "";
	private Context context;
	private Map<Integer, Gift> selectedGiftsMap;
	private List<Gift> selectedGiftsList;
	private ValidateTradePasswordResult validateTradePasswordResult;
	private RetrieveMemInfoResult memInfoResult;
	private RedeemGiftResult redeemGiftResult;
	/**
	 * Total points of the selected gifts; it is current only right after getSelectedGiftsList has
	 * rebuilt it.
	 */
	private int selectedGiftsNeedPoints = 0;

	public void setContext(Context context) {
		this.context = context;
	}

	public String getBarcode() {
		return barcode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setRedeemGiftResult(RedeemGiftResult redeemGiftResult) {
		this.redeemGiftResult = redeemGiftResult;
		// Requires a non-null result. Only the balance is refreshed here; name and phone keep
		// their earlier values.
		availablePoints = redeemGiftResult.getAvailablePoints();

	}

	public List<RedeemGift> getRedeemGiftsList() {

		return redeemGiftResult.getRedeemGiftList();
	}

	/**
	 * Requires setRedeemGiftResult first. Blank or null point strings count as 0, so gifts with
	 * "200", "" and "50" give 250; a non-integer value throws from parseInt.
	 */
	public int getRedeemPoints() {
		int points = 0;
		for (RedeemGift r : redeemGiftResult.getRedeemGiftList()) {
			points += Integer.parseInt(StringUtils.hasText(r.getRedeemPoints()) ? r
					.getRedeemPoints() : "0");
		}
		return points;
	}

	public List<Gift> getSelectedGiftsList() {

		// With a map set, each call rebuilds the list and the total from scratch, so repeated
		// calls never double-count. With no map, it returns the list last passed to the setter,
		// possibly null. List order follows the map's iteration order.
		if (selectedGiftsMap != null) {
			selectedGiftsList = new ArrayList<Gift>();
			selectedGiftsNeedPoints = 0;
			Iterator iter = selectedGiftsMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Gift gift = (Gift) entry.getValue();
				try {
					// Parsed as float, and the int total is narrowed after each addition, so
					// "12.5" then "3.7" gives 12 and then 15. A gift whose points fail to parse
					// shows a toast and adds nothing, but is still listed.
					selectedGiftsNeedPoints += Float.parseFloat(gift
							.getPoints());
				} catch (NumberFormatException e) {
					Toast.makeText(context, "积分格式有误!", Toast.LENGTH_LONG).show();
				}
				selectedGiftsList.add(gift);
			}

		}

		return selectedGiftsList;
	}

	public int getSelectedGiftsNeedPoints() {
		// Called for its side effect, which recomputes the total before it is read.
		getSelectedGiftsList();
		return selectedGiftsNeedPoints;
	}

	/**
	 * True when the selected total is at most the balance; 300 needed with "300" available is
	 * allowed. A balance that does not parse, such as the empty string left by resetAll, shows a
	 * toast and gives false.
	 */
	public boolean canRedeem() {

		boolean result = false;
		try {
			BigDecimal costPoints = new BigDecimal(getSelectedGiftsNeedPoints());

			BigDecimal availablePoints = new BigDecimal(this.availablePoints);

			if (costPoints.compareTo(availablePoints) <= 0) {

				result = true;
			}

		} catch (NumberFormatException e) {

			Toast.makeText(context, "积分格式有误!", Toast.LENGTH_LONG).show();
		}

		return result;
	}

	/**
	 * Reads the list, not the map, so getSelectedGiftsList must run first. For barcodes A and B
	 * the text becomes ["A,","B,", and dropping the last comma and adding ] gives ["A,","B,"].
	 */
	public String getSelectedGiftsString() {
		String selectedGiftsString = "[";
		for (Gift gift : selectedGiftsList) {
			selectedGiftsString += "\"" + gift.getGiftBarCode() + ",\",";
		}
		selectedGiftsString = selectedGiftsString.substring(0,
				selectedGiftsString.lastIndexOf(","));
		selectedGiftsString += "]";

		return selectedGiftsString;
	}

	public void setSelectedGiftsList(List<Gift> selectedGiftsList) {
		this.selectedGiftsList = selectedGiftsList;
	}

	public Map<Integer, Gift> getSelectedGiftsMap() {
		return selectedGiftsMap;
	}

	public void setSelectedGiftsMap(Map<Integer, Gift> selectedGiftsMap) {
		this.selectedGiftsMap = selectedGiftsMap;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getAvailablePoints() {
		return availablePoints;
	}

	public ValidateTradePasswordResult getValidateTradePasswordResult() {
		return validateTradePasswordResult;
	}

	public void setValidateTradePasswordResult(
			ValidateTradePasswordResult validateTradePasswordResult) {
		this.validateTradePasswordResult = validateTradePasswordResult;

		this.memberName = validateTradePasswordResult.getMemberName();
		this.phoneNumber = validateTradePasswordResult.getPhoneNumber();
		this.availablePoints = validateTradePasswordResult.getAvailablePoints();
	}

	/**
	 * Rebuilds a typed result from the ESB return map and reuses the normal setter. Each value is
	 * string-concatenated, so an absent key becomes the text "null".
	 */
	public void setEsbValidateTradePasswordResult(
			ESBCommonResult esbCommonResult) {
		ValidateTradePasswordResult result = new ValidateTradePasswordResult();
		result.setAvailablePoints(""
				+ esbCommonResult.getReturnObject().get("availablePoints"));
		result.setMemberName(""
				+ (esbCommonResult.getReturnObject().get("memberName")));
		result.setPhoneNumber(""
				+ (esbCommonResult.getReturnObject().get("phoneNumber")));

		this.setValidateTradePasswordResult(result);
	}

	public RetrieveMemInfoResult getMemInfoResult() {
		return memInfoResult;
	}

	public void setMemInfoResult(RetrieveMemInfoResult memInfoResult) {
		this.memInfoResult = memInfoResult;

		this.memberName = memInfoResult.getMemberName();
		this.phoneNumber = memInfoResult.getPhoneNumber();
		this.availablePoints = memInfoResult.getAvailablePoints();
	}
	
	
	/**
	 * Ends one redemption but keeps memInfoResult, name, phone and balance, so the same member can
	 * redeem again.
	 */
	public void resetGifts(){
		validateTradePasswordResult=null;
		barcode=null;
		selectedGiftsMap=null;
		selectedGiftsList=null;
		redeemGiftResult = null;
		selectedGiftsNeedPoints = 0;
		
	}

	/**
	 * Clears member data as well. Neither reset touches the phone field set through setPhone.
	 */
	public void resetAll() {

		barcode = null;
		memInfoResult = null;
		validateTradePasswordResult = null;
		memberName = "";
		phoneNumber = "";
		availablePoints = "";
		selectedGiftsMap=null;
		selectedGiftsList=null;
		 redeemGiftResult = null;
		 selectedGiftsNeedPoints = 0;
		
		
	}
}
