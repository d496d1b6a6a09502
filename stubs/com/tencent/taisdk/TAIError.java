// Stand-in for Tencent TAI oral evaluation SDK (com.tencent.taisdk, not served): an error (code 0: none).
package com.tencent.taisdk;

public class TAIError {
    public int code;
    public String desc;
    public String requestId;

    public TAIError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
