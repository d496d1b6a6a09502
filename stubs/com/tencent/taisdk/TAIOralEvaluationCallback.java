// Stand-in for Tencent TAI oral evaluation SDK (com.tencent.taisdk, not served): the answer to a start or stop.
package com.tencent.taisdk;

public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
