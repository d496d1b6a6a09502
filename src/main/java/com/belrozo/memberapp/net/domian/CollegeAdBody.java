package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The banners of the learning page.
 */
public class CollegeAdBody implements Serializable {
    /**
     * Stays null when not filled; the getter returns the list itself.
     */
    private ArrayList<AdvertisingInfo> content;

    public ArrayList<AdvertisingInfo> getContent() {
        return content;
    }
}
