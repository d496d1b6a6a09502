/*
 * Holds an int isBlank value and an array of poster image strings. The array reference is stored
 * and returned without copying, and isBlank reads 0 when never set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class PosterImgs implements Serializable {

    private int isBlank;
    private String[] posterImgs;

    public int getIsBlank() {
        return isBlank;
    }

    public String[] getPosterImgs() {
        return posterImgs;
    }

    public void setIsBlank(int isBlank) {
        this.isBlank = isBlank;
    }

    public void setPosterImgs(String[] posterImgs) {
        this.posterImgs = posterImgs;
    }
}
