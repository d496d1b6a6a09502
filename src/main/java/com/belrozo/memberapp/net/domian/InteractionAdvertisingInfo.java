/*
 * Wraps a list of AdvertisingInfo as content; the setter stores the given list and the getter
 * returns that same list, which is null until set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class InteractionAdvertisingInfo implements Serializable {

    private List<AdvertisingInfo> content;

    public List<AdvertisingInfo> getContent() {
        return content;
    }

    public void setContent(List<AdvertisingInfo> content) {
        this.content = content;
    }
}
