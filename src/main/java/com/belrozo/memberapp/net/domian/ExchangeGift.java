/*
 * Holds one redeemable prize entry (its ids, name, description, image, price, point costs, stock
 * counts and display fields) and lets it travel through either Java serialization or an Android
 * Parcel. On the Parcel route, writeToParcel flattens the fields into the parcel and CREATOR
 * rebuilds an instance by calling the protected Parcel constructor. The getters and setters only
 * store and return values, so the counts are never checked against each other.
 */
package com.belrozo.memberapp.net.domian;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Implements both Serializable and Parcelable. Java serialization and the Parcel path both cover
 * every field including price, so the two routes carry the same data.
 */
public class ExchangeGift implements Serializable, Parcelable {

    private long prizeId;
    private long activityId;
    private long prizeGroupId;
    private long giftId;
    private String giftDesc;
    private String prizeName;
    private String imageUrl;
    /**
     * price is held as a String, unlike the long point fields, so any numeric use of it requires
     * parsing by the caller.
     */
    private String price;

    private long redeemPoints;
    /**
     * prizeCount, prizeUsed and prizeNotUsed are independent longs; for example, 10, 4 and 3 are
     * stored as given even though 4 plus 3 is not 10.
     */
    private long prizeCount;
    private long prizeUsed;
    private long prizeNotUsed;
    /**
     * prizeFreezing is the only int among the numeric fields; every other numeric field is a long.
     */
    private int prizeFreezing;
    private String serverTime;
    private String showStatus;
    private String tcbjProductType;
    private long originalMemPoints;
    private long originalClerkPoints;

    /**
     * Fields are read back in exactly the order writeToParcel writes them: four longs, four
     * strings, four longs, one int, three strings, two longs. Any change to one method must be
     * mirrored in the other, or every later field is read from the wrong offset.
     */
    protected ExchangeGift(Parcel in) {
        prizeId = in.readLong();
        activityId = in.readLong();
        prizeGroupId = in.readLong();
        giftId = in.readLong();
        giftDesc = in.readString();
        prizeName = in.readString();
        imageUrl = in.readString();
        price = in.readString();
        redeemPoints = in.readLong();
        prizeCount = in.readLong();
        prizeUsed = in.readLong();
        prizeNotUsed = in.readLong();
        prizeFreezing = in.readInt();
        serverTime = in.readString();
        showStatus = in.readString();
        tcbjProductType = in.readString();
        originalMemPoints = in.readLong();
        originalClerkPoints = in.readLong();
    }

    /**
     * Android's Parcelable contract looks up a public static field named CREATOR to rebuild
     * instances, so renaming or removing it breaks unparceling. The only declared constructor is
     * the protected Parcel one, so there is no no-argument constructor. Code outside this package
     * or its subclasses gets new instances through CREATOR or Java deserialization.
     */
    public static final Creator<ExchangeGift> CREATOR = new Creator<ExchangeGift>() {
        @Override
        public ExchangeGift createFromParcel(Parcel in) {
            return new ExchangeGift(in);
        }

        @Override
        public ExchangeGift[] newArray(int size) {
            // Returns an array of the requested size holding only nulls; no ExchangeGift objects
            // are created here.
            return new ExchangeGift[size];
        }
    };

    public long getActivityId() {
        return activityId;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public long getGiftId() {
        return giftId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getOriginalClerkPoints() {
        return originalClerkPoints;
    }

    public long getOriginalMemPoints() {
        return originalMemPoints;
    }

    public String getPrice() {
        return price;
    }

    public long getPrizeCount() {
        return prizeCount;
    }

    public int getPrizeFreezing() {
        return prizeFreezing;
    }

    public long getPrizeGroupId() {
        return prizeGroupId;
    }

    public long getPrizeId() {
        return prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public long getPrizeNotUsed() {
        return prizeNotUsed;
    }

    public long getPrizeUsed() {
        return prizeUsed;
    }

    public long getRedeemPoints() {
        return redeemPoints;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public String getTcbjProductType() {
        return tcbjProductType;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOriginalClerkPoints(long originalClerkPoints) {
        this.originalClerkPoints = originalClerkPoints;
    }

    public void setOriginalMemPoints(long originalMemPoints) {
        this.originalMemPoints = originalMemPoints;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrizeCount(long prizeCount) {
        this.prizeCount = prizeCount;
    }

    public void setPrizeFreezing(int prizeFreezing) {
        this.prizeFreezing = prizeFreezing;
    }

    public void setPrizeGroupId(long prizeGroupId) {
        this.prizeGroupId = prizeGroupId;
    }

    public void setPrizeId(long prizeId) {
        this.prizeId = prizeId;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setPrizeNotUsed(long prizeNotUsed) {
        this.prizeNotUsed = prizeNotUsed;
    }

    public void setPrizeUsed(long prizeUsed) {
        this.prizeUsed = prizeUsed;
    }

    public void setRedeemPoints(long redeemPoints) {
        this.redeemPoints = redeemPoints;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public void setTcbjProductType(String tcbjProductType) {
        this.tcbjProductType = tcbjProductType;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android that the parcel holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // flags is ignored, so the same data is written whatever flags are passed. A null String
        // field written by writeString comes back as null from readString, so unset text fields
        // round-trip as null.
        dest.writeLong(prizeId);
        dest.writeLong(activityId);
        dest.writeLong(prizeGroupId);
        dest.writeLong(giftId);
        dest.writeString(giftDesc);
        dest.writeString(prizeName);
        // price is written right after imageUrl, and the constructor reads it back at the same
        // position, so an ExchangeGift passed through a Parcel keeps its price.
        dest.writeString(imageUrl);
        dest.writeString(price);
        dest.writeLong(redeemPoints);
        dest.writeLong(prizeCount);
        dest.writeLong(prizeUsed);
        dest.writeLong(prizeNotUsed);

        // This must stay writeInt to match readInt in the constructor; writing a long here would
        // shift serverTime and every field after it by four bytes.
        dest.writeInt(prizeFreezing);
        dest.writeString(serverTime);
        dest.writeString(showStatus);
        dest.writeString(tcbjProductType);
        dest.writeLong(originalMemPoints);
        dest.writeLong(originalClerkPoints);
    }
}
