/*
 * Builds a signed POST request that updates a user's profile from a UserInfo. Credentials and
 * associated id come in as parameters, not from shared config. Signature fields and the associated
 * id go in the URL, and profile fields go in the body.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.android.health.service.model.user.UserInfo;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.util.MD5;

/**
 * @ClassName: UpdateUserInfoRequest
 * @Description: 更新用户信息
 */
public class UpdateUserInfoRequest extends BaseRequest {

    /**
     * constructor
     * @param appKey appKey
     * @param appSecret appSecret
     * @param associatedId associatedId
     * @param userInfo userInfo
     */
    public UpdateUserInfoRequest(String appKey, String appSecret,String associatedId,UserInfo userInfo) {
        setRequestMethod("POST");
        // Read once so that api_timestamp and the value signed in api_sign are the same.
        String timestamp = System.currentTimeMillis() + "";

        addUrlParams("api_appKey", appKey);
        addUrlParams("api_timestamp", timestamp);
        addUrlParams("api_version", "1.0");
        // The signature covers app key, timestamp, version "1.0" and secret; the version here must
        // match api_version above.
        addUrlParams("api_sign", MD5.generateSign(appKey, timestamp, "1.0", appSecret));
        addUrlParams("associatedId", associatedId);
        addStringValue("name", userInfo.getName());
        addStringValue("headImg", userInfo.getHeadImg());
        addUrlParams("associatedId", associatedId);
        // The associated id is added to the URL again and also placed in the body.
        addStringValue("associatedId", associatedId);

        // Sex and birthday are sent only when set, so the server can leave them unchanged.
        if (userInfo.getSex() != null) {
            addIntValue("sex", userInfo.getSex());
        }
        if(userInfo.getBirthday() != null){
            addLongValue("birthday", userInfo.getBirthday());
        }
        // Height and waist are added with no null check, so they are sent on every call.
        addIntValue("height", userInfo.getHeight());
        addIntValue("waist", userInfo.getWaist());


    }

    @Override
    public String getResponseClassName() {
        return UpdateUserInfoResponse.class.getName();
    }

    @Override
    public String getUrlWithoutProtocol() {
//    报文路径  /api/user/v1.0/userInfo/updateUserDetail
        return "/api/user/v1.0/userInfo/updateUserDetail";
    }

}
