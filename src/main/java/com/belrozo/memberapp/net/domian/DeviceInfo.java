/*
 * Carries six device descriptors as serializable strings (brand, network type, operator, OS
 * version, phone name and screen density), each with a plain getter and setter that perform no
 * checks.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    private String brand;
    private String networkType;
    private String operators;
    private String osVersion;
    private String phoneName;
    /**
     * screenDpi is a String, not a number, so any arithmetic on it needs parsing by the caller,
     * and an unset value is null.
     */
    private String screenDpi;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getScreenDpi() {
        return screenDpi;
    }

    public void setScreenDpi(String screenDpi) {
        this.screenDpi = screenDpi;
    }
}
