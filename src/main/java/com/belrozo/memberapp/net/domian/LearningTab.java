/*
 * Describes one learning module: an int id, a name, a description and content text. hasNew is a
 * string rather than a boolean, so callers compare its text instead of testing a flag.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A topic (module) of the learning page.
 */
public class LearningTab implements Serializable {
    private int id;
    private String moduleName;
    private String description;
    private String content;
    private String hasNew;

    public int getId() {
        return id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getHasNew() {
        return hasNew;
    }
}
