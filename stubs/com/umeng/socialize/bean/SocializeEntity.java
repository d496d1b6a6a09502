// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served): the share service's state handed to old-API listeners.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class SocializeEntity {
    public final String descriptor;
    public UMediaObject shareMedia;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
