package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Address of a made poster image.
 */
public class PosterUrl implements Serializable {
    /**
     * Has no setter; the address is read exactly as it was received.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
