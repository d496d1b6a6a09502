// Stand-in for Logan (com.dianping.logan, Meituan's native encrypted log library, not served): the upload callback.
package com.dianping.logan;

public interface SendLogCallback {
    void onLogSendCompleted(int statusCode, byte[] data);
}
