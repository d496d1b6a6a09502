/*
 * Serializable holder of a list of MemberItem entries, set as a whole.
 */
package com.belrozo.memberapp.domian;

import java.io.Serializable;
import java.util.List;

/**
 * A list of named codes.
 */
public class MemberList implements Serializable {
    private List<MemberItem> items;

    public void setItems(List<MemberItem> items) {
        this.items = items;
    }
}
