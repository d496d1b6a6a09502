/*
 * Holds one returned product line (barcode, exchange points, gift, gift name, gift type, amount),
 * all as strings, and can be passed between Android components either by Java serialization or as
 * a Parcelable. Parceling writes the six strings in a fixed order, and CREATOR reads them back in
 * that same order into a new instance.
 */
package com.belrozo.memberapp.net.domian;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GiveBackProductItem implements Serializable, Parcelable {
    public static final Parcelable.Creator<GiveBackProductItem> CREATOR
            = new Parcelable.Creator<GiveBackProductItem>() {
        // Reads fields in exactly the order writeToParcel writes them; amount is written last, so
        // it is read last even though it is declared first. A new field has to be added at the
        // same position in both methods, or every later field lands in the wrong slot.
        public GiveBackProductItem createFromParcel(Parcel in) {
            GiveBackProductItem item = new GiveBackProductItem();
            item.bh_barcode = in.readString();
            item.bh_exchange_points = in.readString();
            item.bh_gift = in.readString();
            item.bh_giftname = in.readString();
            item.gift_type = in.readString();
            item.amount = in.readString();
            return item;
        }

        // Used by the framework to allocate arrays when a list of these is unparceled; each slot
        // starts null.
        public GiveBackProductItem[] newArray(int size) {
            return new GiveBackProductItem[size];
        }
    };
    private String amount;
    private String bh_barcode;
    private String bh_exchange_points;
    private String bh_gift;
    private String bh_giftname;
    private String gift_type;

    public String getAmount() {
        return amount;
    }

    public String getBh_barcode() {
        return bh_barcode;
    }

    public String getBh_exchange_points() {
        return bh_exchange_points;
    }

    public String getBh_gift() {
        return bh_gift;
    }

    public String getBh_giftname() {
        return bh_giftname;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBh_barcode(String bh_barcode) {
        this.bh_barcode = bh_barcode;
    }

    public void setBh_exchange_points(String bh_exchange_points) {
        this.bh_exchange_points = bh_exchange_points;
    }

    public void setBh_gift(String bh_gift) {
        this.bh_gift = bh_gift;
    }

    public void setBh_giftname(String bh_giftname) {
        this.bh_giftname = bh_giftname;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of these writes is the wire format that createFromParcel relies on; reordering
        // only this method swaps values between fields when they are read back.
        parcel.writeString(bh_barcode);
        parcel.writeString(bh_exchange_points);
        parcel.writeString(bh_gift);
        parcel.writeString(bh_giftname);
        parcel.writeString(gift_type);
        parcel.writeString(amount);
    }

    /**
     * Returns 0 because the parceled data holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
