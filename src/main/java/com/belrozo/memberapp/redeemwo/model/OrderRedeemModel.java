/*
 * Tracks one order redemption session. It holds the password-check result with the member's
 * available points, the gifts scanned by barcode and the gifts picked into a map, and works out
 * whether the points cover them. As a Guice singleton it shares this state with all callers of the
 * injector until resetGifts or resetAll clears it. A password result should be loaded first so
 * availablePoints is set. setContext must run before any point check, because format errors show
 * as Toast messages on that Context.
 */
package com.belrozo.memberapp.redeemwo.model;

import android.content.Context;
import android.widget.Toast;

import com.belrozo.memberapp.common.beans.ESBCommonResult;
import com.belrozo.memberapp.redeem.beans.Gift;
import com.belrozo.memberapp.redeemwo.beans.ValidateTradePasswordWithOrderResult;
import com.google.inject.Singleton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

@Singleton
public class OrderRedeemModel {

    private Context context;

    private ValidateTradePasswordWithOrderResult validateTradePasswordResult;

    private int availablePoints;

    private String phone;

    private List<Gift> scanGiftsList;

    private Map<String, Gift> selectedGiftsMap;

    private int selectedGiftsNeedPoints = 0;

    public void setContext(Context context) {
        this.context = context;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Sums the scanned gifts' points as whole numbers, counting null or blank text as 0; for
     * example "20", null and "5" give 25. A value such as "10.5" makes Integer.parseInt throw
     * NumberFormatException, which is not caught here.
     */
    public int getRedeemPoints() {
        int points = 0;
        if (scanGiftsList != null) {
            for (Gift g : scanGiftsList) {
                points +=
                        Integer.parseInt(StringUtils.hasText(g.getPoints()) ? g.getPoints() : "0");
            }
            return points;
        }
        return points;
    }

    /**
     * Builds a new list: scanned gifts first, then the selected map's values in the map's own
     * iteration order. The Gift objects are shared, so changing one through this list also changes
     * the model's copy.
     */
    public List<Gift> getRedeemGiftsList() {
        List<Gift> giftList = new ArrayList<Gift>();
        if (scanGiftsList != null) giftList.addAll(scanGiftsList);
        if (selectedGiftsMap != null) {
            Iterator iter = selectedGiftsMap.entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, Gift> entry = (Map.Entry<String, Gift>) iter.next();
                Gift gift = entry.getValue();
                giftList.add(gift);
            }
            return giftList;
        }
        return giftList;
    }

    public List<Gift> getScanGiftsList() {
        return scanGiftsList;
    }

