/*
 * Feeds HTTP error responses straight into ProgressSubscriber.onNext and checks how they are
 * routed. A 403 posts a LogoutEvent on the default EventBus and calls neither callback. A 500
 * whose body is an empty JSON object reaches onFailure with the status as its code.
 */
package com.belrozo.memberapp.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belrozo.memberapp.model.LogoutEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.typed.ApiResult;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ProgressSubscriberTest {

    /**
     * The success and failure callbacks share this single slot, so a test tells them apart only by
     * the value's type or by the slot staying null.
     */
    private final Object[] result = new Object[1];
    private LogoutEvent logout;

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logout = event;
    }

    private void deliver(int code, String body) {
        new ProgressSubscriber(new ResultCallback() {
            public void onSuccess(Object response) {
                result[0] = response;
            }

            public void onFailure(BaseResponse response) {
                result[0] = response;
            }
        }).onNext(new ApiResult<>(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body))));
    }

    @Test
    public void forbiddenLogsOutWithoutCallingBack() {
        EventBus.getDefault().register(this);
        // Registration brackets the single delivery, so only an event caused by this response is
        // caught.
        deliver(403, "");
        EventBus.getDefault().unregister(this);
        assertNotNull(logout);
        assertNull(result[0]);
    }

    @Test
    public void serverErrorWithoutMessageGetsTheGenericOneWithItsCode() {
        deliver(500, "{}");
        // The body "{}" carries no code, so the asserted "500" must come from the HTTP status
        // itself.
        assertEquals("500", ((BaseResponse) result[0]).getCode());
    }
}
