/*
 * Each constructor fills only one field: the list constructor leaves flag false, and the flag
 * constructor leaves addresses null, so a reader must check which one was set.
 */
package com.belrozo.memberapp.model;

import com.belrozo.memberapp.net.domian.MemberAddress;

import java.util.List;

/** Shipping addresses changed: either the new list, or flag = reload them. */
public class AddressRefreshEvent {
    private List<MemberAddress> addresses;
    private boolean flag;

    public AddressRefreshEvent(List<MemberAddress> addresses) {
        this.addresses = addresses;
    }

    public AddressRefreshEvent(boolean flag) {
        this.flag = flag;
    }

    public List<MemberAddress> getAddresses() {
        return addresses;
    }

    public boolean getFlag() {
        return flag;
    }
}
