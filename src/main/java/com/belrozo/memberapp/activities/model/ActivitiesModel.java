/*
 * Holds one member's activity-redemption session: phone, bar code, activity code, the
 * password-validation and redemption results, and the gifts the user picked, keyed by gift bar
 * code. Callers store the selection and the validation result, then ask for the total points
 * needed, whether the available points cover that total, and a bracketed bar-code string for the
 * redeem request. Point-parsing failures are shown as an Android Toast on the Context given to
 * setContext. resetGifts clears only the gift selection and redeem result, while resetAll also
 * clears the member data but leaves the activity code, H5 fields and Context in place.
 */
package com.belrozo.memberapp.activities.model;

import android.content.Context;
import android.widget.Toast;

import com.belrozo.memberapp.activities.beans.GiftWithActivityOrder;
import com.belrozo.memberapp.activities.beans.RedeemGiftByActivityHealthCarResult;
import com.belrozo.memberapp.activities.beans.RedeemGiftWithActivity;
import com.belrozo.memberapp.activities.beans.RedeemGiftWithActivityResult;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityHealthCarResult;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityResult;
import com.google.inject.Singleton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * Guice binds one instance per injector, so every class that injects this model shares the same
 * selection and results until a reset method runs.
 */
@Singleton
public class ActivitiesModel {

	private String phone;
	private String barCode;
	private ValidateTradePasswordWithActivityResult validateTradePasswordWithActivityResult;
	private ValidateTradePasswordWithActivityHealthCarResult validateTradePasswordWithActivityHealthCarResult;
	private RedeemGiftWithActivityResult redeemGiftWithActivityResult; 
	private RedeemGiftByActivityHealthCarResult redeemGiftByActivityHealthCarResult;
	/**
	 * Because keys are bar codes, selecting the same bar code twice replaces the entry. Null means
	 * nothing is selected, and every reader below treats null as an empty selection.
	 */
	private Map<String,GiftWithActivityOrder> selectedGiftsMap;//key-giftBarCode value-GiftWithActivityOrder
	/**
	 * Cached total that getSelectedGiftsNeedPoints recomputes from zero on each call, so reading
	 * it before that call gives a stale value.
	 */
	private int selectedGiftsNeedPoints=0;
	/**
	 * Starts as an empty string rather than null, and neither reset method changes it.
	 */
	private String activiesCode="";
	/**
	 * Used only to show Toasts, so it must be set before the point methods can hit a parse error.
	 */
	private Context context;
	
	private String h5Url;
	private String h5Parameter;

	//获取手机号码
	public  String getPhone()
	{
		return phone;
	}
	
	//设置手机号码
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public ValidateTradePasswordWithActivityResult getValidateTradePasswordWithActivityResult() {
		return validateTradePasswordWithActivityResult;
	}

	public void setValidateTradePasswordWithActivityResult(
			ValidateTradePasswordWithActivityResult validateTradePasswordWithActivityResult) {
		this.validateTradePasswordWithActivityResult = validateTradePasswordWithActivityResult;
	}

	public RedeemGiftWithActivityResult getRedeemGiftWithActivityResult() {
		return redeemGiftWithActivityResult;
	}

	public void setRedeemGiftWithActivityResult(
			RedeemGiftWithActivityResult redeemGiftWithActivityResult) {
		this.redeemGiftWithActivityResult = redeemGiftWithActivityResult;
	}

	//获取活动编号
	public String getActiviesCode() {
		return activiesCode;
	}