    /**
     * Recomputes the total on every call. Each parsed float is added through int +=, which
     * truncates after each step, so "12.5" then "7.5" gives 12 and then 19, not 20. A gift whose
     * points are null or not a number raises a Toast and is left out of the total.
     */
    public int getSelectedGiftsNeedPoints() {
        selectedGiftsNeedPoints = 0;
        if (selectedGiftsMap != null) {
            Iterator iter = selectedGiftsMap.entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, Gift> entry = (Map.Entry<String, Gift>) iter.next();
                Gift gift = entry.getValue();
                try {
                    selectedGiftsNeedPoints += Float.parseFloat(gift.getPoints());
                } catch (NumberFormatException nfe) {
                    Toast.makeText(context, "积分格式有误!", Toast.LENGTH_LONG).show();
                } catch (NullPointerException npe) {
                    Toast.makeText(context, "积分格式有误!", Toast.LENGTH_LONG).show();
                }
            }
        }
        return selectedGiftsNeedPoints;
    }

    /**
     * Compares the selected gifts' total with the available points minus what the scanned gifts
     * already use. For example, 100 available, 30 scanned and 70 selected gives 70 <= 70, so the
     * result is true. A NumberFormatException from getRedeemPoints is caught below and yields
     * false.
     */
    public boolean canRedeem() {
        boolean result = false;
        try {
            BigDecimal costPoints = new BigDecimal(getSelectedGiftsNeedPoints());
            BigDecimal availablePoints =
                    new BigDecimal("" + (this.availablePoints - getRedeemPoints()));
            if (costPoints.compareTo(availablePoints) <= 0) {
                result = true;
            }
        } catch (NumberFormatException nfe) {
            Toast.makeText(context, "积分格式有误!", Toast.LENGTH_LONG).show();
        }
        return result;
    }

    public String getSelectedGiftsString() {

        // Produces a JSON-style array of quoted barcodes from getRedeemGiftsList, such as
        // ["A1","B2"]. With no gifts there is no comma to drop, so the result is "[]".
        String selectedGiftsString = "[";
        List<Gift> gifts = getRedeemGiftsList();
        for (Gift gift : gifts) {
            selectedGiftsString += "\"" + gift.getGiftBarCode() + "\",";
        }
        // drop the trailing comma, if any gift was added
        int lastComma = selectedGiftsString.lastIndexOf(",");
        if (lastComma >= 0) {
            selectedGiftsString = selectedGiftsString.substring(0, lastComma);
        }
        selectedGiftsString += "]";

        return selectedGiftsString;
    }

    public void setScanGiftsList(List<Gift> scanGiftsList) {
        this.scanGiftsList = scanGiftsList;
    }

    public Map<String, Gift> getSelectedGiftsMap() {
        return selectedGiftsMap;
    }

    public void setSelectedGiftsMap(Map<String, Gift> selectedGiftsMap) {
        this.selectedGiftsMap = selectedGiftsMap;
    }

    public int getAvailablePoints() {
        return availablePoints;
    }

    public ValidateTradePasswordWithOrderResult getValidateTradePasswordWithOrderResult() {
        return validateTradePasswordResult;
    }

    public void setValidateTradePasswordWithOrderResult(
            ValidateTradePasswordWithOrderResult validateTradePasswordResult) {
        this.validateTradePasswordResult = validateTradePasswordResult;
        this.availablePoints = validateTradePasswordResult.getAvailablePoints();
    }

    public void setEsbValidateTradePasswordResult(ESBCommonResult esbCommonResult) {
        ValidateTradePasswordWithOrderResult validateTradePasswordResult =
                new ValidateTradePasswordWithOrderResult();
        // Each value becomes text by string concatenation, so a null value turns into the string
        // "null" rather than staying null.
        validateTradePasswordResult
                .setRecieverAddress(esbCommonResult.getReturnObject().get("recieverAddress") + "");
        validateTradePasswordResult
                .setRecieverName(esbCommonResult.getReturnObject().get("recieverName") + "");
        validateTradePasswordResult.setRecieverPhoneNumber(esbCommonResult.getReturnObject()
                .get("recieverPhoneNumber") + "");
        // A "null" or non-numeric value throws NumberFormatException here, before any model field
        // changes; only the final call updates state.
        validateTradePasswordResult.setAvailablePoints(Integer.parseInt(esbCommonResult
                .getReturnObject().get("availablePoints") + ""));
        validateTradePasswordResult.setMemberName(esbCommonResult.getReturnObject().get(
                "memberName") + "");
        validateTradePasswordResult.setPhoneNumber(esbCommonResult.getReturnObject().get(
                "phoneNumber") + "");
        setValidateTradePasswordWithOrderResult(validateTradePasswordResult);
    }

    /**
     * Clears the gifts and the password result but keeps availablePoints, phone and context, so
     * the last checked points still apply. resetAll also sets availablePoints back to 0.
     */
    public void resetGifts() {
        validateTradePasswordResult = null;
        selectedGiftsMap = null;
        scanGiftsList = null;
        selectedGiftsNeedPoints = 0;
    }

    public void resetAll() {
        validateTradePasswordResult = null;
        availablePoints = 0;
        selectedGiftsMap = null;
        scanGiftsList = null;
        selectedGiftsNeedPoints = 0;
    }
}
