/*
 * POST request whose two long parameters are the current user's id and the ts cut-off; the answer
 * is read as SyncDownloadResponse.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;

/** POST: the user's bound devices and their settings changed since ts (0: all). */
public class SyncDownloadRequest extends BaseRequest {

    public SyncDownloadRequest(long ts) {
        setRequestMethod("POST");
        // The "userId" entry of ApplicationContext must already hold a decimal string. If the
        // entry is missing or is not a number, Long.parseLong throws and the request cannot be
        // built.
        addLongValue("userId", Long.parseLong((String) ApplicationContext.getParams("userId")));
        addLongValue("ts", ts);
    }

    @Override
    public String getUrlWithoutProtocol() {
        return "/device-rest/api/device/v1.0/syncDownload";
    }

    @Override
    public String getResponseClassName() {
        return SyncDownloadResponse.class.getName();
    }
}
