package com.belrozo.memberapp.domian;

import java.io.Serializable;

/**
 * A name.
 */
public class NameInfo implements Serializable {
    private String lastName;

    public String getLastName() {
        return lastName;
    }
}
