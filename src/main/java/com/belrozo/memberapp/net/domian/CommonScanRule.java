package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A scan rule: a scanned text matching the pattern value is of kind code.
 */
public class CommonScanRule implements Serializable {
    /**
     * Both fields are read-only here; neither code nor value has a setter.
     */
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
