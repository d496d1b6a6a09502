// Stand-in for Tencent TAI oral evaluation SDK (com.tencent.taisdk, not served): the recorder's settings.
package com.tencent.taisdk;

public class TAIRecorderParam {
    public int fragSize;
    public boolean fragEnable;
    public boolean vadEnable;
    public int vadInterval;
}
