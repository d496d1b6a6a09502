// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): the parts of an address.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
    public String province = "";
    public String city = "";
    public String district = "";
    public String street = "";
    public String streetNumber = "";
}
