package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * An uploaded image: url + filePath is the image, url + minfilePath its thumbnail.
 */
public class UploadWithThumbnailResult implements Serializable {
    /**
     * Neither path is complete on its own; prepend url to filePath or to minfilePath.
     */
    private String url;
    private String filePath;
    private String minfilePath;

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMinfilePath() {
        return minfilePath;
    }
}
