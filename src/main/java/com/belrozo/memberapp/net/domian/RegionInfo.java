/*
 * Holds three separate flat lists of provinces, cities and counties, and returns each as held. A
 * list that was never filled stays null rather than empty.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

/**
 * All provinces, cities and counties.
 */
public class RegionInfo implements Serializable {
    private List<Province> provinceList;
    private List<City> cityList;
    private List<Country> countryList;

    public List<Province> getProvinceList() {
        return provinceList;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public List<Country> getCountryList() {
        return countryList;
    }
}
