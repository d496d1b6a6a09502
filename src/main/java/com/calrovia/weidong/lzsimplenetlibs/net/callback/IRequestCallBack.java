package com.calrovia.weidong.lzsimplenetlibs.net.callback;

import com.calrovia.weidong.lzsimplenetlibs.base.BaseResponse;

/** Outcome of a request, called on the main thread. */
public interface IRequestCallBack<T extends BaseResponse> {
    void onRequestSuccess(T response);

    /**
     * From BaseRequest, response is never null. errorCode is an HTTP status, a server code, or -1.
     */
    void onRequestError(int errorCode, String errMess, T response);
}
