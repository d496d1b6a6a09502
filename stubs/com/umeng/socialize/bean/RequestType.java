// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served): the kind of service (old 4.x API).
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
