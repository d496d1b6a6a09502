/*
 * Holds the id, name and url of a feedback kind; with no setters or constructor, the class's own
 * code never assigns them.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A kind of feedback.
 */
public class FeedBackClassification implements Serializable {
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
