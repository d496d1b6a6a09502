/*
 * Maps the whole data object of a device sync reply onto SyncFromServerData in one step.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.weidong.lzsimplenetlibs.net.exception.ProtocolException;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import com.calrovia.android.health.service.utils.JsonUtil;

import org.json.JSONObject;

public class SyncDownloadResponse extends JsonResponse {

    private SyncFromServerData mSyncFromServerData;

    /**
     * 获取 从服务器同步的设备数据
     */
    public SyncFromServerData getSyncFromServerData() {
        return mSyncFromServerData;
    }

    @Override
    protected void parseJsonData(JSONObject jsonData) throws ProtocolException {
        // A null data object leaves mSyncFromServerData null, so getSyncFromServerData can return
        // null.
        if(jsonData == null){
            return;
        }

        // The JSON is turned back into text and mapped by field name, so keys must match the field
        // names in SyncFromServerData.
        mSyncFromServerData = JsonUtil.fromJson(jsonData.toString(),SyncFromServerData.class);
    }
}
