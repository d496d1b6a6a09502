package com.belrozo.memberapp.api.client;

import com.belrozo.memberapp.net.domian.BaseResponse;

/**
 * 请求结果回调接口
 */
public interface ResultCallback<T> {

    /**
     * 请求成功回调
     *
     * @param response 请求结果
     */
    void onSuccess(T response);

    /**
     * 请求失败回调
     *
     * @param response 请求结果
     */
    void onFailure(BaseResponse response);
}
