/*
 * Keeps the gift-redemption state for the account screens: the chosen gifts, held both as a map
 * and as a list, plus the last server results stored through the setters.
 * getSelectedGiftListFromMap rebuilds the list from the map's values, and getSelectedGiftMap
 * copies list objects back into the map by gift id, so the two views only match after one of those
 * calls. canRedeem ties them together by validating the map, totalling points from the rebuilt
 * list and comparing the total with the stored balance, with a Toast for each failure.
 */
package com.belrozo.memberapp.account.model;

import android.content.Context;
import android.widget.Toast;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.ClerkGiftInfo;
import com.belrozo.memberapp.account.beans.QueryClerkRedemptionDetailResult;
import com.belrozo.memberapp.account.beans.RedeemClerkGiftResult;
import com.belrozo.memberapp.account.beans.RetrieveClerkConsigneeInfoResult;
import com.belrozo.memberapp.account.beans.RetrieveUserAccountAmountResult;
import com.belrozo.memberapp.account.beans.StoreManager;
import com.google.inject.Singleton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Singleton
public class AccountModel {

	/**
	 * Only a scratch total: getCostPointsSum zeroes and recomputes it on every call.
	 */
	private int costPointsSum;

	private StoreManager storeManager;
	private List<ClerkGiftInfo> selectedGiftList;
	private Map<String, ClerkGiftInfo> selectedGiftMap;

	private RetrieveClerkConsigneeInfoResult retrieveClerkConsigneeInfoResult;
	private RedeemClerkGiftResult redeemClerkGiftResult;
	private RetrieveUserAccountAmountResult retrieveUserAccountAmountResult;
	private QueryClerkRedemptionDetailResult queryClerkRedemptionDetailResult;

	public List<ClerkGiftInfo> getSelectedGiftList() {
		if (selectedGiftList == null) {
			selectedGiftList = new ArrayList<ClerkGiftInfo>();
		}
		return selectedGiftList;
	}

	/**
	 * Encodes the list as quoted "giftId,deliveryWay,count" entries in brackets, so ids A1 and B2,
	 * ways 1 and 0 and counts 2 and 1 give ["A1,1,2","B2,0,1"]. It reads the field directly, so
	 * the list must already exist and hold at least one gift.
	 */
	public String getSelectedGiftListString() {
		String listString = "[";
		for (ClerkGiftInfo clerkGift : selectedGiftList) {
			listString += "\"" + clerkGift.getGiftId() + "," + clerkGift.getDeliveryWay() + "," + clerkGift.getCount() + "\",";
		}
		// Cuts the comma after the last entry before closing the bracket; with no entries there is
		// no comma, lastIndexOf gives -1 and substring throws.
		listString = listString.substring(0, listString.lastIndexOf(",")) + "]";
		return listString;
	}

	// 检查库存
	public boolean hasInventory(Context context, int useCount, int inventory) {
		// True when useCount is at most inventory; useCount 3 against inventory 2 shows the
		// inventory_no_enough Toast and returns false.
		boolean canCompare = false;
		if (useCount <= inventory) {
			canCompare = true;
		} else {
			Toast.makeText(context, R.string.inventory_no_enough, Toast.LENGTH_SHORT).show();
		}
		return canCompare;
	}

	// 检查是否可以兑换
	public boolean canRedeem(Context context) {
		// A null or empty map counts as invalid, so an empty selection stops here. When the map
		// passes, that check has just rebuilt selectedGiftList from it, so the total below sums
		// exactly the map's gifts. setRetrieveUserAccountAmountResult must have been called first.
		boolean canRedeem = false;
		if (hasInvalidPointGift()) {
			Toast.makeText(context, "你选择了无效礼品，请重新选择", Toast.LENGTH_SHORT).show();
		} else {
			// 判断积分是否足够
			try {
				BigDecimal costPoints = new BigDecimal(getCostPointsSum());
				BigDecimal availablePoints = new BigDecimal(retrieveUserAccountAmountResult.getAvailableAmount());
				// Compares whole values: a total of 1200 against an available 1000 is greater, so
				// the Toast shows and false is returned.
				if (costPoints.compareTo(availablePoints) > 0) {
					Toast.makeText(context, R.string.point_no_enough, Toast.LENGTH_SHORT).show();
					return canRedeem;
				}
			} catch (NumberFormatException e) {
				Toast.makeText(context, "积分格式有误!", Toast.LENGTH_SHORT).show();
			}
			canRedeem = true;
		}
		return canRedeem;
	}

