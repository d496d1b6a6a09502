package com.belrozo.memberapp.model;

import com.belrozo.memberapp.net.domian.LocalRedeemGift;

import java.util.List;

/** Gifts for the open order-exchange confirmation: one scanned gift, several picked ones, or (selected) the order is done. */
public class ExchangeGiftsEvent {
    /**
     * There is no constructor: all three fields start null or false, so a sender sets only the one
     * it means.
     */
    public LocalRedeemGift gift;
    public List<LocalRedeemGift> gifts;
    public boolean selected;
}
