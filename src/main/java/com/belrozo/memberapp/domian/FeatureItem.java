/*
 * Serializable record of a grid entry's id, name and target URL; in this class the name can only
 * be set and the URL can only be read.
 */
package com.belrozo.memberapp.domian;

import java.io.Serializable;

/**
 * An entry of a feature grid.
 */
public class FeatureItem implements Serializable {
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }
}
