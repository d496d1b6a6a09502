package com.belrozo.memberapp.model;

import com.belrozo.memberapp.net.domian.StoreInfo;

/** Posted when the store of the account was loaded or changed. */
public class StoreInfoEvent {
    /**
     * The same StoreInfo the sender holds, not a copy; null is accepted.
     */
    private final StoreInfo storeInfo;

    public StoreInfoEvent(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }
}