	//设置活动编号
	public void setActiviesCode(String activiesCode) {
		this.activiesCode = activiesCode;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	//获取用户选择的已选额奖品列表
	public List<GiftWithActivityOrder> getRedeemGiftsList()
	{
		// Always returns a new list, which is empty rather than null when no map is set. The order
		// follows the iteration order of whatever Map the caller supplied.
		List<GiftWithActivityOrder> giftList = new ArrayList<GiftWithActivityOrder>();
		if(null!=selectedGiftsMap)
		{
			Iterator<?> iter = selectedGiftsMap.entrySet().iterator();
			while (iter.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String,GiftWithActivityOrder> entry = (Map.Entry<String,GiftWithActivityOrder>) iter.next();
				GiftWithActivityOrder gift = entry.getValue();
				giftList.add(gift);
			}
			return giftList;
		}
		return giftList;
	}
	
	//获取用户选择的已选额奖品列表的总积分
	public int getSelectedGiftsNeedPoints() {
		// Starting again from zero keeps repeated calls from adding onto an earlier total.
		selectedGiftsNeedPoints = 0;
		if (null != selectedGiftsMap) {
			Iterator<?> iter = selectedGiftsMap.entrySet().iterator();
			while (iter.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, GiftWithActivityOrder> entry = (Map.Entry<String, GiftWithActivityOrder>) iter
						.next();
				GiftWithActivityOrder gift = entry.getValue();
				try {
					// Each points string is parsed as a float, and the running sum is cut back to
					// an int after every addition. For example, "10.5" then "20.7" gives (int)10.5
					// = 10, then (int)(10 + 20.7) = 30.
					selectedGiftsNeedPoints = (int) (selectedGiftsNeedPoints
							+ Float.parseFloat(gift.getPoints()));
				} catch (NumberFormatException e) {
					 // A malformed points string shows one long Toast for that gift and leaves it
					 // out of the total, so the sum covers only the gifts that parse.
					 Toast toast=  Toast.makeText(context, "积分格式有误!", Toast.LENGTH_LONG); 
					   toast.show();
					   
				}
			}
		}
		return selectedGiftsNeedPoints;
	}
	
	public boolean canRedeem() {
		boolean canRedeem = false;
		BigDecimal costPoints;
		BigDecimal availablePoints;
		try {
			// Available points are turned into text before BigDecimal parses them, and non-numeric
			// text is caught below. Equal values count as enough: a cost of 30 against "30"
			// compares as 0, which returns true.
			costPoints = new BigDecimal(getSelectedGiftsNeedPoints());
			availablePoints = new BigDecimal(
					validateTradePasswordWithActivityResult
							.getAvailablePoints() + "");
			if (costPoints.compareTo(availablePoints) <= 0) {
				canRedeem = true;
			}
		} catch (NumberFormatException e) {
			 // On a parse failure the Toast is shown and the method returns false.
			 Toast toast=  Toast.makeText(context, "积分格式有误!", Toast.LENGTH_LONG); 
			   toast.show();
		}
		
		return canRedeem;
	}
	
	//获得用户的选中奖品条码列表（redeemGift接口需要，形如["333","000","888"]）
	public String getSelectedGiftsString()
	{
		// Builds a string such as ["333","000"] by quoting each bar code and adding a comma after
		// it.
		String selectedGiftsString = "[";
		List<GiftWithActivityOrder> selectedGifts = getRedeemGiftsList();
		for (GiftWithActivityOrder g : selectedGifts) {
			selectedGiftsString = selectedGiftsString +"\""+ g.getGiftBarCode()+"\""+",";
		}
		// The last comma is always the one added after the final bar code, so cutting there
		// removes only that comma. An empty selection has no comma and yields "[]".
		int lastComma = selectedGiftsString.lastIndexOf(",");
		if (lastComma >= 0) {
			selectedGiftsString = selectedGiftsString.substring(0,lastComma);
		}
		selectedGiftsString = selectedGiftsString+"]";
		return selectedGiftsString;
	}

	public int getRedeemPoints()
	{
		int points =0;
		// Needs redeemGiftWithActivityResult to be set, because both reset methods null it. Blank
		// exchange points count as zero, so "5", "" and "12" sum to 17.
		for (RedeemGiftWithActivity r : redeemGiftWithActivityResult.getRedeemGiftWithActivityList()) {
			points = points + Integer.parseInt(StringUtils.hasText(r.getExchangePoints())?r.getExchangePoints():"0");
		}
		return points;
	}
	
	public Map<String, GiftWithActivityOrder> getSelectedGiftsMap() {
		return selectedGiftsMap;
	}

	public void setSelectedGiftsMap(
			Map<String, GiftWithActivityOrder> selectedGiftsMap) {
		this.selectedGiftsMap = selectedGiftsMap;
	}

	/**
	 * Clears only what belongs to the current gift choice, so the member's phone and validation
	 * result survive for another selection.
	 */
	public void resetGifts() {
		this.selectedGiftsMap = null;
		selectedGiftsNeedPoints=0;
		redeemGiftWithActivityResult = null;
	}
	
	public void resetAll() {
		// Phone and bar code become empty strings, not null, so their getters do not return null
		// after a reset.
		phone="";
		barCode = "";
		validateTradePasswordWithActivityResult = null;
		validateTradePasswordWithActivityHealthCarResult = null;
		redeemGiftWithActivityResult=null; 
		selectedGiftsMap = null;
		selectedGiftsNeedPoints=0;
		redeemGiftByActivityHealthCarResult=null;
	}
	public ValidateTradePasswordWithActivityHealthCarResult getValidateTradePasswordWithActivityHealthCarResult() {
		return validateTradePasswordWithActivityHealthCarResult;
	}

	public void setValidateTradePasswordWithActivityHealthCarResult(
			ValidateTradePasswordWithActivityHealthCarResult validateTradePasswordWithActivityHealthCarResult) {
		this.validateTradePasswordWithActivityHealthCarResult = validateTradePasswordWithActivityHealthCarResult;
	}

	public RedeemGiftByActivityHealthCarResult getRedeemGiftByActivityHealthCarResult() {
		return redeemGiftByActivityHealthCarResult;
	}

	public void setRedeemGiftByActivityHealthCarResult(
			RedeemGiftByActivityHealthCarResult redeemGiftByActivityHealthCarResult) {
		this.redeemGiftByActivityHealthCarResult = redeemGiftByActivityHealthCarResult;
	}

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public String getH5Parameter() {
		return h5Parameter;
	}

	public void setH5Parameter(String h5Parameter) {
		this.h5Parameter = h5Parameter;
	}
}
