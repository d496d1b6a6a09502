/*
 * Sets a Connection: close header on every request, replacing any earlier value, so the connection
 * is closed after the response instead of kept alive.
 */
package com.belrozo.memberapp.api.client;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class ConnectionCloseInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder()
                .header("Connection", "close");
        return chain.proceed(requestBuilder.build());
    }
}
