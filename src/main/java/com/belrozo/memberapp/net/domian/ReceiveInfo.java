/*
 * Shipping details for a prize: the member's phone plus the receiver's name, phone and address.
 * Only memberPhone has a setter, so it is the one field code can change after the object is
 * filled.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Where a won prize is sent.
 */
public class ReceiveInfo implements Serializable {
    private String memberPhone;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }
}
