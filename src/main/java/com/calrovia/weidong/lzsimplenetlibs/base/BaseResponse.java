package com.calrovia.weidong.lzsimplenetlibs.base;

import com.calrovia.weidong.lzsimplenetlibs.net.exception.ProtocolException;

/** A response kept as its raw body; subclasses parse it. */
public class BaseResponse {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Called with the body of a 2xx answer. */
    public void parse(String content) throws ProtocolException {
    }
}
