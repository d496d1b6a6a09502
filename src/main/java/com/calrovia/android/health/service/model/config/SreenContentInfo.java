/*
 * A Parcelable pair of a page type code and an on/off state, used as one entry of the
 * ScreenContentCfg layout list.
 */
package com.calrovia.android.health.service.model.config;

import android.os.Parcel;
import android.os.Parcelable;

public class SreenContentInfo implements Parcelable {
    public static final Creator<SreenContentInfo> CREATOR = new Creator<SreenContentInfo>() {
        @Override
        public SreenContentInfo createFromParcel(Parcel parcel) {
            return new SreenContentInfo(parcel);
        }

        @Override
        public SreenContentInfo[] newArray(int i) {
            return new SreenContentInfo[i];
        }
    };
    private int type;
    private boolean state;

    @Override
    public boolean equals(Object o) {
        // Equality looks only at type, so two entries with the same type but different states
        // compare equal, and any other object falls back to identity comparison.
        if (o instanceof SreenContentInfo) {
            return ((SreenContentInfo) o ).getType() == this.getType();
        }
        return super.equals(o);
    }

    public int getType() {
        return type;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SreenContent [type=" + type + ", state=" + state + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.type);
        // The boolean is written as the int 1 or 0, and the fields go out in type-then-state
        // order, which the Parcel constructor must read back in that same order.
        parcel.writeInt(state ? 1 : 0);
    }

    public SreenContentInfo(Parcel source) {
        this.type = source.readInt();
        this.state = (source.readInt() == 1);
    }

    public SreenContentInfo(int type, boolean state) {
        this.type = type;
        this.state = state;
    }

    /**
     * ScreenContentCfg.from relies on this no-argument constructor and then fills the fields
     * through setters.
     */
    public SreenContentInfo() {
    }
}
