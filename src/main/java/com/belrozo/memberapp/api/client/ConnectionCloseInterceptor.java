package com.belrozo.memberapp.api.client;

import g.c0;
import g.e0;
import g.w;

import java.io.IOException;

public class ConnectionCloseInterceptor implements w {

    @Override
    public e0 intercept(w.a_2 chain) throws IOException {
        // Asks the server to close the connection after each response instead of keeping it alive.
        c0.a_2 requestBuilder = chain.S().f()
                .a("Connection", "close");
        return chain.a(requestBuilder.a());
    }
}