	// 获取积分合计
	public int getCostPointsSum() {
		// Adds amount times count for each listed gift: amounts 100 and 50 with counts 2 and 3
		// give 200 + 150 = 350. A gift whose amount or count is not an integer is skipped after
		// its stack trace prints.
		costPointsSum = 0;
		for (ClerkGiftInfo clerkGift : selectedGiftList) {
			try {
				costPointsSum += Integer.parseInt(clerkGift.getAmount()) * Integer.parseInt(clerkGift.getCount());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return costPointsSum;
	}

	/**
	 * Replaces each map entry with the list object that has the same gift id, so edits made
	 * through the list, such as a changed count, show up in the map. Map entries with no match in
	 * the list (chosen since the list was built) are kept.
	 */
	public void synchronousMap() {
		if (selectedGiftMap == null || selectedGiftMap.size() == 0 || selectedGiftList == null) {
			return;
		}
		// Writes go to a copy, so the loop walks the original map unchanged; the copy then
		// replaces the field.
		Map<String, ClerkGiftInfo> map = new HashMap<String, ClerkGiftInfo>(selectedGiftMap);
		for (Map.Entry<String, ClerkGiftInfo> entry : selectedGiftMap.entrySet()) {
			for (ClerkGiftInfo clerkGift : selectedGiftList) {
				if (entry.getValue().getGiftId().equals(clerkGift.getGiftId())) {
					map.put(clerkGift.getGiftId(), clerkGift);
				}
			}
		}
		selectedGiftMap = map;
	}

	public Map<String, ClerkGiftInfo> getSelectedGiftMap() {
		if (selectedGiftMap == null) {
			selectedGiftMap = new HashMap<String, ClerkGiftInfo>();
		}
		// Runs on every read, so the returned map always holds the current list's objects.
		synchronousMap();
		return selectedGiftMap;
	}

	// 获取已选中礼品的数量
	public int getSelectedGiftCount() {
		// Totals the count of every gift in the map rather than the number of distinct gifts, so
		// counts 2 and 3 give 5. It reads the map without syncing from the list, and nothing
		// catches a non-numeric count.
		if (selectedGiftMap == null) {
			return 0;
		}
		int count = 0;
		Iterator<?> iter = selectedGiftMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			ClerkGiftInfo clerkGift = (ClerkGiftInfo) entry.getValue();
			count += Integer.parseInt(clerkGift.getCount());
		}
		return count;
	}

	// 重置
	public void reset() {
		// The store manager, account amount and redemption detail results are kept.
		selectedGiftList = null;
		selectedGiftMap = null;
		retrieveClerkConsigneeInfoResult = null;
		redeemClerkGiftResult = null;
	}

	/**
	 * Replaces selectedGiftList with a new list in HashMap iteration order; on a null or empty map
	 * it returns null and leaves the old list in place.
	 */
	public List<ClerkGiftInfo> getSelectedGiftListFromMap() {
		if (selectedGiftMap == null || selectedGiftMap.size() == 0) {
			return null;
		}
		selectedGiftList = new ArrayList<ClerkGiftInfo>(selectedGiftMap.size());
		for (Map.Entry<String, ClerkGiftInfo> entry : selectedGiftMap.entrySet()) {
			selectedGiftList.add(entry.getValue());
		}
		return selectedGiftList;
	}

	public void clearSelectedGiftCache() {
		if (selectedGiftMap != null) {
			selectedGiftMap = null;
		}
		selectedGiftList = null;
	}

	public boolean isSelectedGiftsEmpty() {
		return (selectedGiftMap == null || CollectionUtils.isEmpty(selectedGiftMap));
	}

	/**
	 * A gift is invalid if its amount is blank or cannot be parsed as a float. A null or empty map
	 * also counts as invalid.
	 */
	public boolean hasInvalidPointGift() {
		if (selectedGiftMap != null && selectedGiftMap.size() > 0) {
			// Only reached with a non-empty map, so the list returned here is never null.
			List<ClerkGiftInfo> clerkGifts = getSelectedGiftListFromMap();
			for (ClerkGiftInfo clertGift : clerkGifts) {
				if (!StringUtils.hasText(clertGift.getAmount())) {
					return true;
				}
				try {
					Float.parseFloat(clertGift.getAmount());
				} catch (Exception e) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public StoreManager getStoreManager() {
		return storeManager;
	}

	public void setStoreManager(StoreManager storeManager) {
		this.storeManager = storeManager;
	}

	public RetrieveClerkConsigneeInfoResult getRetrieveClerkConsigneeInfoResult() {
		return retrieveClerkConsigneeInfoResult;
	}

	public void setRetrieveClerkConsigneeInfoResult(RetrieveClerkConsigneeInfoResult retrieveClerkConsigneeInfoResult) {
		this.retrieveClerkConsigneeInfoResult = retrieveClerkConsigneeInfoResult;
	}

	public RedeemClerkGiftResult getRedeemClerkGiftResult() {
		return redeemClerkGiftResult;
	}

	public void setRedeemClerkGiftResult(RedeemClerkGiftResult redeemClerkGiftResult) {
		this.redeemClerkGiftResult = redeemClerkGiftResult;
	}

	public RetrieveUserAccountAmountResult getRetrieveUserAccountAmountResult() {
		return retrieveUserAccountAmountResult;
	}

	/**
	 * canRedeem reads the available balance from this result, and reset does not clear it.
	 */
	public void setRetrieveUserAccountAmountResult(RetrieveUserAccountAmountResult retrieveUserAccountAmountResult) {
		this.retrieveUserAccountAmountResult = retrieveUserAccountAmountResult;
	}

	public QueryClerkRedemptionDetailResult getQueryClerkRedemptionDetailResult() {
		return queryClerkRedemptionDetailResult;
	}

	public void setQueryClerkRedemptionDetailResult(QueryClerkRedemptionDetailResult queryClerkRedemptionDetailResult) {
		this.queryClerkRedemptionDetailResult = queryClerkRedemptionDetailResult;
	}

}
