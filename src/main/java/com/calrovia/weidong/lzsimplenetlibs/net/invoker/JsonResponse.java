/*
 * Parses the server's envelope. A body that is not a JSON object, or whose code is not 200,
 * becomes a ProtocolException. Only a successful envelope reaches parseJsonData, which subclasses
 * override to read their own fields.
 */
package com.calrovia.weidong.lzsimplenetlibs.net.invoker;

import com.calrovia.weidong.lzsimplenetlibs.base.BaseResponse;
import com.calrovia.weidong.lzsimplenetlibs.net.exception.ProtocolException;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's JSON envelope: {"code": 200, "msg": "...", "data": {...}}; a code other than 200 is an error. */
public class JsonResponse extends BaseResponse {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public void parse(String content) throws ProtocolException {
        try {
            parseRootJSON(new JSONObject(content));
        } catch (JSONException e) {
            throw new ProtocolException(-1, e.getMessage());
        }
    }

    public void parseRootJSON(JSONObject rootJSON) throws ProtocolException {
        // A missing or non-numeric code reads as -1, so such a body fails as an error; an absent
        // msg reads as an empty string.
        code = rootJSON.optInt("code", -1);
        msg = rootJSON.optString("msg");
        if (code != CODE_SUCCESS) {
            throw new ProtocolException(code, msg);
        }
        // If data is absent or is not an object, null is passed on, so overrides must accept null.
        parseJsonData(rootJSON.optJSONObject("data"));
    }

    protected void parseJsonData(JSONObject data) throws ProtocolException {
    }
}
