package com.calrovia.weidong.lzsimplenetlibs.net.exception;

/** A response that does not follow the protocol (bad JSON, or a code other than success). */
public class ProtocolException extends Exception {
    /**
     * This holds the server's "code", or -1 when the body is not a JSON object.
     */
    private final int code;

    public ProtocolException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
