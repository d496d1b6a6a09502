package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Address of an uploaded file.
 */
public class UploadResult implements Serializable {
    /**
     * This is the only field; it has no setter and is read as received.
     */
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
