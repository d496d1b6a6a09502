package com.belrozo.memberapp.model;

import com.belrozo.memberapp.net.domian.LocalRedeemOrder;

/** For the open live-exchange result: a redeemed order, or the codes of the next item to redeem. */
public class RedeemOrderEvent {
    public LocalRedeemOrder redeemOrder;
    public String barCode;
    public String securityCode;

    /**
     * Leaves all three null: an event with no order and no codes.
     */
    public RedeemOrderEvent() {
    }

    /**
     * The payload is either the order or the two codes; the unused part may be null.
     */
    public RedeemOrderEvent(LocalRedeemOrder redeemOrder, String barCode, String securityCode) {
        this.redeemOrder = redeemOrder;
        this.barCode = barCode;
        this.securityCode = securityCode;
    }
}
