/*
 * Reads the login reply's data object into a LoginEntity holding the access token, user id and
 * needInfo flag, and creates that entity only when a user id is present.
 */
package com.calrovia.android.health.service.data.net.protocol;

import android.text.TextUtils;

import com.calrovia.weidong.lzsimplenetlibs.net.exception.ProtocolException;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import org.json.JSONObject;

public class LoginResponse extends JsonResponse {
    private LoginEntity loginEntity = null;

    public LoginEntity getLoginEntity() {
        return loginEntity;
    }

    @Override
    protected void parseJsonData(JSONObject jsonData) throws ProtocolException {
        if (jsonData == null) {
            return;
        }
        String uid = jsonData.optString("userId");
        // optString returns an empty string for a missing userId, so such a reply leaves
        // loginEntity null and callers of getLoginEntity must allow for null.
        if (!TextUtils.isEmpty(uid)) {
            // 1、获取用户信息
            loginEntity = new LoginEntity();
            loginEntity.setAccessToken(jsonData.optString("accessToken"));
            loginEntity.setUserId(jsonData.optString("userId"));
            // optBoolean yields false when needInfo is absent or not a boolean.
            loginEntity.setNeedInfo(jsonData.optBoolean("needInfo"));
        }
    }
}
