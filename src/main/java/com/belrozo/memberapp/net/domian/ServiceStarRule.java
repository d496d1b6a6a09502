/*
 * Carries one text value, read through its only accessor, getText.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class ServiceStarRule implements Serializable {

    private String text;

    public String getText() {
        return text;
    }
}
