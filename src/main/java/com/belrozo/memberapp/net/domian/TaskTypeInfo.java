package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A kind of task: links matching pattern belong to it.
 */
public class TaskTypeInfo implements Serializable {
    private int type;
    /**
     * pattern is plain text here; this class does no matching itself.
     */
    private String pattern;

    public int getType() {
        return type;
    }

    public String getPattern() {
        return pattern;
    }
}
