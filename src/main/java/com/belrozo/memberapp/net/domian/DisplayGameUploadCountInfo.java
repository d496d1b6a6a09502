package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * How many display posts the clerk may still upload.
 */
public class DisplayGameUploadCountInfo implements Serializable {
    /**
     * Has no setter, so the count reads 0 until the object is filled in.
     */
    private int count;

    public int getCount() {
        return count;
    }
}
