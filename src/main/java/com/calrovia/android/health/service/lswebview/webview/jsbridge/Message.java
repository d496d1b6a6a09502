/*
 * One entry of the JavaScript bridge queue: either a handler call carrying data and possibly a
 * callbackId, or a reply carrying responseId and responseData. toArrayList builds these from the
 * queue's JSON array text, and toJson writes one back out under the same five keys, so the two
 * must keep the key names in step.
 */
package com.calrovia.android.health.service.lswebview.webview.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A bridge message: a call of a handler (with its callbackId) or the answer to one (responseId). */
public class Message {
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    /**
     * Object rather than String: values keep whatever org.json type they had, such as JSONObject,
     * JSONArray, String or Number.
     */
    private Object responseData;
    private Object data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public Object getResponseData() {
        return responseData;
    }

    public void setResponseData(Object responseData) {
        this.responseData = responseData;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * org.json drops a key whose value is put as null, so unset fields are left out of the text
     * instead of being written as null.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(CALLBACK_ID, callbackId);
            json.put(RESPONSE_ID, responseId);
            json.put(RESPONSE_DATA, responseData);
            json.put(DATA, data);
            json.put(HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            // put throws only for unusable values such as non-finite numbers; the exception is
            // rethrown as unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** The messages of the JS queue (a JSON array). */
    public static List<Message> toArrayList(String jsonStr) throws JSONException {
        // Text that is not a JSON array throws JSONException to the caller; "[]" gives an empty
        // list.
        JSONArray array = new JSONArray(jsonStr);
        List<Message> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Message m = new Message();
            // Absent keys become null; getString converts non-string values to their text.
            m.setCallbackId(json.has(CALLBACK_ID) ? json.getString(CALLBACK_ID) : null);
            m.setResponseId(json.has(RESPONSE_ID) ? json.getString(RESPONSE_ID) : null);
            m.setResponseData(json.has(RESPONSE_DATA) ? json.get(RESPONSE_DATA) : null);
            m.setData(json.has(DATA) ? json.get(DATA) : null);
            m.setHandlerName(json.has(HANDLER_NAME) ? json.getString(HANDLER_NAME) : null);
            list.add(m);
        }
        return list;
    }
}
