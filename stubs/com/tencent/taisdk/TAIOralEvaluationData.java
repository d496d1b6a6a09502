// Stand-in for Tencent TAI oral evaluation SDK (com.tencent.taisdk, not served): one recorded audio piece.
package com.tencent.taisdk;

public class TAIOralEvaluationData {
    public int seqId;
    public boolean bEnd;
    public byte[] audio;
}
