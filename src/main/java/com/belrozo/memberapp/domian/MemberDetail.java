/*
 * Serializable privilege entry; its id, name and icon resource are read-only here, and selected is
 * the only mutable value.
 */
package com.belrozo.memberapp.domian;

import java.io.Serializable;

/**
 * A privilege of a clerk that can be selected.
 */
public class MemberDetail implements Serializable {
    private String id;
    private String name;
    private int iconRes;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
