/*
 * Member tag with an id, a name and a count. count is text with a setter, and the boolean tag has
 * setTag, so code can change both after the object is filled; the id and name stay read-only.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A tag of a member; tag is whether the member has it.
 */
public class Tag implements Serializable {
    private String tagId;
    private String tagName;
    private String count;
    private boolean tag;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
