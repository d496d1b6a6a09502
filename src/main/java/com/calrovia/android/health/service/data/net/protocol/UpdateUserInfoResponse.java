package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

/**
 * @ClassName: UpdateUserInfoResponse
 * @Description: 更新用户信息
 */
public class UpdateUserInfoResponse extends JsonResponse {

}
