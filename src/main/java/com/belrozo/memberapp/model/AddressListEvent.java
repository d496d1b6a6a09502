/*
 * Carries a member's address list to whoever handles the event; the list is stored and handed out
 * exactly as given.
 */
package com.belrozo.memberapp.model;

import com.belrozo.memberapp.net.domian.MemberAddress;

import java.util.ArrayList;

/** A member's addresses as loaded. */
public class AddressListEvent {
    private final ArrayList<MemberAddress> addresses;

    public AddressListEvent(ArrayList<MemberAddress> addresses) {
        this.addresses = addresses;
    }

    public ArrayList<MemberAddress> getAddresses() {
        return addresses;
    }
}
