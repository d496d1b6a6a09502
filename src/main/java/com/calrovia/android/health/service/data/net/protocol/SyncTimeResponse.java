/*
 * Reads the server time from the "data" entry at the root of the reply.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.weidong.lzsimplenetlibs.net.exception.ProtocolException;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import org.json.JSONObject;

public class SyncTimeResponse extends JsonResponse {

    private long time;

    public long getTime() {
        return time;
    }

    @Override
    public void parseRootJSON(JSONObject rootJSON) throws ProtocolException {
        super.parseRootJSON(rootJSON);
        // optLong yields 0 when "data" is missing or not a number, so 0 means no time was
        // received.
        time = rootJSON.optLong( "data");
    }

    /**
     * Left empty, since the only value needed is read in parseRootJSON.
     */
    @Override
    protected void parseJsonData(JSONObject jsonData) throws ProtocolException {
    }
}
